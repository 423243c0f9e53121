/*
 * Binds a chart header laid out in a ConstraintLayout: previous-date and next-date buttons, a
 * selected-date label, a show-all text, a module name, and a TabLayout with its own FrameLayout.
 * bind is the normal way in. It resolves the seven required children, stops at the first absent
 * one, and otherwise passes them with the root to the constructor. The binding holds only
 * references, and getRoot returns the root it was built with.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.tabs.TabLayout;

public final class ViewModuleChartHeadTabLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton nextDate;

  @NonNull
  public final ImageButton previousDate;

  @NonNull
  public final TextView selectedDate;

  @NonNull
  public final TextView showAllData;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutParentLayout;

  @NonNull
  public final TextView tabModuleName;

  /**
   * Assigns each view as given, with no checks; any values that arrive through bind are all
   * non-null.
   */
  public ViewModuleChartHeadTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton nextDate, @NonNull ImageButton previousDate,
      @NonNull TextView selectedDate, @NonNull TextView showAllData, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout tabLayoutParentLayout, @NonNull TextView tabModuleName) {
    this.rootView = rootView;
    this.nextDate = nextDate;
    this.previousDate = previousDate;
    this.selectedDate = selectedDate;
    this.showAllData = showAllData;
    this.tabLayout = tabLayout;
    this.tabLayoutParentLayout = tabLayoutParentLayout;
    this.tabModuleName = tabModuleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated header's root. It is cast to ConstraintLayout at the return, so any other
   * root type fails with a ClassCastException after the lookups finish.
   */
  @NonNull
  public static ViewModuleChartHeadTabLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order written and stop at the first null. If both tabLayout and
    // tabModuleName were absent, id would still equal R.id.tabLayout when the block is left, so
    // only tabLayout is reported.
    missingId: {
      id = R.id.nextDate;
      ImageButton nextDate = ViewBindings.findChildViewById(rootView, id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.previousDate;
      ImageButton previousDate = ViewBindings.findChildViewById(rootView, id);
      if (previousDate == null) {
        break missingId;
      }

      id = R.id.selectedDate;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.showAllData;
      TextView showAllData = ViewBindings.findChildViewById(rootView, id);
      if (showAllData == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The FrameLayout is found by its own id, not taken from the tab layout, so both entries
      // must exist in the layout.
      id = R.id.tabLayoutParentLayout;
      FrameLayout tabLayoutParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutParentLayout == null) {
        break missingId;
      }

      id = R.id.tabModuleName;
      TextView tabModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tabModuleName == null) {
        break missingId;
      }

      return new ViewModuleChartHeadTabLayoutBinding((ConstraintLayout) rootView, nextDate,
          previousDate, selectedDate, showAllData, tabLayout, tabLayoutParentLayout, tabModuleName);
    }
    // Resolves the failing id to its resource name for the message. The id here is always one of
    // the seven R.id values assigned just before a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
