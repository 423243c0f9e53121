/*
 * Holds typed references to the views of the fragment_sport_detail_summary layout, whose root is a
 * NestedScrollView. Callers either inflate the layout through one of the inflate overloads or pass
 * an existing root to bind, and both routes end in bind. bind looks up every required child id in
 * a fixed order and passes the results to the constructor. An instance returned by bind therefore
 * has every field non-null, and getRoot returns the same root view that the lookups ran against.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentSportDetailSummaryBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to this type, so a
   * root of any other class fails with ClassCastException after all lookups pass.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final TextView evaluateNow;

  @NonNull
  public final LinearLayout infoGroup;

  @NonNull
  public final LinearLayout intensityGroup;

  @NonNull
  public final TextView intensityTitle;

  @NonNull
  public final TextView maxLev;

  @NonNull
  public final TextView minLev;

  @NonNull
  public final TextView recommendGrade;

  @NonNull
  public final ProgressBar sportGradeProgress;

  @NonNull
  public final TextView sportTime;

  @NonNull
  public final TextView totalCalorieUnit;

  @NonNull
  public final TextView totalCalorieValue;

  @NonNull
  public final TextView trainingSituation;

  @NonNull
  public final TextView vo2MaxLevelResult;

  /**
   * Stores the views exactly as given and checks none of them; only bind verifies that each view
   * exists, so direct callers must supply real views taken from this layout.
   */
  public FragmentSportDetailSummaryBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView detailList, @NonNull TextView evaluateNow,
      @NonNull LinearLayout infoGroup, @NonNull LinearLayout intensityGroup,
      @NonNull TextView intensityTitle, @NonNull TextView maxLev, @NonNull TextView minLev,
      @NonNull TextView recommendGrade, @NonNull ProgressBar sportGradeProgress,
      @NonNull TextView sportTime, @NonNull TextView totalCalorieUnit,
      @NonNull TextView totalCalorieValue, @NonNull TextView trainingSituation,
      @NonNull TextView vo2MaxLevelResult) {
    this.rootView = rootView;
    this.detailList = detailList;
    this.evaluateNow = evaluateNow;
    this.infoGroup = infoGroup;
    this.intensityGroup = intensityGroup;
    this.intensityTitle = intensityTitle;
    this.maxLev = maxLev;
    this.minLev = minLev;
    this.recommendGrade = recommendGrade;
    this.sportGradeProgress = sportGradeProgress;
    this.sportTime = sportTime;
    this.totalCalorieUnit = totalCalorieUnit;
    this.totalCalorieValue = totalCalorieValue;
    this.trainingSituation = trainingSituation;
    this.vo2MaxLevelResult = vo2MaxLevelResult;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportDetailSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportDetailSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout's own root rather
    // than parent; parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_sport_detail_summary, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSportDetailSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The checks run in field order, and that order decides which id is reported when several are
    // missing: with both minLev and sportTime absent, the block is left at minLev and the message
    // names minLev.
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

      id = R.id.intensityTitle;
      TextView intensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (intensityTitle == null) {
        break missingId;
      }

      id = R.id.maxLev;
      TextView maxLev = ViewBindings.findChildViewById(rootView, id);
      if (maxLev == null) {
        break missingId;
      }

      id = R.id.minLev;
      TextView minLev = ViewBindings.findChildViewById(rootView, id);
      if (minLev == null) {
        break missingId;
      }

      id = R.id.recommendGrade;
      TextView recommendGrade = ViewBindings.findChildViewById(rootView, id);
      if (recommendGrade == null) {
        break missingId;
      }

      id = R.id.sportGradeProgress;
      ProgressBar sportGradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (sportGradeProgress == null) {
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

      id = R.id.vo2MaxLevelResult;
      TextView vo2MaxLevelResult = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxLevelResult == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed.
      return new FragmentSportDetailSummaryBinding((NestedScrollView) rootView, detailList,
          evaluateNow, infoGroup, intensityGroup, intensityTitle, maxLev, minLev, recommendGrade,
          sportGradeProgress, sportTime, totalCalorieUnit, totalCalorieValue, trainingSituation,
          vo2MaxLevelResult);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into a package:type/entry string; with detailList missing, the message ends in
    // id/detailList.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so no partially bound instance escapes; the exception
    // message carries the resolved id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
