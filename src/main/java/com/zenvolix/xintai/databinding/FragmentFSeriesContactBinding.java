/*
 * Keeps the views of the contact fragment layout under a CoordinatorLayout root: a RecyclerView
 * list, a collapsing app bar wrapped in its own binding, and a save text view. Both inflate
 * methods end in bind. It looks up the three children in a fixed order and builds the object, or
 * it throws an exception naming the first one missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentFSeriesContactBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView contactList;

  /**
   * Built from the view with id coordinatorAppBar, which differs from this field's name.
   */
  @NonNull
  public final ViewCollapseAppBarBinding coordinatorAppBarBinding;

  @NonNull
  public final TextView saveSetting;

  public FragmentFSeriesContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView contactList,
      @NonNull ViewCollapseAppBarBinding coordinatorAppBarBinding,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.contactList = contactList;
    this.coordinatorAppBarBinding = coordinatorAppBarBinding;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied, so the caller sets the
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root. The parent only supplies
    // LayoutParams and is added to by hand below, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_f_series_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesContactBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the throw below names the first missing view. For example, a
    // missing saveSetting leaves id at R.id.saveSetting after the list and the app bar were bound.
    missingId: {
      id = R.id.contactList;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.coordinatorAppBar;
      View coordinatorAppBar = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding coordinatorAppBarBinding = ViewCollapseAppBarBinding.bind(coordinatorAppBar);

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // Requires a CoordinatorLayout root; any other type fails this cast.
      return new FragmentFSeriesContactBinding((CoordinatorLayout) rootView, contactList,
          coordinatorAppBarBinding, saveSetting);
    }
    // Reached only by a break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
