/*
 * Gives typed access to the views of the marital-status dialog: cancel and confirm texts, a radio
 * group, three radio buttons and an edit field. The inflate overloads inflate the layout and hand
 * the root to bind. bind resolves the seven children by id in a fixed order and either returns a
 * fully populated instance or throws on the first one that is missing. The root must be a CardView
 * for the final cast to succeed.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentMaritalBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RadioButton divorced;

  @NonNull
  public final EditText fertilityContent;

  @NonNull
  public final RadioButton married;

  @NonNull
  public final RadioGroup marryRadioGroup;

  @NonNull
  public final RadioButton unmarried;

  public DialogFragmentMaritalBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull RadioButton divorced,
      @NonNull EditText fertilityContent, @NonNull RadioButton married,
      @NonNull RadioGroup marryRadioGroup, @NonNull RadioButton unmarried) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.divorced = divorced;
    this.fertilityContent = fertilityContent;
    this.married = married;
    this.marryRadioGroup = marryRadioGroup;
    this.unmarried = unmarried;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentMaritalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentMaritalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_marital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentMaritalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The block's own return is the only normal exit, so a break always leads to the throw, with
    // id still naming the lookup that failed.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // Because the lookups stop at the first null, if divorced and married are both absent, id is
      // R.id.divorced at the break and the message names only that view.
      id = R.id.divorced;
      RadioButton divorced = ViewBindings.findChildViewById(rootView, id);
      if (divorced == null) {
        break missingId;
      }

      id = R.id.fertilityContent;
      EditText fertilityContent = ViewBindings.findChildViewById(rootView, id);
      if (fertilityContent == null) {
        break missingId;
      }

      id = R.id.married;
      RadioButton married = ViewBindings.findChildViewById(rootView, id);
      if (married == null) {
        break missingId;
      }

      id = R.id.marryRadioGroup;
      RadioGroup marryRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (marryRadioGroup == null) {
        break missingId;
      }

      id = R.id.unmarried;
      RadioButton unmarried = ViewBindings.findChildViewById(rootView, id);
      if (unmarried == null) {
        break missingId;
      }

      // Needs a CardView root; any other root type throws ClassCastException here, after all the
      // lookups have succeeded.
      return new DialogFragmentMaritalBinding((CardView) rootView, cancel, confirm, divorced,
          fertilityContent, married, marryRadioGroup, unmarried);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
