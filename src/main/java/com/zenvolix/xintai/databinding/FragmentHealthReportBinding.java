/*
 * Binds the fragment_health_report layout, whose CoordinatorLayout root holds an included app bar
 * and a ViewPager2. bind finds the app bar view and hands it to
 * ViewHealthReportAppBarBinding.bind, storing the nested binding rather than the raw view, then
 * finds the pager. inflate creates the tree and calls bind.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.welvaria.za.R;

public final class FragmentHealthReportBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewHealthReportAppBarBinding appBar;

  @NonNull
  public final ViewPager2 reportPager;

  public FragmentHealthReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewHealthReportAppBarBinding appBar, @NonNull ViewPager2 reportPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.reportPager = reportPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthReportBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup ids differ from field names: healthReportAppBar fills appBar and reportViewPager
      // fills reportPager, so a change to a layout id shows up here, not in the fields.
      id = R.id.healthReportAppBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs before the pager lookup, so any exception it throws propagates out
      // directly and is not turned into this method's missing-view message.
      ViewHealthReportAppBarBinding binding_appBar = ViewHealthReportAppBarBinding.bind(appBar);

      id = R.id.reportViewPager;
      ViewPager2 reportPager = ViewBindings.findChildViewById(rootView, id);
      if (reportPager == null) {
        break missingId;
      }

      return new FragmentHealthReportBinding((CoordinatorLayout) rootView, binding_appBar,
          reportPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
