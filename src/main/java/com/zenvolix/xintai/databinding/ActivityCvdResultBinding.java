/*
 * Turns the cardiovascular result layout into one object with a typed field per required view.
 * Either inflate overload builds the tree from R.layout.activity_cvd_result and hands its root to
 * bind. bind looks up seventeen children in a fixed order, converts the app bar view into its own
 * nested binding, and builds the instance only when every lookup succeeds. Otherwise it reports
 * the first missing id. Callers then read the fields to fill in risk, heart age and factor data;
 * getRoot gives the view to install as content.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityCvdResultBinding implements ViewBinding {
  /**
   * Root of the layout, cast to FrameLayout in bind; getRoot returns this object, so it is the
   * view to pass to setContentView.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout analyseResultLayout;

  /**
   * Nested binding for the included app bar, built from the found view by ViewAppBarBinding.bind
   * rather than kept as a plain View.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final ImageView avatar;

  /**
   * Typed as plain View, so any widget class under that id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView evaluateAgain;

  @NonNull
  public final TextView evaluateSuggestion;

  @NonNull
  public final TextView evaluateTime;

  @NonNull
  public final LinearLayout factorLayout;

  /**
   * List view for risk factors; this class only finds it, and anything it displays must be
   * supplied by the caller.
   */
  @NonNull
  public final RecyclerView factorList;

  @NonNull
  public final TextView healthAnalyse;

  @NonNull
  public final TextView heartAge;

  @NonNull
  public final ConstraintLayout heartAgeLayout;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ConstraintLayout noCvdComingLayout;

  @NonNull
  public final TextView noCvdComingYear;

  /**
   * Vertical scroller whose id, R.id.scrollView, is shared with other layouts; the lookup matches
   * by id alone, so the declared type must match what this layout holds.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tenYearRisk;

  @NonNull
  public final ConstraintLayout tenYearsRiskLayout;

  public ActivityCvdResultBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout analyseResultLayout, @NonNull ViewAppBarBinding appBar,
      @NonNull ImageView avatar, @NonNull View background, @NonNull TextView evaluateAgain,
      @NonNull TextView evaluateSuggestion, @NonNull TextView evaluateTime,
      @NonNull LinearLayout factorLayout, @NonNull RecyclerView factorList,
      @NonNull TextView healthAnalyse, @NonNull TextView heartAge,
      @NonNull ConstraintLayout heartAgeLayout, @NonNull ImageView info,
      @NonNull ConstraintLayout noCvdComingLayout, @NonNull TextView noCvdComingYear,
      @NonNull NestedScrollView scrollView, @NonNull TextView tenYearRisk,
      @NonNull ConstraintLayout tenYearsRiskLayout) {
    this.rootView = rootView;
    this.analyseResultLayout = analyseResultLayout;
    this.appBar = appBar;
    this.avatar = avatar;
    this.background = background;
    this.evaluateAgain = evaluateAgain;
    this.evaluateSuggestion = evaluateSuggestion;
    this.evaluateTime = evaluateTime;
    this.factorLayout = factorLayout;
    this.factorList = factorList;
    this.healthAnalyse = healthAnalyse;
    this.heartAge = heartAge;
    this.heartAgeLayout = heartAgeLayout;
    this.info = info;
    this.noCvdComingLayout = noCvdComingLayout;
    this.noCvdComingYear = noCvdComingYear;
    this.scrollView = scrollView;
    this.tenYearRisk = tenYearRisk;
    this.tenYearsRiskLayout = tenYearsRiskLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCvdResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCvdResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root can be handed to bind first; when attaching
    // is asked for, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_cvd_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCvdResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup writes its id before searching, so at any break id holds exactly the id that
      // failed. For example, if only heartAge is absent, every earlier check passes and the
      // message names the heartAge resource.
      id = R.id.analyseResultLayout;
      LinearLayout analyseResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyseResultLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      // The app bar is found as a generic View and wrapped before the remaining lookups, so its
      // binding exists before any later check can fail.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.evaluateAgain;
      TextView evaluateAgain = ViewBindings.findChildViewById(rootView, id);
      if (evaluateAgain == null) {
        break missingId;
      }

      id = R.id.evaluateSuggestion;
      TextView evaluateSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (evaluateSuggestion == null) {
        break missingId;
      }

      id = R.id.evaluateTime;
      TextView evaluateTime = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTime == null) {
        break missingId;
      }

      id = R.id.factorLayout;
      LinearLayout factorLayout = ViewBindings.findChildViewById(rootView, id);
      if (factorLayout == null) {
        break missingId;
      }

      id = R.id.factorList;
      // findChildViewById returns whatever type is declared on the left, so a view of another
      // class under this id would fail with ClassCastException at this assignment rather than with
      // the missing-view message.
      RecyclerView factorList = ViewBindings.findChildViewById(rootView, id);
      if (factorList == null) {
        break missingId;
      }

      id = R.id.healthAnalyse;
      TextView healthAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (healthAnalyse == null) {
        break missingId;
      }

      id = R.id.heartAge;
      TextView heartAge = ViewBindings.findChildViewById(rootView, id);
      if (heartAge == null) {
        break missingId;
      }

      id = R.id.heartAgeLayout;
      ConstraintLayout heartAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartAgeLayout == null) {
        break missingId;
      }

      id = androidx.media.R.id.info;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.noCvdComingLayout;
      ConstraintLayout noCvdComingLayout = ViewBindings.findChildViewById(rootView, id);
      if (noCvdComingLayout == null) {
        break missingId;
      }

      id = R.id.noCvdComingYear;
      TextView noCvdComingYear = ViewBindings.findChildViewById(rootView, id);
      if (noCvdComingYear == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tenYearRisk;
      TextView tenYearRisk = ViewBindings.findChildViewById(rootView, id);
      if (tenYearRisk == null) {
        break missingId;
      }

      id = R.id.tenYearsRiskLayout;
      ConstraintLayout tenYearsRiskLayout = ViewBindings.findChildViewById(rootView, id);
      if (tenYearsRiskLayout == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; rootView is cast to FrameLayout here,
      // so a root of another type throws ClassCastException.
      return new ActivityCvdResultBinding((FrameLayout) rootView, analyseResultLayout,
          binding_appBar, avatar, background, evaluateAgain, evaluateSuggestion, evaluateTime,
          factorLayout, factorList, healthAnalyse, heartAge, heartAgeLayout, info,
          noCvdComingLayout, noCvdComingYear, scrollView, tenYearRisk, tenYearsRiskLayout);
    }
    // Turns the numeric id of the first failed lookup into its full resource name, such as one
    // ending in id/tenYearRisk, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
