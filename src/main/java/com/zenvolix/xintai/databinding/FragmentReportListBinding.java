/*
 * Binds the report-list layout, whose root is a LinearLayout, to a SmartRefreshLayout, a
 * RecyclerView, a MarqueTextView tip and the LinearLayout that holds the tip. The inflate
 * overloads inflate the layout and call bind. bind looks up the four children by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.MarqueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentReportListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView reportRecyclerView;

  @NonNull
  public final MarqueTextView reportServeTip;

  /**
   * Filled from the view with id reportServeTipLl; the field name and the layout id differ.
   */
  @NonNull
  public final LinearLayout reportServeTipLayout;

  public FragmentReportListBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView reportRecyclerView,
      @NonNull MarqueTextView reportServeTip, @NonNull LinearLayout reportServeTipLayout) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.reportRecyclerView = reportRecyclerView;
    this.reportServeTip = reportServeTip;
    this.reportServeTipLayout = reportServeTipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams for parent while
    // still returning the root to bind.
    View root = inflater.inflate(R.layout.fragment_report_list, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportListBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still holding that view's id, so the error names
    // the earliest missing child.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.reportRecyclerView;
      RecyclerView reportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportRecyclerView == null) {
        break missingId;
      }

      id = R.id.reportServeTip;
      MarqueTextView reportServeTip = ViewBindings.findChildViewById(rootView, id);
      if (reportServeTip == null) {
        break missingId;
      }

      // The lookup id differs from the field name: the view found under reportServeTipLl becomes
      // reportServeTipLayout.
      id = R.id.reportServeTipLl;
      LinearLayout reportServeTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportServeTipLayout == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentReportListBinding((LinearLayout) rootView, refreshLayout,
          reportRecyclerView, reportServeTip, reportServeTipLayout);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
