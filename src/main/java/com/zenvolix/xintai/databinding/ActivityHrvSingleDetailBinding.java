/*
 * Binds the views of the activity_hrv_single_detail layout to typed final fields, so callers never
 * look them up by ID themselves. Both inflate overloads create the layout and hand its root to
 * bind. bind finds each required child by ID in a fixed order and wraps the app bar view in its
 * own ViewAppBarBinding. It builds the binding only when all nine children were found; otherwise
 * it throws a NullPointerException naming the first absent one.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.CombinedChart;

public final class ActivityHrvSingleDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView LFTip;

  /**
   * This is a nested binding, not a View: bind passes the view with ID appBar to
   * ViewAppBarBinding.bind and keeps the result, giving typed access to that view's own children.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final CombinedChart hrvLorenzChart;

  @NonNull
  public final RecyclerView hrvReferImgRecyclerView;

  @NonNull
  public final TextView measureTime;

  @NonNull
  public final RecyclerView rvHrvItem;

  @NonNull
  public final ImageView toEnd;

  @NonNull
  public final ImageView toHead;

  public ActivityHrvSingleDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView LFTip,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView dateTime,
      @NonNull CombinedChart hrvLorenzChart, @NonNull RecyclerView hrvReferImgRecyclerView,
      @NonNull TextView measureTime, @NonNull RecyclerView rvHrvItem, @NonNull ImageView toEnd,
      @NonNull ImageView toHead) {
    this.rootView = rootView;
    this.LFTip = LFTip;
    this.appBar = appBar;
    this.dateTime = dateTime;
    this.hrvLorenzChart = hrvLorenzChart;
    this.hrvReferImgRecyclerView = hrvReferImgRecyclerView;
    this.measureTime = measureTime;
    this.rvHrvItem = rvHrvItem;
    this.toEnd = toEnd;
    this.toHead = toHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvSingleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding: with no parent, the root gets no layout params from a container
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvSingleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent, and that root is what gets bound. The parent only supplies layout params.
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_hrv_single_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrvSingleDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it still holds the ID that failed.
      // Lookups run in this order: if both dateTime and toHead were missing, the error would name
      // dateTime only.
      id = R.id.LFTip;
      // findChildViewById searches below the root, not the root itself. Its generic result is cast
      // to TextView on assignment, so an element with this ID but another type throws
      // ClassCastException.
      TextView LFTip = ViewBindings.findChildViewById(rootView, id);
      if (LFTip == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs only once the appBar view exists; its children are resolved here, before the
      // remaining lookups continue.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.hrvLorenzChart;
      CombinedChart hrvLorenzChart = ViewBindings.findChildViewById(rootView, id);
      if (hrvLorenzChart == null) {
        break missingId;
      }

      id = R.id.hrvReferImgRecyclerView;
      RecyclerView hrvReferImgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hrvReferImgRecyclerView == null) {
        break missingId;
      }

      id = R.id.measureTime;
      TextView measureTime = ViewBindings.findChildViewById(rootView, id);
      if (measureTime == null) {
        break missingId;
      }

      id = R.id.rvHrvItem;
      RecyclerView rvHrvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvHrvItem == null) {
        break missingId;
      }

      id = R.id.toEnd;
      ImageView toEnd = ViewBindings.findChildViewById(rootView, id);
      if (toEnd == null) {
        break missingId;
      }

      id = R.id.toHead;
      ImageView toHead = ViewBindings.findChildViewById(rootView, id);
      if (toHead == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded. The root must be a LinearLayout, or this
      // cast throws ClassCastException.
      return new ActivityHrvSingleDetailBinding((LinearLayout) rootView, LFTip, binding_appBar,
          dateTime, hrvLorenzChart, hrvReferImgRecyclerView, measureTime, rvHrvItem, toEnd, toHead);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing toHead yields
    // a message ending in id/toHead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
