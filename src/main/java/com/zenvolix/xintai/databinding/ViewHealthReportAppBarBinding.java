/*
 * Holds typed references to the views of a health-report app bar whose root is an AppBarLayout, so
 * callers reach the toolbar, tab layout, banner and text views without doing their own lookups.
 * The static bind method is the normal entry point. It looks up twelve required children under the
 * given root, stops at the first one that is absent, and only then passes all of them to the
 * constructor. getRoot hands back the same AppBarLayout that bind received, and the class itself
 * never creates or inflates views.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class ViewHealthReportAppBarBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; each field below is a child that bind found under this view.
   */
  @NonNull
  public final AppBarLayout rootView;

  @NonNull
  public final ImageView collapseAppBarLeftButton;

  @NonNull
  public final TextView collapseAppBarRightText;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbarLayout;

  @NonNull
  public final TextView freeMarkLabel;

  @NonNull
  public final TabLayout healthReportTabLayout;

  @NonNull
  public final ConstraintLayout layoutHealthBanner;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAnalyze;

  @NonNull
  public final ImageView uploadReportHeaderBg;

  @NonNull
  public final TextView uploadSurveyReport;

  @NonNull
  public final LinearLayout uploadSurveyReportLl;

  /**
   * Stores each view as given without checking it. bind calls this only after all twelve lookups
   * have returned non-null, so anyone calling it directly must supply non-null views.
   */
  public ViewHealthReportAppBarBinding(@NonNull AppBarLayout rootView,
      @NonNull ImageView collapseAppBarLeftButton, @NonNull TextView collapseAppBarRightText,
      @NonNull CollapsingToolbarLayout collapseToolbarLayout, @NonNull TextView freeMarkLabel,
      @NonNull TabLayout healthReportTabLayout, @NonNull ConstraintLayout layoutHealthBanner,
      @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvAnalyze, @NonNull ImageView uploadReportHeaderBg,
      @NonNull TextView uploadSurveyReport, @NonNull LinearLayout uploadSurveyReportLl) {
    this.rootView = rootView;
    this.collapseAppBarLeftButton = collapseAppBarLeftButton;
    this.collapseAppBarRightText = collapseAppBarRightText;
    this.collapseToolbarLayout = collapseToolbarLayout;
    this.freeMarkLabel = freeMarkLabel;
    this.healthReportTabLayout = healthReportTabLayout;
    this.layoutHealthBanner = layoutHealthBanner;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAnalyze = tvAnalyze;
    this.uploadReportHeaderBg = uploadReportHeaderBg;
    this.uploadSurveyReport = uploadSurveyReport;
    this.uploadSurveyReportLl = uploadSurveyReportLl;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Binds to an already inflated view whose tree holds every required id. The root must itself be
   * an AppBarLayout because of the cast at the return. If it is not, a ClassCastException is
   * thrown, but only after all lookups have succeeded.
   */
  @NonNull
  public static ViewHealthReportAppBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each break leaves this labeled block with id still holding the id just tried, which is what
    // the error path reports. Falling through to the return means every lookup succeeded.
    missingId: {
      id = R.id.collapseAppBarLeftButton;
      ImageView collapseAppBarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBarLeftButton == null) {
        break missingId;
      }

      id = R.id.collapseAppBarRightText;
      TextView collapseAppBarRightText = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBarRightText == null) {
        break missingId;
      }

      id = R.id.collapseToolbarLayout;
      CollapsingToolbarLayout collapseToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbarLayout == null) {
        break missingId;
      }

      id = R.id.freeMarkLabel;
      TextView freeMarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (freeMarkLabel == null) {
        break missingId;
      }

      id = R.id.healthReportTabLayout;
      TabLayout healthReportTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthReportTabLayout == null) {
        break missingId;
      }

      id = R.id.layoutHealthBanner;
      ConstraintLayout layoutHealthBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutHealthBanner == null) {
        break missingId;
      }

      // The order of lookups matters only for the error message. If toolbar and tvAnalyze were
      // both absent, the block would stop at toolbar, and that id would be the one named.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvAnalyze;
      TextView tvAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyze == null) {
        break missingId;
      }

      id = R.id.uploadReportHeaderBg;
      ImageView uploadReportHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (uploadReportHeaderBg == null) {
        break missingId;
      }

      id = R.id.uploadSurveyReport;
      TextView uploadSurveyReport = ViewBindings.findChildViewById(rootView, id);
      if (uploadSurveyReport == null) {
        break missingId;
      }

      id = R.id.uploadSurveyReportLl;
      LinearLayout uploadSurveyReportLl = ViewBindings.findChildViewById(rootView, id);
      if (uploadSurveyReportLl == null) {
        break missingId;
      }

      return new ViewHealthReportAppBarBinding((AppBarLayout) rootView, collapseAppBarLeftButton,
          collapseAppBarRightText, collapseToolbarLayout, freeMarkLabel, healthReportTabLayout,
          layoutHealthBanner, toolbar, toolbarTitle, tvAnalyze, uploadReportHeaderBg,
          uploadSurveyReport, uploadSurveyReportLl);
    }
    // Turns the numeric id into its full resource name, so a missing toolbar gives a name ending
    // in id/toolbar rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
