/*
 * Gives typed access to the views of the fragment_s_series_message_notification layout. inflate
 * passes the inflated root to bind, which finds each required view below it in order, wraps the
 * included collapsing app bar in its own binding, and either returns a filled instance or throws,
 * naming the first ID it could not find.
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

public final class FragmentSSeriesMessageNotificationBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The list view is only located here; its adapter and layout manager have to be set by the code
   * that uses this binding.
   */
  @NonNull
  public final RecyclerView appRecyclerView;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView openNotificationListener;

  @NonNull
  public final LinearLayout openSystemSettingLayout;

  /**
   * Performs no validation; bind is the path that guarantees every argument is present.
   */
  public FragmentSSeriesMessageNotificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView appRecyclerView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextView openNotificationListener,
      @NonNull LinearLayout openSystemSettingLayout) {
    this.rootView = rootView;
    this.appRecyclerView = appRecyclerView;
    this.collapseAppBar = collapseAppBar;
    this.openNotificationListener = openNotificationListener;
    this.openSystemSettingLayout = openSystemSettingLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSeriesMessageNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesMessageNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root comes back; attaching, if
    // requested, happens by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_s_series_message_notification, parent, false);
    // Needs a non-null parent whenever the flag is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesMessageNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order. If appRecyclerView is missing, the block exits with id equal
    // to R.id.appRecyclerView, and the app bar is never bound.
    missingId: {
      id = R.id.appRecyclerView;
      RecyclerView appRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appRecyclerView == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Exceptions from the nested bind pass straight through instead of reaching the missing-ID
      // report below.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.openNotificationListener;
      TextView openNotificationListener = ViewBindings.findChildViewById(rootView, id);
      if (openNotificationListener == null) {
        break missingId;
      }

      id = R.id.openSystemSettingLayout;
      LinearLayout openSystemSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (openSystemSettingLayout == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails at this cast even when every child was found.
      return new FragmentSSeriesMessageNotificationBinding((CoordinatorLayout) rootView,
          appRecyclerView, binding_collapseAppBar, openNotificationListener,
          openSystemSettingLayout);
    }
    // Converts the remembered ID into its package:id/entry resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
