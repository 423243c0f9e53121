/*
 * Turns the fragment_f_series_white_list_contact layout into typed references under a
 * CoordinatorLayout root: a RecyclerView contact list, four TextViews, a LinearLayout and a
 * collapsing app bar include. inflate creates the tree and bind resolves seven ids in order,
 * wrapping the app bar include in its own binding before the remaining lookups. Any missing id
 * stops bind with a NullPointerException naming it.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentFSeriesWhiteListContactBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView addNumber;

  @NonNull
  public final TextView alreadyAdded;

  /**
   * Nested binding of the collapsing app bar include; the included view itself is
   * collapseAppBar.getRoot().
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView commitTicket;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final TextView deleteNumber;

  @NonNull
  public final LinearLayout whiteListActionLayout;

  public FragmentFSeriesWhiteListContactBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView addNumber, @NonNull TextView alreadyAdded,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView commitTicket,
      @NonNull RecyclerView contactList, @NonNull TextView deleteNumber,
      @NonNull LinearLayout whiteListActionLayout) {
    this.rootView = rootView;
    this.addNumber = addNumber;
    this.alreadyAdded = alreadyAdded;
    this.collapseAppBar = collapseAppBar;
    this.commitTicket = commitTicket;
    this.contactList = contactList;
    this.deleteNumber = deleteNumber;
    this.whiteListActionLayout = whiteListActionLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesWhiteListContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesWhiteListContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that container, while
    // attachment stays with the check below, which assumes parent is non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_f_series_white_list_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesWhiteListContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addNumber;
      TextView addNumber = ViewBindings.findChildViewById(rootView, id);
      if (addNumber == null) {
        break missingId;
      }

      id = R.id.alreadyAdded;
      TextView alreadyAdded = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAdded == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Bound immediately, so errors from the include's own lookups come before commitTicket,
      // contactList, deleteNumber and whiteListActionLayout are checked.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.commitTicket;
      TextView commitTicket = ViewBindings.findChildViewById(rootView, id);
      if (commitTicket == null) {
        break missingId;
      }

      id = R.id.contactList;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.deleteNumber;
      TextView deleteNumber = ViewBindings.findChildViewById(rootView, id);
      if (deleteNumber == null) {
        break missingId;
      }

      id = R.id.whiteListActionLayout;
      LinearLayout whiteListActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (whiteListActionLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed; a different root type
      // throws ClassCastException instead of the missing-view error.
      return new FragmentFSeriesWhiteListContactBinding((CoordinatorLayout) rootView, addNumber,
          alreadyAdded, binding_collapseAppBar, commitTicket, contactList, deleteNumber,
          whiteListActionLayout);
    }
    // Reached only by a break, with id left at the lookup that failed; for example a null
    // contactList lookup yields a message ending in id/contactList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
