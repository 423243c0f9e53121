/*
 * Binds the contacts fragment layout to typed fields. inflate creates the view tree and passes its
 * root to bind. bind finds the app bar and the contact list in that order and returns them with
 * the root in one final-field object. The app bar view is wrapped in its own ViewAppBarBinding
 * before the list is searched. Any missing view ends in an exception that names it, instead of a
 * partly filled binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentTwSeriesContactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView contactList;

  public FragmentTwSeriesContactsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView contactList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contactList = contactList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwSeriesContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwSeriesContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater size the root for that container,
    // while the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_tw_series_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwSeriesContactsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // The id variable records each lookup before it runs. A null appBar falls past the if to the
    // throw with R.id.appBar, and a null contactList breaks out with R.id.contactList.
    missingId: {
      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        id = R.id.contactList;
        RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
        if (contactList != null) {
          // This is reached only when both lookups succeed. The cast means the layout's root must
          // be a LinearLayout, or a ClassCastException is thrown here instead of the missing-view
          // error.
          return new FragmentTwSeriesContactsBinding((LinearLayout) rootView, binding_appBar,
              contactList);
        }
        break missingId;
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
