/*
 * Binds the blood-sugar raging-detail layout: an app bar, a nested scroll view, two recycler views
 * and a time-range label, plus the root itself exposed a second time as container. inflate creates
 * the tree unattached, optionally adds it to a parent, and passes it to bind. bind checks each
 * required child in a fixed order and throws on the first one it cannot find; otherwise it returns
 * a binding that holds every reference.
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

public final class ActivityBloodSugarRagingDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final NestedScrollView bsRagingNestedScrollView;

  @NonNull
  public final RecyclerView ragingAbNormalRecyclerView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind sets both from the root view;
   * it is not found by a child lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView ragingDetailTimeRange;

  @NonNull
  public final RecyclerView ragingNormalRecyclerView;

  public ActivityBloodSugarRagingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull NestedScrollView bsRagingNestedScrollView,
      @NonNull RecyclerView ragingAbNormalRecyclerView, @NonNull LinearLayout container,
      @NonNull TextView ragingDetailTimeRange, @NonNull RecyclerView ragingNormalRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bsRagingNestedScrollView = bsRagingNestedScrollView;
    this.ragingAbNormalRecyclerView = ragingAbNormalRecyclerView;
    this.container = container;
    this.ragingDetailTimeRange = ragingDetailTimeRange;
    this.ragingNormalRecyclerView = ragingNormalRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodSugarRagingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarRagingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; the root is added by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_blood_sugar_raging_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodSugarRagingDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as the app bar is found, before the later lookups, so
      // any exception it raises propagates directly instead of going through the missing-view
      // message below.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bsRagingNestedScrollView;
      NestedScrollView bsRagingNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bsRagingNestedScrollView == null) {
        break missingId;
      }

      id = R.id.ragingAbNormalRecyclerView;
      RecyclerView ragingAbNormalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ragingAbNormalRecyclerView == null) {
        break missingId;
      }

      // The root is cast here without any id check, so a root that is not a LinearLayout fails
      // with ClassCastException before the remaining lookups run, and the missing-view path is not
      // taken.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.ragingDetailTimeRange;
      TextView ragingDetailTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (ragingDetailTimeRange == null) {
        break missingId;
      }

      id = R.id.ragingNormalRecyclerView;
      RecyclerView ragingNormalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ragingNormalRecyclerView == null) {
        break missingId;
      }

      return new ActivityBloodSugarRagingDetailBinding((LinearLayout) rootView, binding_appBar,
          bsRagingNestedScrollView, ragingAbNormalRecyclerView, container, ragingDetailTimeRange,
          ragingNormalRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
