/*
 * Binds the contact-entry dialog, whose root is a CardView. inflate builds
 * R.layout.dialog_fragment_w_series_contact and passes the root to bind. bind finds three text
 * views, two edit fields and two image views by id and stores them in final fields. No listeners
 * or text are set here; the class only resolves references. The first child it cannot find ends
 * binding with a NullPointerException that names that id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentWSeriesContactBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView contactTitle;

  /**
   * name and phone are EditText fields, so callers read user input from them. The other text
   * fields here are plain TextViews that are typed as non-editable.
   */
  @NonNull
  public final EditText name;

  @NonNull
  public final EditText phone;

  /**
   * Both image views are found by id only. Whatever action they trigger is wired outside this
   * class.
   */
  @NonNull
  public final ImageView selectName;

  @NonNull
  public final ImageView selectPhoneContact;

  public DialogFragmentWSeriesContactBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView contactTitle, @NonNull EditText name,
      @NonNull EditText phone, @NonNull ImageView selectName,
      @NonNull ImageView selectPhoneContact) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.contactTitle = contactTitle;
    this.name = name;
    this.phone = phone;
    this.selectName = selectName;
    this.selectPhoneContact = selectPhoneContact;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWSeriesContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWSeriesContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent but is told not to attach. With attachToParent true, the
    // explicit addView then attaches the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_w_series_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWSeriesContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Seven lookups run in the order the fields are declared. If cancel is present but confirm and
    // phone are both missing, id still holds confirm's value when the block is left, so the
    // message names confirm.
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

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.selectName;
      ImageView selectName = ViewBindings.findChildViewById(rootView, id);
      if (selectName == null) {
        break missingId;
      }

      id = R.id.selectPhoneContact;
      ImageView selectPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (selectPhoneContact == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a CardView; any other root type raises a
      // ClassCastException here.
      return new DialogFragmentWSeriesContactBinding((CardView) rootView, cancel, confirm,
          contactTitle, name, phone, selectName, selectPhoneContact);
    }
    // The exception is raised only after every earlier lookup succeeded. id then holds exactly the
    // one view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
