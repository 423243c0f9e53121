/*
 * Holds typed references to a layout with an app bar, a contact list and a save text, for
 * whichever screen shows it. inflate builds the tree and passes it to bind. bind looks up the
 * three children in order and throws for the first missing one. The list is exposed as a plain
 * RecyclerView field, and this holder does no other setup on it.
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

public final class FragmentIw36SeriesSosContactFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Nothing here sets an adapter or layout manager on the list, so the caller must set them before
   * it can show items.
   */
  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView saveSetting;

  public FragmentIw36SeriesSosContactFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView contactList,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contactList = contactList;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIw36SeriesSosContactFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIw36SeriesSosContactFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters to the inflater; the view is attached below through
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_iw36_series_sos_contact_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIw36SeriesSosContactFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.contactList;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException even though
      // all three children were found.
      return new FragmentIw36SeriesSosContactFragmentBinding((LinearLayout) rootView, binding_appBar,
          contactList, saveSetting);
    }
    // For example, a missing contactList leaves id at R.id.contactList, and its full resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
