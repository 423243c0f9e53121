/*
 * Binds the dialog_fragment_f_series_add_contact layout, whose CardView root holds two EditText
 * fields, a LinearLayout, a title TextView, and cancel and confirm TextViews. Callers get a
 * binding from inflate, which inflates the layout and delegates to bind, or from bind on an
 * existing root. bind resolves all six children before constructing anything and casts the root to
 * CardView. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentFSeriesAddContactBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; it is the CardView that bind receives, not a
   * looked-up child.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView contactTitle;

  @NonNull
  public final EditText name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final EditText phone;

  /**
   * Stores the references as given without checking them, so direct callers must pass the same
   * non-null views that bind would.
   */
  public DialogFragmentFSeriesAddContactBinding(@NonNull CardView rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView contactTitle,
      @NonNull EditText name, @NonNull LinearLayout nameLayout,
      @NonNull EditText phone) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contactTitle = contactTitle;
    this.name = name;
    this.nameLayout = nameLayout;
    this.phone = phone;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFSeriesAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFSeriesAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; addView then attaches it, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_f_series_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFSeriesAddContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; id names the first one that is missing.
    int id;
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

      id = R.id.contactTitle;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // nameLayout is looked up after name, so when both are missing the error names name.
      id = R.id.nameLayout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, after all six lookups
      // have passed.
      return new DialogFragmentFSeriesAddContactBinding((CardView) rootView, cancel, confirm,
          contactTitle, name, nameLayout, phone);
    }
    // The message carries the resource name in package:id/entry form, for example ending in
    // id/phone when the phone field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
