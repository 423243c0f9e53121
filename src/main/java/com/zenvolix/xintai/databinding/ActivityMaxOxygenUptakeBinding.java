/*
 * Holds typed references to the views of the activity_max_oxygen_uptake layout, so callers reach
 * them without their own id lookups. Both inflate overloads build the view tree from that layout
 * and pass its root to bind. bind looks up each required view by id and throws if any is absent,
 * so an instance exists only when all twenty children were found. Four children are wrapped in
 * nested bindings (appBar, chartLoadingLayout, emptyVO2MaxHolderLayout, vo2MaxIndicatorLayout).
 * The rest are plain widgets, including the three BarChart fields chartWeekly, chartMonthly and
 * chartYearly held side by side.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMaxOxygenUptakeBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the passed view to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with id appBar, not the raw view, so that part's
   * children are reached through its own fields.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ViewChartLoadingBinding chartLoadingLayout;

  @NonNull
  public final BarChart chartMonthly;

  @NonNull
  public final TextView chartTitle;

  @NonNull
  public final TextView chartValue;

  /**
   * A ConstraintLayout Group refers to other views rather than containing them, so bind only needs
   * it to exist under the root.
   */
  @NonNull
  public final Group chartValueGroup;

  @NonNull
  public final FrameLayout chartViewContainer;

  @NonNull
  public final BarChart chartWeekly;

  @NonNull
  public final BarChart chartYearly;

  /**
   * Like appBar, this is a nested binding made from the found view, not the view itself.
   */
  @NonNull
  public final ViewEmptyVo2MaxHolderBinding emptyVO2MaxHolderLayout;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final TextView referenceWithAgeSex;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewVo2MaxIndicatorLayoutBinding vo2MaxIndicatorLayout;

  @NonNull
  public final RecyclerView vo2MaxRecyclerView;

  @NonNull
  public final TextView vo2MaxUnit;

  /**
   * Only stores views that are already resolved and does no lookups or checks, so any caller other
   * than bind must pass views taken from the matching layout.
   */
  public ActivityMaxOxygenUptakeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ViewChartLoadingBinding chartLoadingLayout,
      @NonNull BarChart chartMonthly, @NonNull TextView chartTitle, @NonNull TextView chartValue,
      @NonNull Group chartValueGroup, @NonNull FrameLayout chartViewContainer,
      @NonNull BarChart chartWeekly, @NonNull BarChart chartYearly,
      @NonNull ViewEmptyVo2MaxHolderBinding emptyVO2MaxHolderLayout,
      @NonNull TextView labelTextView, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView nextDate, @NonNull ImageView previousDate,
      @NonNull TextView referenceWithAgeSex, @NonNull TextView selectedDate,
      @NonNull TabLayout tabLayout, @NonNull ViewVo2MaxIndicatorLayoutBinding vo2MaxIndicatorLayout,
      @NonNull RecyclerView vo2MaxRecyclerView, @NonNull TextView vo2MaxUnit) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.chartLoadingLayout = chartLoadingLayout;
    this.chartMonthly = chartMonthly;
    this.chartTitle = chartTitle;
    this.chartValue = chartValue;
    this.chartValueGroup = chartValueGroup;
    this.chartViewContainer = chartViewContainer;
    this.chartWeekly = chartWeekly;
    this.chartYearly = chartYearly;
    this.emptyVO2MaxHolderLayout = emptyVO2MaxHolderLayout;
    this.labelTextView = labelTextView;
    this.nestedScrollView = nestedScrollView;
    this.nextDate = nextDate;
    this.previousDate = previousDate;
    this.referenceWithAgeSex = referenceWithAgeSex;
    this.selectedDate = selectedDate;
    this.tabLayout = tabLayout;
    this.vo2MaxIndicatorLayout = vo2MaxIndicatorLayout;
    this.vo2MaxRecyclerView = vo2MaxRecyclerView;
    this.vo2MaxUnit = vo2MaxUnit;
  }

  /**
   * Returns the LinearLayout root, which is the single view a host attaches or shows; every other
   * field is a descendant of it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static ActivityMaxOxygenUptakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaxOxygenUptakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build fitting layout params for the root.
    // The false argument stops inflate from attaching it, and attaching is done below only when
    // asked.
    View root = inflater.inflate(R.layout.activity_max_oxygen_uptake, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if an id is missing the exception is thrown even though
    // the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMaxOxygenUptakeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first absent view. For example, if every view up
    // to chartValueGroup exists but chartViewContainer is absent, id still holds
    // R.id.chartViewContainer when the block exits, and only that name is reported.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the next id is tried.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chartLoadingLayout;
      View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLoadingLayout == null) {
        break missingId;
      }
      ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

      id = R.id.chartMonthly;
      // findChildViewById returns the view cast to the variable's type, so a view with this id of
      // another class fails here with ClassCastException rather than returning null.
      BarChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
      if (chartMonthly == null) {
        break missingId;
      }

      id = R.id.chartTitle;
      TextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.chartValue;
      TextView chartValue = ViewBindings.findChildViewById(rootView, id);
      if (chartValue == null) {
        break missingId;
      }

      id = R.id.chartValueGroup;
      Group chartValueGroup = ViewBindings.findChildViewById(rootView, id);
      if (chartValueGroup == null) {
        break missingId;
      }

      id = R.id.chartViewContainer;
      FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartViewContainer == null) {
        break missingId;
      }

      id = R.id.chartWeekly;
      BarChart chartWeekly = ViewBindings.findChildViewById(rootView, id);
      if (chartWeekly == null) {
        break missingId;
      }

      id = R.id.chartYearly;
      BarChart chartYearly = ViewBindings.findChildViewById(rootView, id);
      if (chartYearly == null) {
        break missingId;
      }

      id = R.id.emptyVO2MaxHolderLayout;
      View emptyVO2MaxHolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyVO2MaxHolderLayout == null) {
        break missingId;
      }
      ViewEmptyVo2MaxHolderBinding binding_emptyVO2MaxHolderLayout = ViewEmptyVo2MaxHolderBinding.bind(emptyVO2MaxHolderLayout);

      id = R.id.labelTextView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.nextDate;
      ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.previousDate;
      ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
      if (previousDate == null) {
        break missingId;
      }

      id = R.id.referenceWithAgeSex;
      TextView referenceWithAgeSex = ViewBindings.findChildViewById(rootView, id);
      if (referenceWithAgeSex == null) {
        break missingId;
      }

      id = R.id.selectedDate;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vo2MaxIndicatorLayout;
      View vo2MaxIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxIndicatorLayout == null) {
        break missingId;
      }
      ViewVo2MaxIndicatorLayoutBinding binding_vo2MaxIndicatorLayout = ViewVo2MaxIndicatorLayoutBinding.bind(vo2MaxIndicatorLayout);

      id = R.id.vo2MaxRecyclerView;
      RecyclerView vo2MaxRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxRecyclerView == null) {
        break missingId;
      }

      id = R.id.vo2MaxUnit;
      TextView vo2MaxUnit = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxUnit == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast still needs the root itself to be
      // a LinearLayout, which the id lookups do not check.
      return new ActivityMaxOxygenUptakeBinding((LinearLayout) rootView, binding_appBar,
          binding_chartLoadingLayout, chartMonthly, chartTitle, chartValue, chartValueGroup,
          chartViewContainer, chartWeekly, chartYearly, binding_emptyVO2MaxHolderLayout,
          labelTextView, nestedScrollView, nextDate, previousDate, referenceWithAgeSex, selectedDate,
          tabLayout, binding_vo2MaxIndicatorLayout, vo2MaxRecyclerView, vo2MaxUnit);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view, for instance with a name ending in id/chartYearly.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind reaches callers as this NullPointerException carrying the resource name, never
    // as a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
