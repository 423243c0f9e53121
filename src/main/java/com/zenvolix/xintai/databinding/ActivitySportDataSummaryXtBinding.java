/*
 * Holds typed references to the views of the activity_sport_data_summary_xt layout, so callers can
 * reach them without repeated id lookups. A caller gets an instance from inflate, which builds the
 * view tree and passes its root to bind, or calls bind directly on a tree that already exists.
 * bind looks up each required child by id in a fixed order and wraps the included sport risk card
 * in its own binding. Only after every lookup succeeds does it call the constructor, so each field
 * of a returned instance is non-null. The instance keeps no state beyond these final view
 * references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Each instance is tied to the one view tree it was bound from; binding another tree gives a
 * separate instance.
 */
public final class ActivitySportDataSummaryXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBarLeftButton;

  @NonNull
  public final TextView appBarTitle;

  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final LinearLayout articleTitleLayout;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final ImageView ivRecommendation;

  @NonNull
  public final TextView monitorTitle;

  @NonNull
  public final TextView moreArticle;

  @NonNull
  public final TextView moreSport;

  @NonNull
  public final TextView moreSportRecord;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recommendSportRecyclerView;

  @NonNull
  public final TextView recommendSportSubTitle;

  @NonNull
  public final ConstraintLayout recommendSportTitleLayout;

  @NonNull
  public final LinearLayout recordTitleLayout;

  @NonNull
  public final RecyclerView sportRecordList;

  /**
   * This is not a plain view but the nested binding for the included risk card layout, so the
   * card's inner views are reached through this object's own members.
   */
  @NonNull
  public final ViewSportRiskCardXtBinding sportRiskCard;

  @NonNull
  public final RecyclerView sportSummaryRecyclerView;

  /**
   * Stores the given references as they are, with no checks. bind is the path that proves each
   * view exists before it calls this, so a direct caller must supply the right views itself.
   */
  public ActivitySportDataSummaryXtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appBarLeftButton, @NonNull TextView appBarTitle,
      @NonNull RecyclerView articleRecyclerView, @NonNull LinearLayout articleTitleLayout,
      @NonNull RecyclerView evaluationList, @NonNull ImageView ivRecommendation,
      @NonNull TextView monitorTitle, @NonNull TextView moreArticle, @NonNull TextView moreSport,
      @NonNull TextView moreSportRecord, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recommendSportRecyclerView, @NonNull TextView recommendSportSubTitle,
      @NonNull ConstraintLayout recommendSportTitleLayout, @NonNull LinearLayout recordTitleLayout,
      @NonNull RecyclerView sportRecordList, @NonNull ViewSportRiskCardXtBinding sportRiskCard,
      @NonNull RecyclerView sportSummaryRecyclerView) {
    this.rootView = rootView;
    this.appBarLeftButton = appBarLeftButton;
    this.appBarTitle = appBarTitle;
    this.articleRecyclerView = articleRecyclerView;
    this.articleTitleLayout = articleTitleLayout;
    this.evaluationList = evaluationList;
    this.ivRecommendation = ivRecommendation;
    this.monitorTitle = monitorTitle;
    this.moreArticle = moreArticle;
    this.moreSport = moreSport;
    this.moreSportRecord = moreSportRecord;
    this.nestedScrollView = nestedScrollView;
    this.recommendSportRecyclerView = recommendSportRecyclerView;
    this.recommendSportSubTitle = recommendSportSubTitle;
    this.recommendSportTitleLayout = recommendSportTitleLayout;
    this.recordTitleLayout = recordTitleLayout;
    this.sportRecordList = sportRecordList;
    this.sportRiskCard = sportRiskCard;
    this.sportSummaryRecyclerView = sportSummaryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives the outermost view of the bound tree, the one to place in a window or parent.
    return rootView;
  }

  @NonNull
  public static ActivitySportDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent still supplies layout params for the root, yet the
    // call returns the layout root rather than the parent, which is what bind needs; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_sport_data_summary_xt, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportDataSummaryXtBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it; only
    // when all lookups succeed does the return inside end the method. Views are checked in the
    // order below, so only the first missing one is reported: if both monitorTitle and moreSport
    // are absent, id still holds R.id.monitorTitle at the break and that name is thrown.
    missingId: {
      id = R.id.appBarLeftButton;
      ImageView appBarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (appBarLeftButton == null) {
        break missingId;
      }

      id = R.id.appBarTitle;
      TextView appBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.articleRecyclerView;
      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleRecyclerView == null) {
        break missingId;
      }

      id = R.id.articleTitleLayout;
      LinearLayout articleTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleLayout == null) {
        break missingId;
      }

      id = R.id.evaluationList;
      RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
      if (evaluationList == null) {
        break missingId;
      }

      id = R.id.ivRecommendation;
      ImageView ivRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendation == null) {
        break missingId;
      }

      id = R.id.monitorTitle;
      TextView monitorTitle = ViewBindings.findChildViewById(rootView, id);
      if (monitorTitle == null) {
        break missingId;
      }

      id = R.id.moreArticle;
      TextView moreArticle = ViewBindings.findChildViewById(rootView, id);
      if (moreArticle == null) {
        break missingId;
      }

      id = R.id.moreSport;
      TextView moreSport = ViewBindings.findChildViewById(rootView, id);
      if (moreSport == null) {
        break missingId;
      }

      id = R.id.moreSportRecord;
      TextView moreSportRecord = ViewBindings.findChildViewById(rootView, id);
      if (moreSportRecord == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recommendSportRecyclerView;
      RecyclerView recommendSportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendSportRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommendSportSubTitle;
      TextView recommendSportSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendSportSubTitle == null) {
        break missingId;
      }

      id = R.id.recommendSportTitleLayout;
      ConstraintLayout recommendSportTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendSportTitleLayout == null) {
        break missingId;
      }

      id = R.id.recordTitleLayout;
      LinearLayout recordTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleLayout == null) {
        break missingId;
      }

      id = R.id.sportRecordList;
      RecyclerView sportRecordList = ViewBindings.findChildViewById(rootView, id);
      if (sportRecordList == null) {
        break missingId;
      }

      id = R.id.sportRiskCard;
      // Looked up as a plain View because it is the root of an included layout whose children are
      // resolved by the nested binding below.
      View sportRiskCard = ViewBindings.findChildViewById(rootView, id);
      if (sportRiskCard == null) {
        break missingId;
      }
      // The nested bind runs before the last lookup, so any failure raised by that call comes
      // before sportSummaryRecyclerView is checked.
      ViewSportRiskCardXtBinding binding_sportRiskCard = ViewSportRiskCardXtBinding.bind(sportRiskCard);

      id = R.id.sportSummaryRecyclerView;
      RecyclerView sportSummaryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sportSummaryRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind also requires the tree's root to be one; any
      // other root type fails here with a ClassCastException, after all the lookups have passed.
      return new ActivitySportDataSummaryXtBinding((ConstraintLayout) rootView, appBarLeftButton,
          appBarTitle, articleRecyclerView, articleTitleLayout, evaluationList, ivRecommendation,
          monitorTitle, moreArticle, moreSport, moreSportRecord, nestedScrollView,
          recommendSportRecyclerView, recommendSportSubTitle, recommendSportTitleLayout,
          recordTitleLayout, sportRecordList, binding_sportRiskCard, sportSummaryRecyclerView);
    }
    // id still holds the last value assigned before the break, which is the view that was not
    // found; getResourceName turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
