/*
 * Binds the contact-setting dialog: inflate builds R.layout.dialog_fragment_white_contact_setting
 * and hands the root to bind. bind locates four text views and one RecyclerView by id and keeps
 * them, with the root LinearLayout, in final fields. The class only resolves views and holds them;
 * it does not configure the list or attach handlers. A missing child stops binding with a
 * NullPointerException naming the resource, and a non-LinearLayout root fails the cast.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentWhiteContactSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addContact;

  /**
   * Only the reference is held. This class sets no adapter or layout manager, so the list shows
   * nothing until a caller supplies them.
   */
  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView contactNumTip;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TextView notSetYet;

  public DialogFragmentWhiteContactSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addContact, @NonNull RecyclerView contactList,
      @NonNull TextView contactNumTip, @NonNull TextView nextStep, @NonNull TextView notSetYet) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.contactList = contactList;
    this.contactNumTip = contactNumTip;
    this.nextStep = nextStep;
    this.notSetYet = notSetYet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentWhiteContactSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentWhiteContactSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params but never attaches here. Attachment happens only
    // in the branch below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_white_contact_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentWhiteContactSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup overwrites id before searching, so the value left on break is always the id that
    // failed. For example, if contactNumTip is the first one missing, nextStep and notSetYet are
    // never searched and the message names contactNumTip.
    missingId: {
      id = R.id.addContact;
      TextView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.contactList;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contactNumTip;
      TextView contactNumTip = ViewBindings.findChildViewById(rootView, id);
      if (contactNumTip == null) {
        break missingId;
      }

      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.notSetYet;
      TextView notSetYet = ViewBindings.findChildViewById(rootView, id);
      if (notSetYet == null) {
        break missingId;
      }

      // All five children were found, so this constructor call receives only non-null views. The
      // cast still requires the root to be a LinearLayout.
      return new DialogFragmentWhiteContactSettingBinding((LinearLayout) rootView, addContact,
          contactList, contactNumTip, nextStep, notSetYet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
