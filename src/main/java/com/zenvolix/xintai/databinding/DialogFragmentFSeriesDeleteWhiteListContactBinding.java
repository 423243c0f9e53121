/*
 * Binds the dialog_fragment_f_series_delete_white_list_contact layout to typed fields. Its
 * CardView root holds a RecyclerView, a hint TextView, a title, and cancel and confirmDelete
 * texts. The inflate overloads create the root and call bind. bind finds the five children by id,
 * casts the root, and builds the binding only once all are present. Any absent id ends in a
 * NullPointerException carrying its resource name, so callers never see a binding with a null
 * field.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentFSeriesDeleteWhiteListContactBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind obtains it by casting its argument, not by id.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView canNotDelHint;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirmDelete;

  /**
   * Only the RecyclerView reference is bound; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView contactTitle;

  public DialogFragmentFSeriesDeleteWhiteListContactBinding(@NonNull CardView rootView,
      @NonNull TextView canNotDelHint, @NonNull TextView cancel, @NonNull TextView confirmDelete,
      @NonNull RecyclerView contactList, @NonNull TextView contactTitle) {
    this.rootView = rootView;
    this.canNotDelHint = canNotDelHint;
    this.cancel = cancel;
    this.confirmDelete = confirmDelete;
    this.contactList = contactList;
    this.contactTitle = contactTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFSeriesDeleteWhiteListContactBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFSeriesDeleteWhiteListContactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only supplies layout params; attachToParent with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_fragment_f_series_delete_white_list_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFSeriesDeleteWhiteListContactBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; id names the first one that is missing.
    int id;
    missingId: {
      // canNotDelHint is checked first, so its absence is reported ahead of any other missing
      // child.
      id = R.id.canNotDelHint;
      TextView canNotDelHint = ViewBindings.findChildViewById(rootView, id);
      if (canNotDelHint == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirmDelete;
      TextView confirmDelete = ViewBindings.findChildViewById(rootView, id);
      if (confirmDelete == null) {
        break missingId;
      }

      id = R.id.contactList;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contactTitle;
      TextView contactTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even when all five children were
      // found.
      return new DialogFragmentFSeriesDeleteWhiteListContactBinding((CardView) rootView,
          canNotDelHint, cancel, confirmDelete, contactList, contactTitle);
    }
    // getResourceName gives package:id/entry, so a missing list produces a message ending in
    // id/contactList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
