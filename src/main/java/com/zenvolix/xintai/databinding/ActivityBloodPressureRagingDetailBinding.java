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

/**
 * A view binding class for the layout file {@code R.layout.activity_blood_pressure_raging_detail}.
 * <p>
 * This class provides direct access to the views which have an ID in the layout.
 * <p>
 * To use this class:
 * 1. Inflate the layout using the static {@link #inflate(LayoutInflater)} or
 *    {@link #inflate(LayoutInflater, ViewGroup, boolean)} method.
 * 2. Call {@link #getRoot()} to get the root view of the inflated layout.
 * 3. Access the views directly using the provided fields e.g. {@link #rootLayout}.
 * <p>
 * Alternatively, you can use the static {@link #bind(View)} method to bind the layout
 * to an existing view.
 */
public final class ActivityBloodPressureRagingDetailBinding implements ViewBinding {
  /**
   * The root view of the binding.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The binding for the app bar view in the layout.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * The NestedScrollView with the ID "bpRagingNestedScrollView".
   */
  @NonNull
  public final NestedScrollView bpRagingNestedScrollView;

  /**
   * The RecyclerView with the ID "ragingAbNormalRecyclerView".
   */
  @NonNull
  public final RecyclerView ragingAbNormalRecyclerView;

  /**
   * The root layout, the same view as {@link #rootLayout}.
   */
  @NonNull
  public final LinearLayout ragingDetailLayout;

  /**
   * The TextView with the ID "ragingDetailTimeRange".
   */
  @NonNull
  public final TextView ragingDetailTimeRange;

  /**
   * The TextView with the ID "ragingDetailTitle".
   */
  @NonNull
  public final TextView ragingDetailTitle;

  /**
   * The RecyclerView with the ID "ragingNormalRecyclerView".
   */
  @NonNull
  public final RecyclerView ragingNormalRecyclerView;

  public ActivityBloodPressureRagingDetailBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull NestedScrollView bpRagingNestedScrollView,
      @NonNull RecyclerView ragingAbNormalRecyclerView, @NonNull LinearLayout ragingDetailLayout,
      @NonNull TextView ragingDetailTimeRange, @NonNull TextView ragingDetailTitle,
      @NonNull RecyclerView ragingNormalRecyclerView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.bpRagingNestedScrollView = bpRagingNestedScrollView;
    this.ragingAbNormalRecyclerView = ragingAbNormalRecyclerView;
    this.ragingDetailLayout = ragingDetailLayout;
    this.ragingDetailTimeRange = ragingDetailTimeRange;
    this.ragingDetailTitle = ragingDetailTitle;
    this.ragingNormalRecyclerView = ragingNormalRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBloodPressureRagingDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodPressureRagingDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout's own root, which bind casts to
    // LinearLayout. Attaching is done by hand below; a null parent with attachToParent true throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_blood_pressure_raging_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodPressureRagingDetailBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so the thrown message names the first missing view in this
    // order.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included app bar layout is bound by its own class, which may throw for IDs missing
      // inside it.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bpRagingNestedScrollView;
      NestedScrollView bpRagingNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bpRagingNestedScrollView == null) {
        break missingId;
      }

      id = R.id.ragingAbNormalRecyclerView;
      RecyclerView ragingAbNormalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ragingAbNormalRecyclerView == null) {
        break missingId;
      }

      // This field is the root view itself, so it is taken by cast rather than by ID lookup;
      // findChildViewById searches only the root's children and never matches the root's own ID.
      // It is the same object as rootLayout. The cast runs before the last three lookups, so a
      // root that is not a LinearLayout throws ClassCastException even if later IDs are missing.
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

      return new ActivityBloodPressureRagingDetailBinding((LinearLayout) rootView, binding_appBar,
          bpRagingNestedScrollView, ragingAbNormalRecyclerView, ragingDetailLayout,
          ragingDetailTimeRange, ragingDetailTitle, ragingNormalRecyclerView);
    }
    // Reached only after a break, when id holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
