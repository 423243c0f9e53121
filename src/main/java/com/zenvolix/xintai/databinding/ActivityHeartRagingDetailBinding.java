/*
 * Binds the views of the activity_heart_raging_detail layout to typed fields so callers reach them
 * without repeated lookups. The inflate overloads build the view tree and hand its root to bind,
 * which finds each required child by ID, wraps the app bar include in its own binding and builds
 * one immutable instance. Any missing ID ends in a NullPointerException naming that ID. The root
 * itself serves as both rootView and ragingDetailLayout.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityHeartRagingDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to LinearLayout,
   * so the layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding for the included app bar, built from the child view that carries the appBar ID.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final NestedScrollView heartRagingNestedScrollView;

  @NonNull
  public final RecyclerView ragingAbNormalRecyclerView;

  @NonNull
  public final LinearLayout ragingDetailLayout;

  @NonNull
  public final TextView ragingDetailTimeRange;

  @NonNull
  public final TextView ragingDetailTitle;

  @NonNull
  public final RecyclerView ragingNormalRecyclerView;

  public ActivityHeartRagingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull NestedScrollView heartRagingNestedScrollView,
      @NonNull RecyclerView ragingAbNormalRecyclerView, @NonNull LinearLayout ragingDetailLayout,
      @NonNull TextView ragingDetailTimeRange, @NonNull TextView ragingDetailTitle,
      @NonNull RecyclerView ragingNormalRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.heartRagingNestedScrollView = heartRagingNestedScrollView;
    this.ragingAbNormalRecyclerView = ragingAbNormalRecyclerView;
    this.ragingDetailLayout = ragingDetailLayout;
    this.ragingDetailTimeRange = ragingDetailTimeRange;
    this.ragingDetailTitle = ragingDetailTitle;
    this.ragingNormalRecyclerView = ragingNormalRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartRagingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartRagingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately below, because passing true here would make inflate return the parent
    // instead of the layout root.
    View root = inflater.inflate(R.layout.activity_heart_raging_detail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartRagingDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id holding the first missing view's ID for the error below; lookups run in a fixed
    // order and stop at the first gap.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has that ID.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.heartRagingNestedScrollView;
      NestedScrollView heartRagingNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (heartRagingNestedScrollView == null) {
        break missingId;
      }

      id = R.id.ragingAbNormalRecyclerView;
      RecyclerView ragingAbNormalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ragingAbNormalRecyclerView == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, so ragingDetailLayout and rootView
      // refer to the same object.
      LinearLayout ragingDetailLayout = (LinearLayout) rootView;

      id = R.id.ragingDetailTimeRange;
      TextView ragingDetailTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (ragingDetailTimeRange == null) {
        break missingId;
      }

      id = R.id.ragingDetailTitle;
      TextView ragingDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (ragingDetailTitle == null) {
        break missingId;
      }

      id = R.id.ragingNormalRecyclerView;
      RecyclerView ragingNormalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ragingNormalRecyclerView == null) {
        break missingId;
      }

      return new ActivityHeartRagingDetailBinding((LinearLayout) rootView, binding_appBar,
          heartRagingNestedScrollView, ragingAbNormalRecyclerView, ragingDetailLayout,
          ragingDetailTimeRange, ragingDetailTitle, ragingNormalRecyclerView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
