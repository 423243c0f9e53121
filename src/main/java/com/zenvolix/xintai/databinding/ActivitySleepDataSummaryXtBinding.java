/*
 * Binds the views of R.layout.activity_sleep_data_summary_xt to typed fields so callers can reach
 * them without repeated lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind looks up fourteen child ids in a fixed order and stops at the first one that is
 * absent. Two of those ids point at included layouts, and bind wraps each in its own binding class
 * instead of storing the raw view. The finished object holds only final references and keeps no
 * other state.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Instances normally come from inflate or bind. The public constructor performs no checks and
 * stores whatever it is given.
 */
public final class ActivitySleepDataSummaryXtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Holds the binding that ViewAppBarBinding.bind created from the view found under R.id.appBar,
   * not that view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final FrameLayout articleTitleLayout;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final LinearLayout evaluationTitleLayout;

  @NonNull
  public final TextView isSupportSleepText;

  @NonNull
  public final TextView moreArticle;

  @NonNull
  public final TextView moreEvaluations;

  @NonNull
  public final TextView moreRecommendDevice;

  @NonNull
  public final FrameLayout recommendDeviceLayout;

  @NonNull
  public final RecyclerView recommendDeviceRecyclerView;

  /**
   * Like appBar, this is a nested binding built from the view found under
   * R.id.riskAnalysisAndHealthInterruptCard.
   */
  @NonNull
  public final ViewRiskAnalysisAndHealthInterruptCardXtBinding riskAnalysisAndHealthInterruptCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView sleepModuleList;

  /**
   * Stores each argument as is, in the order bind passes them. Adding a view means keeping the
   * field list, this parameter list and the call at the end of bind in step.
   */
  public ActivitySleepDataSummaryXtBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView articleRecyclerView,
      @NonNull FrameLayout articleTitleLayout, @NonNull RecyclerView evaluationList,
      @NonNull LinearLayout evaluationTitleLayout, @NonNull TextView isSupportSleepText,
      @NonNull TextView moreArticle, @NonNull TextView moreEvaluations,
      @NonNull TextView moreRecommendDevice, @NonNull FrameLayout recommendDeviceLayout,
      @NonNull RecyclerView recommendDeviceRecyclerView,
      @NonNull ViewRiskAnalysisAndHealthInterruptCardXtBinding riskAnalysisAndHealthInterruptCard,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView sleepModuleList) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.articleRecyclerView = articleRecyclerView;
    this.articleTitleLayout = articleTitleLayout;
    this.evaluationList = evaluationList;
    this.evaluationTitleLayout = evaluationTitleLayout;
    this.isSupportSleepText = isSupportSleepText;
    this.moreArticle = moreArticle;
    this.moreEvaluations = moreEvaluations;
    this.moreRecommendDevice = moreRecommendDevice;
    this.recommendDeviceLayout = recommendDeviceLayout;
    this.recommendDeviceRecyclerView = recommendDeviceRecyclerView;
    this.riskAnalysisAndHealthInterruptCard = riskAnalysisAndHealthInterruptCard;
    this.scrollView = scrollView;
    this.sleepModuleList = sleepModuleList;
  }

  /**
   * Returns the root that bind cast to LinearLayout, so the layout's top element must remain a
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySleepDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false inflate the tree standalone, with no layout params from a parent,
    // and leave it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that LayoutInflater returns the inflated root rather than the parent.
    // Attachment is done by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_sleep_data_summary_xt, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepDataSummaryXtBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before every lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.appBar;
      // A null result means no view with this id exists below rootView, and it ends the block at
      // once.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs right after its lookup, so a view missing inside the app bar layout
      // is reported before the later ids are checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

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

      id = R.id.isSupportSleepText;
      TextView isSupportSleepText = ViewBindings.findChildViewById(rootView, id);
      if (isSupportSleepText == null) {
        break missingId;
      }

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
      FrameLayout recommendDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendDeviceLayout == null) {
        break missingId;
      }

      id = R.id.recommendDeviceRecyclerView;
      RecyclerView recommendDeviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendDeviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.riskAnalysisAndHealthInterruptCard;
      View riskAnalysisAndHealthInterruptCard = ViewBindings.findChildViewById(rootView, id);
      if (riskAnalysisAndHealthInterruptCard == null) {
        break missingId;
      }
      ViewRiskAnalysisAndHealthInterruptCardXtBinding binding_riskAnalysisAndHealthInterruptCard = ViewRiskAnalysisAndHealthInterruptCardXtBinding.bind(riskAnalysisAndHealthInterruptCard);

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sleepModuleList;
      RecyclerView sleepModuleList = ViewBindings.findChildViewById(rootView, id);
      if (sleepModuleList == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast fails if the layout's top
      // element is not a LinearLayout.
      return new ActivitySleepDataSummaryXtBinding((LinearLayout) rootView, binding_appBar,
          articleRecyclerView, articleTitleLayout, evaluationList, evaluationTitleLayout,
          isSupportSleepText, moreArticle, moreEvaluations, moreRecommendDevice,
          recommendDeviceLayout, recommendDeviceRecyclerView, binding_riskAnalysisAndHealthInterruptCard,
          scrollView, sleepModuleList);
    }
    // Converts the numeric id into its resource name, in the form package:id/entry, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so no caller ever receives an object with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
