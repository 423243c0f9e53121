/*
 * Wraps an ECG summary card with a pie chart, eight labels, three summary texts, two linear
 * layouts and a divider, each held in a final field. bind looks up all fifteen children by id in
 * declaration order and passes them to the constructor. The first absent child stops the search
 * and becomes the subject of a NullPointerException. Unlike the blood sugar and hb1Ac cards, this
 * binding has no containerLayout field, so the root is reached only through rootView or getRoot.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.PieChart;

public final class ViewEcgSummaryCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countSummary;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as the charting library's PieChart, so the layout must declare that class under this id,
   * or the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final PieChart ecgCountPieChart;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final LinearLayout labelLayout1;

  @NonNull
  public final TextView leftSummaryInfo;

  @NonNull
  public final TextView middleSummaryInfo;

  @NonNull
  public final TextView rightSummaryInfo;

  /**
   * Takes all sixteen views in field order and stores them without checks. Positional arguments of
   * the same type, such as the eight labels, can be swapped without a compile error, so any caller
   * besides bind must keep the order.
   */
  public ViewEcgSummaryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countSummary, @NonNull View divider,
      @NonNull PieChart ecgCountPieChart, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView label6, @NonNull TextView label7, @NonNull TextView label8,
      @NonNull LinearLayout labelLayout1, @NonNull TextView leftSummaryInfo,
      @NonNull TextView middleSummaryInfo, @NonNull TextView rightSummaryInfo) {
    this.rootView = rootView;
    this.countSummary = countSummary;
    this.divider = divider;
    this.ecgCountPieChart = ecgCountPieChart;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.labelLayout1 = labelLayout1;
    this.leftSummaryInfo = leftSummaryInfo;
    this.middleSummaryInfo = middleSummaryInfo;
    this.rightSummaryInfo = rightSummaryInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup so that, on a break, id names the view that failed. With
   * label4 absent, labels one to three are found, the search stops, and label5 onward is never
   * queried.
   */
  @NonNull
  public static ViewEcgSummaryCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.countSummary;
      LinearLayout countSummary = ViewBindings.findChildViewById(rootView, id);
      if (countSummary == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ecgCountPieChart;
      PieChart ecgCountPieChart = ViewBindings.findChildViewById(rootView, id);
      if (ecgCountPieChart == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = R.id.label8;
      TextView label8 = ViewBindings.findChildViewById(rootView, id);
      if (label8 == null) {
        break missingId;
      }

      id = R.id.labelLayout1;
      LinearLayout labelLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout1 == null) {
        break missingId;
      }

      id = R.id.leftSummaryInfo;
      TextView leftSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (leftSummaryInfo == null) {
        break missingId;
      }

      id = R.id.middleSummaryInfo;
      TextView middleSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (middleSummaryInfo == null) {
        break missingId;
      }

      id = R.id.rightSummaryInfo;
      TextView rightSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightSummaryInfo == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a root that is not a
      // ConstraintLayout is reported as a ClassCastException rather than as a missing view.
      return new ViewEcgSummaryCardBinding((ConstraintLayout) rootView, countSummary, divider,
          ecgCountPieChart, label1, label2, label3, label4, label5, label6, label7, label8,
          labelLayout1, leftSummaryInfo, middleSummaryInfo, rightSummaryInfo);
    }
    // getResourceName turns the int id into a name such as package:id/label4, which concat appends
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
