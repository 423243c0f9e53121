/*
 * Binds the views of the activity_heart_data_summary_xt layout to typed fields, so callers reach
 * them without doing their own lookups. Callers either call inflate, which creates the view tree
 * and hands its root to bind, or call bind on a tree they already have. bind resolves each
 * required view by id and wraps each included sub-layout in its own binding object. It then passes
 * every reference to the constructor. The object holds only final references, so it reflects the
 * tree it was bound to and never searches that tree again; a missing view stops binding with an
 * exception naming the id.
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

public final class ActivityHeartDataSummaryXtBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind passes the same object again as
   * linearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a ViewAppBarBinding built over the included view with id appBar, not the raw view, so
   * that layout's children are reached through this binding's fields.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Like appBar, headStatisticsCard and xtHeartEcgVipCard, this field holds a nested binding that
   * wraps an included layout rather than a plain view.
   */
  @NonNull
  public final ViewArrhythmiaRagingEnumBinding arrhythmiaRagingEnum;

  @NonNull
  public final TextView arrhythmiaRagingStatisticsLabel;

  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final FrameLayout articleTitleLayout;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final LinearLayout evaluationTitleLayout;

  @NonNull
  public final ViewModuleHeadStatisticsCardBinding headStatisticsCard;

  @NonNull
  public final RecyclerView heartModuleList;

  /**
   * Not looked up by id: bind assigns the root itself here, so linearLayout and rootView always
   * refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout linearLayout;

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

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ViewXtHeartEcgVipCardBinding xtHeartEcgVipCard;

  /**
   * The constructor only stores references and checks nothing; bind is the path that ensures each
   * argument was found in the same tree.
   */
  public ActivityHeartDataSummaryXtBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ViewArrhythmiaRagingEnumBinding arrhythmiaRagingEnum,
      @NonNull TextView arrhythmiaRagingStatisticsLabel,
      @NonNull RecyclerView articleRecyclerView, @NonNull FrameLayout articleTitleLayout,
      @NonNull RecyclerView evaluationList, @NonNull LinearLayout evaluationTitleLayout,
      @NonNull ViewModuleHeadStatisticsCardBinding headStatisticsCard,
      @NonNull RecyclerView heartModuleList, @NonNull LinearLayout linearLayout,
      @NonNull TextView moreArticle, @NonNull TextView moreEvaluations,
      @NonNull TextView moreRecommendDevice, @NonNull FrameLayout recommendDeviceLayout,
      @NonNull RecyclerView recommendDeviceRecyclerView, @NonNull NestedScrollView scrollView,
      @NonNull ViewXtHeartEcgVipCardBinding xtHeartEcgVipCard) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.arrhythmiaRagingEnum = arrhythmiaRagingEnum;
    this.arrhythmiaRagingStatisticsLabel = arrhythmiaRagingStatisticsLabel;
    this.articleRecyclerView = articleRecyclerView;
    this.articleTitleLayout = articleTitleLayout;
    this.evaluationList = evaluationList;
    this.evaluationTitleLayout = evaluationTitleLayout;
    this.headStatisticsCard = headStatisticsCard;
    this.heartModuleList = heartModuleList;
    this.linearLayout = linearLayout;
    this.moreArticle = moreArticle;
    this.moreEvaluations = moreEvaluations;
    this.moreRecommendDevice = moreRecommendDevice;
    this.recommendDeviceLayout = recommendDeviceLayout;
    this.recommendDeviceRecyclerView = recommendDeviceRecyclerView;
    this.scrollView = scrollView;
    this.xtHeartEcgVipCard = xtHeartEcgVipCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached; the caller attaches it, for example by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityHeartDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent is passed only so the root's layout
    // params are generated from it; attaching below with addView means bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_heart_data_summary_xt, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind throws if the layout lacks any required id, so an inflated tree that is missing views
    // never yields a binding object.
    return bind(root);
  }

  @NonNull
  public static ActivityHeartDataSummaryXtBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each lookup breaks out of this block on its first null, so later ids are never checked; for
    // example, if appBar is found but arrhythmiaRagingEnum is not, id still holds
    // R.id.arrhythmiaRagingEnum when control reaches the throw.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view matches.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Each included layout is wrapped in its own binding type, using that type's bind, as soon
      // as it is found.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.arrhythmiaRagingEnum;
      View arrhythmiaRagingEnum = ViewBindings.findChildViewById(rootView, id);
      if (arrhythmiaRagingEnum == null) {
        break missingId;
      }
      ViewArrhythmiaRagingEnumBinding binding_arrhythmiaRagingEnum = ViewArrhythmiaRagingEnumBinding.bind(arrhythmiaRagingEnum);

      id = R.id.arrhythmiaRagingStatisticsLabel;
      // The generic result of findChildViewById is cast at this assignment, so a view with this id
      // but of another class raises ClassCastException instead of reaching the null check.
      TextView arrhythmiaRagingStatisticsLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrhythmiaRagingStatisticsLabel == null) {
        break missingId;
      }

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

      id = R.id.headStatisticsCard;
      View headStatisticsCard = ViewBindings.findChildViewById(rootView, id);
      if (headStatisticsCard == null) {
        break missingId;
      }
      ViewModuleHeadStatisticsCardBinding binding_headStatisticsCard = ViewModuleHeadStatisticsCardBinding.bind(headStatisticsCard);

      id = R.id.heartModuleList;
      RecyclerView heartModuleList = ViewBindings.findChildViewById(rootView, id);
      if (heartModuleList == null) {
        break missingId;
      }

      // The root needs no lookup, and id is not updated here; the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      LinearLayout linearLayout = (LinearLayout) rootView;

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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.xtHeartEcgVipCard;
      View xtHeartEcgVipCard = ViewBindings.findChildViewById(rootView, id);
      if (xtHeartEcgVipCard == null) {
        break missingId;
      }
      ViewXtHeartEcgVipCardBinding binding_xtHeartEcgVipCard = ViewXtHeartEcgVipCardBinding.bind(xtHeartEcgVipCard);

      // Reached only when every lookup succeeded; the root is cast again for the rootView
      // parameter, and the same object is passed as linearLayout.
      return new ActivityHeartDataSummaryXtBinding((LinearLayout) rootView, binding_appBar,
          binding_arrhythmiaRagingEnum, arrhythmiaRagingStatisticsLabel, articleRecyclerView,
          articleTitleLayout, evaluationList, evaluationTitleLayout, binding_headStatisticsCard,
          heartModuleList, linearLayout, moreArticle, moreEvaluations, moreRecommendDevice,
          recommendDeviceLayout, recommendDeviceRecyclerView, scrollView, binding_xtHeartEcgVipCard);
    }
    // id holds the lookup that failed, and getResourceName turns it into the full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
