/*
 * Binds the permission-statement layout into typed fields. The layout has a CoordinatorLayout
 * root, an app bar include, a RecyclerView list and a saveSetting TextView. The inflate overloads
 * build the view and pass it to bind. bind finds each child by id, wraps the app bar in its own
 * binding, and either returns the filled binding or throws a NullPointerException naming the first
 * missing id.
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

public final class FragmentPermissionStatementBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The nested binding created from the app bar child, not the raw view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView permissionsList;

  @NonNull
  public final TextView saveSetting;

  public FragmentPermissionStatementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView permissionsList,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.permissionsList = permissionsList;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the parent, when given, only supplies layout
    // params. Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionStatementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups go appBar, permissionsList, then saveSetting. With permissionsList and saveSetting
    // both absent, only permissionsList is named.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.permissionsList;
      RecyclerView permissionsList = ViewBindings.findChildViewById(rootView, id);
      if (permissionsList == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      // The variable's type fixes the inferred result type. A saveSetting view that is not a
      // TextView throws a ClassCastException here.
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout. Any other type fails this cast.
      return new FragmentPermissionStatementBinding((CoordinatorLayout) rootView, binding_appBar,
          permissionsList, saveSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
