/*
 * Wraps an inflated blood sugar summary card so callers reach its chart, data list, texts, icon
 * and dividers through typed final fields. bind takes the card's root view and looks up each
 * required child by resource id in a fixed order. It passes the results to the constructor. The
 * first child not found ends the lookups and raises a NullPointerException naming that id. getRoot
 * returns the root object, which containerLayout also holds.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.ScatterChart;

/**
 * Each field is set once in the constructor and never reassigned, so a binding stays tied to the
 * one view tree it was built from.
 */
public final class ViewBloodSugarSummaryCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScatterChart bsChart;

  @NonNull
  public final RecyclerView bsDataList;

  @NonNull
  public final TextView bsDescText;

  @NonNull
  public final ImageView bsSubModuleIcon;

  @NonNull
  public final TextView bsSubModuleName;

  @NonNull
  public final TextView bsSubModuleTime;

  /**
   * When built by bind, this is the same object as rootView, since bind fills it by casting the
   * root rather than by looking up a child.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final LinearLayout dotMarkerLayout;

  @NonNull
  public final View hDivider;

  @NonNull
  public final View hDivider2;

  @NonNull
  public final View vDivider;

  /**
   * Stores the given views as they are, with no checks of its own; bind only reaches this call
   * after every lookup returned non-null.
   */
  public ViewBloodSugarSummaryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScatterChart bsChart, @NonNull RecyclerView bsDataList,
      @NonNull TextView bsDescText, @NonNull ImageView bsSubModuleIcon,
      @NonNull TextView bsSubModuleName, @NonNull TextView bsSubModuleTime,
      @NonNull ConstraintLayout containerLayout, @NonNull LinearLayout dotMarkerLayout,
      @NonNull View hDivider, @NonNull View hDivider2, @NonNull View vDivider) {
    this.rootView = rootView;
    this.bsChart = bsChart;
    this.bsDataList = bsDataList;
    this.bsDescText = bsDescText;
    this.bsSubModuleIcon = bsSubModuleIcon;
    this.bsSubModuleName = bsSubModuleName;
    this.bsSubModuleTime = bsSubModuleTime;
    this.containerLayout = containerLayout;
    this.dotMarkerLayout = dotMarkerLayout;
    this.hDivider = hDivider;
    this.hDivider2 = hDivider2;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Runs ten child lookups, from bsChart to vDivider, each followed by a null test. If both
   * bsDescText and vDivider are absent, the search stops at bsDescText and only that id is
   * reported.
   */
  @NonNull
  public static ViewBloodSugarSummaryCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bsChart;
      ScatterChart bsChart = ViewBindings.findChildViewById(rootView, id);
      if (bsChart == null) {
        break missingId;
      }

      id = R.id.bsDataList;
      RecyclerView bsDataList = ViewBindings.findChildViewById(rootView, id);
      if (bsDataList == null) {
        break missingId;
      }

      id = R.id.bsDescText;
      TextView bsDescText = ViewBindings.findChildViewById(rootView, id);
      if (bsDescText == null) {
        break missingId;
      }

      id = R.id.bsSubModuleIcon;
      ImageView bsSubModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (bsSubModuleIcon == null) {
        break missingId;
      }

      id = R.id.bsSubModuleName;
      TextView bsSubModuleName = ViewBindings.findChildViewById(rootView, id);
      if (bsSubModuleName == null) {
        break missingId;
      }

      id = R.id.bsSubModuleTime;
      TextView bsSubModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (bsSubModuleTime == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a ConstraintLayout fails here
      // with a ClassCastException, but only after the first six children were found.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.dotMarkerLayout;
      LinearLayout dotMarkerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotMarkerLayout == null) {
        break missingId;
      }

      id = R.id.hDivider;
      View hDivider = ViewBindings.findChildViewById(rootView, id);
      if (hDivider == null) {
        break missingId;
      }

      id = R.id.hDivider2;
      View hDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (hDivider2 == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ViewBloodSugarSummaryCardBinding((ConstraintLayout) rootView, bsChart, bsDataList,
          bsDescText, bsSubModuleIcon, bsSubModuleName, bsSubModuleTime, containerLayout,
          dotMarkerLayout, hDivider, hDivider2, vDivider);
    }
    // getResourceName gives the full name of the id, of the form package:id/bsChart, so the
    // message shows the layout name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
