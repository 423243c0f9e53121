/*
 * Binds the fragment_dialog_w_series_contact_list layout: a LinearLayout root with a RecyclerView
 * and four text views. inflate creates the view tree and hands its root to bind, which finds the
 * five children by id in a fixed order, throws on the first one missing, and otherwise returns a
 * binding whose getRoot yields the LinearLayout.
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

public final class FragmentDialogWSeriesContactListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView addContact;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView notSetYet;

  @NonNull
  public final TextView settingTip;

  /**
   * Stores the five children and the root without checks; bind passes only views it has found.
   */
  public FragmentDialogWSeriesContactListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addContact, @NonNull RecyclerView contactList, @NonNull TextView finish,
      @NonNull TextView notSetYet, @NonNull TextView settingTip) {
    this.rootView = rootView;
    this.addContact = addContact;
    this.contactList = contactList;
    this.finish = finish;
    this.notSetYet = notSetYet;
    this.settingTip = settingTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWSeriesContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root's XML attributes are not generated and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWSeriesContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and handled by addView, since inflating with attach true returns
    // the parent, not the layout root; attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_dialog_w_series_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWSeriesContactListBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // On break, id holds the id of the lookup that returned null, so only the first missing view
    // in this order is reported.
    missingId: {
      id = R.id.addContact;
      TextView addContact = ViewBindings.findChildViewById(rootView, id);
      if (addContact == null) {
        break missingId;
      }

      id = R.id.contactList;
      // The RecyclerView is only located here; this binding sets no adapter or layout manager on
      // it.
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.notSetYet;
      TextView notSetYet = ViewBindings.findChildViewById(rootView, id);
      if (notSetYet == null) {
        break missingId;
      }

      id = R.id.settingTip;
      TextView settingTip = ViewBindings.findChildViewById(rootView, id);
      if (settingTip == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a LinearLayout.
      return new FragmentDialogWSeriesContactListBinding((LinearLayout) rootView, addContact,
          contactList, finish, notSetYet, settingTip);
    }
    // A missing settingTip, for example, produces a message ending in id/settingTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
