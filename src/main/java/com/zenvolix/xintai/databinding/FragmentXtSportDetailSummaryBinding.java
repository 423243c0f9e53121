/*
 * Wraps the fragment_xt_sport_detail_summary layout, exposing its root NestedScrollView and its
 * named children, including a VO2MaxIndicator and a RecyclerView, as final fields. inflate builds
 * the tree and calls bind. bind resolves each child id and either returns a binding with all of
 * them present or throws a NullPointerException naming the first missing id.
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
import com.zenvolix.xintai.view.VO2MaxIndicator;

public final class FragmentXtSportDetailSummaryBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final TextView evaluateNow;

  @NonNull
  public final LinearLayout infoGroup;

  @NonNull
  public final LinearLayout intensityGroup;

  @NonNull
  public final TextView sportTime;

  @NonNull
  public final TextView totalCalorieUnit;

  @NonNull
  public final TextView totalCalorieValue;

  @NonNull
  public final TextView trainingSituation;

  /**
   * Declared with the project's VO2MaxIndicator type, so the layout's view with this id has to be
   * of that class for bind's assignment to succeed.
   */
  @NonNull
  public final VO2MaxIndicator vo2MaxIndicator;

  @NonNull
  public final TextView vo2MaxLevelResult;

  @NonNull
  public final TextView vo2MaxValue;

  /**
   * Stores the references unchecked. bind calls it only after all lookups succeed, so anyone
   * calling it directly takes on that check themselves.
   */
  public FragmentXtSportDetailSummaryBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull RecyclerView detailList, @NonNull TextView evaluateNow,
      @NonNull LinearLayout infoGroup, @NonNull LinearLayout intensityGroup,
      @NonNull TextView sportTime, @NonNull TextView totalCalorieUnit,
      @NonNull TextView totalCalorieValue, @NonNull TextView trainingSituation,
      @NonNull VO2MaxIndicator vo2MaxIndicator, @NonNull TextView vo2MaxLevelResult,
      @NonNull TextView vo2MaxValue) {
    this.rootScrollView = rootScrollView;
    this.detailList = detailList;
    this.evaluateNow = evaluateNow;
    this.infoGroup = infoGroup;
    this.intensityGroup = intensityGroup;
    this.sportTime = sportTime;
    this.totalCalorieUnit = totalCalorieUnit;
    this.totalCalorieValue = totalCalorieValue;
    this.trainingSituation = trainingSituation;
    this.vo2MaxIndicator = vo2MaxIndicator;
    this.vo2MaxLevelResult = vo2MaxLevelResult;
    this.vo2MaxValue = vo2MaxValue;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static FragmentXtSportDetailSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since it is dereferenced after inflation.
   */
  @NonNull
  public static FragmentXtSportDetailSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's own root; parent is passed
    // only to build matching layout params.
    View root = inflater.inflate(R.layout.fragment_xt_sport_detail_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's NestedScrollView; it is cast to that type only once every child
   * has been found.
   */
  @NonNull
  public static FragmentXtSportDetailSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id at the view
    // that was not found.
    missingId: {
      id = R.id.detailList;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.evaluateNow;
      TextView evaluateNow = ViewBindings.findChildViewById(rootView, id);
      if (evaluateNow == null) {
        break missingId;
      }

      id = R.id.infoGroup;
      LinearLayout infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.intensityGroup;
      LinearLayout intensityGroup = ViewBindings.findChildViewById(rootView, id);
      if (intensityGroup == null) {
        break missingId;
      }

      id = R.id.sportTime;
      TextView sportTime = ViewBindings.findChildViewById(rootView, id);
      if (sportTime == null) {
        break missingId;
      }

      id = R.id.totalCalorieUnit;
      TextView totalCalorieUnit = ViewBindings.findChildViewById(rootView, id);
      if (totalCalorieUnit == null) {
        break missingId;
      }

      id = R.id.totalCalorieValue;
      TextView totalCalorieValue = ViewBindings.findChildViewById(rootView, id);
      if (totalCalorieValue == null) {
        break missingId;
      }

      id = R.id.trainingSituation;
      TextView trainingSituation = ViewBindings.findChildViewById(rootView, id);
      if (trainingSituation == null) {
        break missingId;
      }

      // Checks run alphabetically by id name, so if both vo2MaxIndicator and vo2MaxValue are
      // missing, only vo2MaxIndicator is reported and vo2MaxValue is never looked up.
      id = R.id.vo2MaxIndicator;
      VO2MaxIndicator vo2MaxIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxIndicator == null) {
        break missingId;
      }

      id = R.id.vo2MaxLevelResult;
      TextView vo2MaxLevelResult = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxLevelResult == null) {
        break missingId;
      }

      id = R.id.vo2MaxValue;
      TextView vo2MaxValue = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxValue == null) {
        break missingId;
      }

      return new FragmentXtSportDetailSummaryBinding((NestedScrollView) rootView, detailList,
          evaluateNow, infoGroup, intensityGroup, sportTime, totalCalorieUnit, totalCalorieValue,
          trainingSituation, vo2MaxIndicator, vo2MaxLevelResult, vo2MaxValue);
    }
    // Turns the numeric id into its package:id/name string so the message names the missing view;
    // a missing vo2MaxValue gives a message ending in id/vo2MaxValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
