/*
 * Gives typed access to an already inflated layout with a ConstraintLayout root, through fourteen
 * final fields. These are the root twice, as rootView and rootLayout, plus twelve children found
 * by id, among them a Guideline, a ProgressBar and two nested ConstraintLayouts. bind runs the
 * twelve lookups in a fixed order and casts the root after the sixth. It then either builds the
 * binding or throws a NullPointerException naming the first id it could not find. Callers then
 * read the public fields and attach getRoot.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Every field is final and set once, so a binding stays tied to the single layout instance passed
 * to bind.
 */
public final class ViewSportRiskCardXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cardButton1;

  @NonNull
  public final TextView cardButton2;

  /**
   * A Guideline is a zero-size ConstraintLayout helper, but it must still exist under this id, or
   * bind fails as it would for any other child.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView headTitle;

  /**
   * Typed as a plain View, so a view of any class under this id passes the lookup.
   */
  @NonNull
  public final View ivBottom;

  @NonNull
  public final ImageView ivTop;

  /**
   * This is the same object as rootView, because bind casts the root into it instead of looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView tvDateSport;

  /**
   * The view under this id must be a ProgressBar or a subclass, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ProgressBar vSportChart;

  @NonNull
  public final ConstraintLayout viewStatusLayout;

  @NonNull
  public final ConstraintLayout viewTop;

  public ViewSportRiskCardXtBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cardButton1, @NonNull TextView cardButton2, @NonNull Guideline guideline,
      @NonNull TextView headTitle, @NonNull View ivBottom, @NonNull ImageView ivTop,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView subTitle, @NonNull TextView tip,
      @NonNull TextView tvDateSport, @NonNull ProgressBar vSportChart,
      @NonNull ConstraintLayout viewStatusLayout, @NonNull ConstraintLayout viewTop) {
    this.rootView = rootView;
    this.cardButton1 = cardButton1;
    this.cardButton2 = cardButton2;
    this.guideline = guideline;
    this.headTitle = headTitle;
    this.ivBottom = ivBottom;
    this.ivTop = ivTop;
    this.rootLayout = rootLayout;
    this.subTitle = subTitle;
    this.tip = tip;
    this.tvDateSport = tvDateSport;
    this.vSportChart = vSportChart;
    this.viewStatusLayout = viewStatusLayout;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Stops at the first failed lookup: if tip and viewTop are both missing, id holds R.id.tip when
   * control breaks out, so only tip is reported.
   */
  @NonNull
  public static ViewSportRiskCardXtBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cardButton1;
      TextView cardButton1 = ViewBindings.findChildViewById(rootView, id);
      if (cardButton1 == null) {
        break missingId;
      }

      id = R.id.cardButton2;
      TextView cardButton2 = ViewBindings.findChildViewById(rootView, id);
      if (cardButton2 == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headTitle;
      TextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.ivBottom;
      View ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      // No id is set here, because the root is cast rather than looked up. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, after the first six lookups have
      // succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tvDateSport;
      TextView tvDateSport = ViewBindings.findChildViewById(rootView, id);
      if (tvDateSport == null) {
        break missingId;
      }

      id = R.id.vSportChart;
      ProgressBar vSportChart = ViewBindings.findChildViewById(rootView, id);
      if (vSportChart == null) {
        break missingId;
      }

      id = R.id.viewStatusLayout;
      ConstraintLayout viewStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusLayout == null) {
        break missingId;
      }

      id = R.id.viewTop;
      ConstraintLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // rootView and rootLayout are given the same root object.
      return new ViewSportRiskCardXtBinding((ConstraintLayout) rootView, cardButton1, cardButton2,
          guideline, headTitle, ivBottom, ivTop, rootLayout, subTitle, tip, tvDateSport,
          vSportChart, viewStatusLayout, viewTop);
    }
    // getResourceName gives a name of the form package:id/entry for the id that failed, so the
    // exception message shows which layout view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
