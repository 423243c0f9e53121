/*
 * Ties the summary screen's layout to typed fields, most of which are bindings of included card
 * layouts rather than plain views. inflate builds the tree from its layout resource and passes the
 * root to bind, which checks nineteen children in a fixed order. For each of the eight included
 * layouts, bind finds the include's root and hands it to that layout's own binding class. An
 * absent id ends the lookup with an exception that names it, so bind never returns a partial
 * object, while the constructor only stores what it is given.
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

public final class ActivityBloodSugarDataSummaryXtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding, as are the other seven fields of a View...Binding type below; the children
   * of the included layout are reached through its fields.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * articleRecyclerView, evaluationList and recommendDeviceRecyclerView are three separate lists,
   * and nothing in this class gives any of them an adapter.
   */
  @NonNull
  public final RecyclerView articleRecyclerView;

  @NonNull
  public final FrameLayout articleTitleLayout;

  @NonNull
  public final ViewBloodSugarRagingEnumBinding bloodSugarRagingEnum;

  @NonNull
  public final ViewBloodSugarSummaryCardBinding bloodSugarSummaryCard;

  @NonNull
  public final TextView bsRagingStatisticsLabel;

  @NonNull
  public final ViewBloodSugarControlTargetBinding controlLayoutXt;

  @NonNull
  public final RecyclerView evaluationList;

  @NonNull
  public final LinearLayout evaluationTitleLayout;

  @NonNull
  public final ViewHb1acSummaryCardBinding hb1acSummaryCard;

  @NonNull
  public final ViewModuleHeadStatisticsCardBinding headStatisticsCard;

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
  public final ViewUaSummaryCardBinding uaCardLayout;

  @NonNull
  public final ViewUcSummaryCardBinding ucCardLayout;

  /**
   * Assigns every argument unchecked; only bind guarantees that each one was actually found in the
   * layout.
   */
  public ActivityBloodSugarDataSummaryXtBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView articleRecyclerView,
      @NonNull FrameLayout articleTitleLayout,
      @NonNull ViewBloodSugarRagingEnumBinding bloodSugarRagingEnum,
      @NonNull ViewBloodSugarSummaryCardBinding bloodSugarSummaryCard,
      @NonNull TextView bsRagingStatisticsLabel, @NonNull ViewBloodSugarControlTargetBinding controlLayoutXt,
      @NonNull RecyclerView evaluationList, @NonNull LinearLayout evaluationTitleLayout,
      @NonNull ViewHb1acSummaryCardBinding hb1acSummaryCard,
      @NonNull ViewModuleHeadStatisticsCardBinding headStatisticsCard, @NonNull TextView moreArticle,
      @NonNull TextView moreEvaluations, @NonNull TextView moreRecommendDevice,
      @NonNull FrameLayout recommendDeviceLayout,
      @NonNull RecyclerView recommendDeviceRecyclerView, @NonNull NestedScrollView scrollView,
      @NonNull ViewUaSummaryCardBinding uaCardLayout, @NonNull ViewUcSummaryCardBinding ucCardLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.articleRecyclerView = articleRecyclerView;
    this.articleTitleLayout = articleTitleLayout;
    this.bloodSugarRagingEnum = bloodSugarRagingEnum;
    this.bloodSugarSummaryCard = bloodSugarSummaryCard;
    this.bsRagingStatisticsLabel = bsRagingStatisticsLabel;
    this.controlLayoutXt = controlLayoutXt;
    this.evaluationList = evaluationList;
    this.evaluationTitleLayout = evaluationTitleLayout;
    this.hb1acSummaryCard = hb1acSummaryCard;
    this.headStatisticsCard = headStatisticsCard;
    this.moreArticle = moreArticle;
    this.moreEvaluations = moreEvaluations;
    this.moreRecommendDevice = moreRecommendDevice;
    this.recommendDeviceLayout = recommendDeviceLayout;
    this.recommendDeviceRecyclerView = recommendDeviceRecyclerView;
    this.scrollView = scrollView;
    this.uaCardLayout = uaCardLayout;
    this.ucCardLayout = ucCardLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout passed to bind, which is the layout's outermost view.
    return rootView;
  }

  @NonNull
  public static ActivityBloodSugarDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root element's layout attributes get no
    // LayoutParams to land in.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarDataSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build fitting LayoutParams; attaching stays false so that the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_blood_sugar_data_summary_xt, parent, false);
    // Attaching is done here instead, appending root to parent, so a true flag requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to already hold this layout's views; it inflates nothing, only verifies and
   * collects the nineteen required children.
   */
  @NonNull
  public static ActivityBloodSugarDataSummaryXtBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in place.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of name, so when several are absent the exception
      // reports the earliest one, e.g. appBar before articleRecyclerView.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Only the include's root is checked here as a plain View; ViewAppBarBinding.bind resolves
      // the app bar's own children.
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

      id = R.id.bloodSugarRagingEnum;
      View bloodSugarRagingEnum = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarRagingEnum == null) {
        break missingId;
      }
      // Same find-then-bind pattern; the nested binding is created before the later ids are
      // checked, so it runs even if a later one is missing.
      ViewBloodSugarRagingEnumBinding binding_bloodSugarRagingEnum = ViewBloodSugarRagingEnumBinding.bind(bloodSugarRagingEnum);

      id = R.id.bloodSugarSummaryCard;
      View bloodSugarSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarSummaryCard == null) {
        break missingId;
      }
      ViewBloodSugarSummaryCardBinding binding_bloodSugarSummaryCard = ViewBloodSugarSummaryCardBinding.bind(bloodSugarSummaryCard);

      id = R.id.bsRagingStatisticsLabel;
      TextView bsRagingStatisticsLabel = ViewBindings.findChildViewById(rootView, id);
      if (bsRagingStatisticsLabel == null) {
        break missingId;
      }

      id = R.id.controlLayoutXt;
      View controlLayoutXt = ViewBindings.findChildViewById(rootView, id);
      if (controlLayoutXt == null) {
        break missingId;
      }
      // The controlLayoutXt id is bound with ViewBloodSugarControlTargetBinding, and the field
      // keeps the id's name rather than the type's.
      ViewBloodSugarControlTargetBinding binding_controlLayoutXt = ViewBloodSugarControlTargetBinding.bind(controlLayoutXt);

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

      id = R.id.hb1acSummaryCard;
      View hb1acSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (hb1acSummaryCard == null) {
        break missingId;
      }
      ViewHb1acSummaryCardBinding binding_hb1acSummaryCard = ViewHb1acSummaryCardBinding.bind(hb1acSummaryCard);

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

      id = R.id.uaCardLayout;
      View uaCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (uaCardLayout == null) {
        break missingId;
      }
      ViewUaSummaryCardBinding binding_uaCardLayout = ViewUaSummaryCardBinding.bind(uaCardLayout);

      id = R.id.ucCardLayout;
      View ucCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (ucCardLayout == null) {
        break missingId;
      }
      // The last nested bind; once it returns, all nineteen ids have been found.
      ViewUcSummaryCardBinding binding_ucCardLayout = ViewUcSummaryCardBinding.bind(ucCardLayout);

      // The cast requires the outermost view to be a LinearLayout; any other type throws
      // ClassCastException here, even though every child was found.
      return new ActivityBloodSugarDataSummaryXtBinding((LinearLayout) rootView, binding_appBar,
          articleRecyclerView, articleTitleLayout, binding_bloodSugarRagingEnum,
          binding_bloodSugarSummaryCard, bsRagingStatisticsLabel, binding_controlLayoutXt,
          evaluationList, evaluationTitleLayout, binding_hb1acSummaryCard, binding_headStatisticsCard,
          moreArticle, moreEvaluations, moreRecommendDevice, recommendDeviceLayout,
          recommendDeviceRecyclerView, scrollView, binding_uaCardLayout, binding_ucCardLayout);
    }
    // Reached only through a break, with id holding the view that failed; getResourceName expands
    // it to the package:id/name form, so a missing ucCardLayout yields a message ending in
    // id/ucCardLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view becomes a thrown exception instead of a null return, so a caller never
    // receives a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
