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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.BloodPressureHistogram;

/**
 * A view binding class for the layout file {@code R.layout.activity_blood_pressure_data_summary_xt}.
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
public final class ActivityBloodPressureDataSummaryXtBinding implements ViewBinding {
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
   * The RecyclerView with the ID "articleRecyclerView".
   */
  @NonNull
  public final RecyclerView articleRecyclerView;

  /**
   * The FrameLayout with the ID "articleTitleLayout".
   */
  @NonNull
  public final FrameLayout articleTitleLayout;

  /**
   * The binding for the blood pressure raging enum view in the layout.
   */
  @NonNull
  public final ViewBloodPressureRagingEnumBinding bloodPressureRagingEnum;

  /**
   * The binding for the blood pressure control goal layout view.
   */
  @NonNull
  public final ViewBloodPressureControllingGoalXtBinding bpControlGoalLayout;

  /**
   * The TextView with the ID "bpRagingStatisticsLabel".
   */
  @NonNull
  public final TextView bpRagingStatisticsLabel;

  /**
   * The ConstraintLayout with the ID "bpSubModuleCard".
   */
  @NonNull
  public final ConstraintLayout bpSubModuleCard;

  /**
   * The BloodPressureHistogram view with the ID "bpSubModuleChart".
   */
  @NonNull
  public final BloodPressureHistogram bpSubModuleChart;

  /**
   * The ImageView with the ID "bpSubModuleIcon".
   */
  @NonNull
  public final ImageView bpSubModuleIcon;

  /**
   * The TextView with the ID "bpSubModuleName".
   */
  @NonNull
  public final TextView bpSubModuleName;

  /**
   * The TextView with the ID "bpSubModuleTime".
   */
  @NonNull
  public final TextView bpSubModuleTime;

  /**
   * The TextView with the ID "bpSubModuleUnit".
   */
  @NonNull
  public final TextView bpSubModuleUnit;

  /**
   * The TextView with the ID "bpSubModuleValueStr".
   */
  @NonNull
  public final TextView bpSubModuleValueStr;

  /**
   * The RecyclerView with the ID "evaluationList".
   */
  @NonNull
  public final RecyclerView evaluationList;

  /**
   * The LinearLayout with the ID "evaluationTitleLayout".
   */
  @NonNull
  public final LinearLayout evaluationTitleLayout;

  /**
   * The binding for the head statistics card view in the layout.
   */
  @NonNull
  public final ViewModuleHeadStatisticsCardBinding headStatisticsCard;

  /**
   * The TextView with the ID "moreArticle".
   */
  @NonNull
  public final TextView moreArticle;

  /**
   * The TextView with the ID "moreEvaluations".
   */
  @NonNull
  public final TextView moreEvaluations;

  /**
   * The TextView with the ID "moreRecommendDevice".
   */
  @NonNull
  public final TextView moreRecommendDevice;

  /**
   * The LinearLayout with the ID "recommendDeviceLayout".
   */
  @NonNull
  public final LinearLayout recommendDeviceLayout;

  /**
   * The RecyclerView with the ID "recommendDeviceRecyclerView".
   */
  @NonNull
  public final RecyclerView recommendDeviceRecyclerView;

  /**
   * The NestedScrollView with the ID "scrollView".
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Stores views that are already resolved and does not check them; bind(View) is the path that
   * confirms each required ID exists before calling this. Several parameters share a type, so
   * swapping two of them in a call would still compile but wire the wrong views.
   */
  public ActivityBloodPressureDataSummaryXtBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView articleRecyclerView,
      @NonNull FrameLayout articleTitleLayout, @NonNull ViewBloodPressureRagingEnumBinding bloodPressureRagingEnum,
      @NonNull ViewBloodPressureControllingGoalXtBinding bpControlGoalLayout,
      @NonNull TextView bpRagingStatisticsLabel, @NonNull ConstraintLayout bpSubModuleCard,
      @NonNull BloodPressureHistogram bpSubModuleChart, @NonNull ImageView bpSubModuleIcon,
      @NonNull TextView bpSubModuleName, @NonNull TextView bpSubModuleTime,
      @NonNull TextView bpSubModuleUnit, @NonNull TextView bpSubModuleValueStr,
      @NonNull RecyclerView evaluationList, @NonNull LinearLayout evaluationTitleLayout,
      @NonNull ViewModuleHeadStatisticsCardBinding headStatisticsCard,
      @NonNull TextView moreArticle, @NonNull TextView moreEvaluations,
      @NonNull TextView moreRecommendDevice, @NonNull LinearLayout recommendDeviceLayout,
      @NonNull RecyclerView recommendDeviceRecyclerView, @NonNull NestedScrollView scrollView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.articleRecyclerView = articleRecyclerView;
    this.articleTitleLayout = articleTitleLayout;
    this.bloodPressureRagingEnum = bloodPressureRagingEnum;
    this.bpControlGoalLayout = bpControlGoalLayout;
    this.bpRagingStatisticsLabel = bpRagingStatisticsLabel;
    this.bpSubModuleCard = bpSubModuleCard;
    this.bpSubModuleChart = bpSubModuleChart;
    this.bpSubModuleIcon = bpSubModuleIcon;
    this.bpSubModuleName = bpSubModuleName;
    this.bpSubModuleTime = bpSubModuleTime;
    this.bpSubModuleUnit = bpSubModuleUnit;
    this.bpSubModuleValueStr = bpSubModuleValueStr;
    this.evaluationList = evaluationList;
    this.evaluationTitleLayout = evaluationTitleLayout;
    this.headStatisticsCard = headStatisticsCard;
    this.moreArticle = moreArticle;
    this.moreEvaluations = moreEvaluations;
    this.moreRecommendDevice = moreRecommendDevice;
    this.recommendDeviceLayout = recommendDeviceLayout;
    this.recommendDeviceRecyclerView = recommendDeviceRecyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent. With a null parent, LayoutInflater ignores the root element's layout_*
   * attributes, so the container the root is later added to decides its size.
   */
  @NonNull
  public static ActivityBloodPressureDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of the binding class for the specified layout.
   *
   * @param inflater  The LayoutInflater used to inflate the layout.
   * @param parent    The parent view to which the layout should be attached.
   * @param attachToParent Whether the layout should be attached to the parent view or not.
   * @return A new instance of the binding class.
   */
  @NonNull
  public static ActivityBloodPressureDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params for the root.
    // Attachment is always false here so the returned view is the inflated LinearLayout rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_blood_pressure_data_summary_xt, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent then throws NullPointerException
      // here, before any view is bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the specified view to the ActivityBloodPressureDataSummaryXtBinding object.
   *
   * @param rootView the root view to bind to the ActivityBloodPressureDataSummaryXtBinding object
   * @return the ActivityBloodPressureDataSummaryXtBinding object associated with the specified root view
   * @throws NullPointerException if a required view with a specific ID is missing from the rootView
   */
  @NonNull
  public static ActivityBloodPressureDataSummaryXtBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When the block is left early, it still holds the first ID that
    // was not found, and the error message names it.
    int id;
    // Every failed lookup breaks out of this labeled block, and the successful path returns from
    // inside it. So the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.appBar;
      // The app bar is an included layout. It is found as a plain View and then wrapped by its own
      // binding, which can throw for IDs missing inside it.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      // Lookups run in field order. If several views are missing, only the first one in this order
      // is reported.
      id = R.id.articleRecyclerView;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleRecyclerView == null) {
        break missingId;
      }

      id = R.id.articleTitleLayout;
      FrameLayout articleTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleLayout == null) {
        break missingId;
      }

      id = R.id.bloodPressureRagingEnum;
      View bloodPressureRagingEnum = ViewBindings.findChildViewById(rootView, id);
      if (bloodPressureRagingEnum == null) {
        break missingId;
      }
      // Same included-layout pattern as the app bar: a failure inside the nested bind surfaces as
      // that binding's own exception, not through missingId.
      ViewBloodPressureRagingEnumBinding binding_bloodPressureRagingEnum = ViewBloodPressureRagingEnumBinding.bind(bloodPressureRagingEnum);

      id = R.id.bpControlGoalLayout;
      View bpControlGoalLayout = ViewBindings.findChildViewById(rootView, id);
      if (bpControlGoalLayout == null) {
        break missingId;
      }
      ViewBloodPressureControllingGoalXtBinding binding_bpControlGoalLayout = ViewBloodPressureControllingGoalXtBinding.bind(bpControlGoalLayout);

      id = R.id.bpRagingStatisticsLabel;
      TextView bpRagingStatisticsLabel = ViewBindings.findChildViewById(rootView, id);
      if (bpRagingStatisticsLabel == null) {
        break missingId;
      }

      id = R.id.bpSubModuleCard;
      ConstraintLayout bpSubModuleCard = ViewBindings.findChildViewById(rootView, id);
      if (bpSubModuleCard == null) {
        break missingId;
      }

      id = R.id.bpSubModuleChart;
      BloodPressureHistogram bpSubModuleChart = ViewBindings.findChildViewById(rootView, id);
      if (bpSubModuleChart == null) {
        break missingId;
      }

      id = R.id.bpSubModuleIcon;
      ImageView bpSubModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (bpSubModuleIcon == null) {
        break missingId;
      }

      id = R.id.bpSubModuleName;
      TextView bpSubModuleName = ViewBindings.findChildViewById(rootView, id);
      if (bpSubModuleName == null) {
        break missingId;
      }

      id = R.id.bpSubModuleTime;
      TextView bpSubModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (bpSubModuleTime == null) {
        break missingId;
      }

      id = R.id.bpSubModuleUnit;
      TextView bpSubModuleUnit = ViewBindings.findChildViewById(rootView, id);
      if (bpSubModuleUnit == null) {
        break missingId;
      }

      id = R.id.bpSubModuleValueStr;
      TextView bpSubModuleValueStr = ViewBindings.findChildViewById(rootView, id);
      if (bpSubModuleValueStr == null) {
        break missingId;
      }

      id = R.id.evaluationList;
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      id = R.id.evaluationTitleLayout;
      LinearLayout evaluationTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluationTitleLayout == null) {
        break missingId;
      }

      id = R.id.headStatisticsCard;
      View headStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (headStatisticsCard == null) {
        break missingId;
      }
      ViewModuleHeadStatisticsCardBinding binding_headStatisticsCard = ViewModuleHeadStatisticsCardBinding.bind(headStatisticsCard);

      id = R.id.moreArticle;
      TextView moreArticle = ViewBindings.findChildViewById(rootView, id);
      if (moreArticle == null) {
        break missingId;
      }

      id = R.id.moreEvaluations;
      TextView moreEvaluations = ViewBindings.findChildViewById(rootView, id);
      if (moreEvaluations == null) {
        break missingId;
      }

      id = R.id.moreRecommendDevice;
      TextView moreRecommendDevice = ViewBindings.findChildViewById(rootView, id);
      if (moreRecommendDevice == null) {
        break missingId;
      }

      id = R.id.recommendDeviceLayout;
      LinearLayout recommendDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendDeviceLayout == null) {
        break missingId;
      }

      id = R.id.recommendDeviceRecyclerView;
      RecyclerView recommendDeviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendDeviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout throws
      // ClassCastException here, even when every ID was found.
      return new ActivityBloodPressureDataSummaryXtBinding((LinearLayout) rootView, binding_appBar,
          articleRecyclerView, articleTitleLayout, binding_bloodPressureRagingEnum,
          binding_bpControlGoalLayout, bpRagingStatisticsLabel, bpSubModuleCard, bpSubModuleChart,
          bpSubModuleIcon, bpSubModuleName, bpSubModuleTime, bpSubModuleUnit, bpSubModuleValueStr,
          evaluationList, evaluationTitleLayout, binding_headStatisticsCard, moreArticle,
          moreEvaluations, moreRecommendDevice, recommendDeviceLayout, recommendDeviceRecyclerView,
          scrollView);
    }
    // Turns the numeric ID back into its package:type/name form so the message shows a readable
    // view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
