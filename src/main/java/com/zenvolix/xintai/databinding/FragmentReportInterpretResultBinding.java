/*
 * Binds the report-interpretation result layout, whose root is a ConstraintLayout, to a nested app
 * bar binding, a flag tip, date and remark TextViews, and two RecyclerViews, one for pictures and
 * one for result rows. The inflate overloads inflate the layout and pass the root to bind. bind
 * finds the six children by id in a fixed order, and the first missing one stops the search and
 * raises a NullPointerException with its resource name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentReportInterpretResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView interpretFlagTip;

  /**
   * One of two RecyclerViews in this layout; each is bound by its own id, so each can be given its
   * own adapter.
   */
  @NonNull
  public final RecyclerView pictureRecyclerView;

  @NonNull
  public final TextView reportDate;

  @NonNull
  public final TextView reportRemark;

  @NonNull
  public final RecyclerView reportResultRecyclerView;

  public FragmentReportInterpretResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView interpretFlagTip,
      @NonNull RecyclerView pictureRecyclerView, @NonNull TextView reportDate,
      @NonNull TextView reportRemark, @NonNull RecyclerView reportResultRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.interpretFlagTip = interpretFlagTip;
    this.pictureRecyclerView = pictureRecyclerView;
    this.reportDate = reportDate;
    this.reportRemark = reportRemark;
    this.reportResultRecyclerView = reportResultRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportInterpretResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportInterpretResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the inflater create LayoutParams for parent
    // while returning the inflated root to bind.
    View root = inflater.inflate(R.layout.fragment_report_interpret_result, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportInterpretResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; if both reportDate and reportRemark were missing, only
    // reportDate would be reported, because the block exits at the first null.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind checks the included app bar's children and can throw by itself.
      ViewAppBarBinding appBar_ = ViewAppBarBinding.bind(appBar);

      id = R.id.interpretFlagTip;
      TextView interpretFlagTip = ViewBindings.findChildViewById(rootView, id);
      if (interpretFlagTip == null) {
        break missingId;
      }

      id = R.id.pictureRecyclerView;
      RecyclerView pictureRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pictureRecyclerView == null) {
        break missingId;
      }

      id = R.id.reportDate;
      TextView reportDate = ViewBindings.findChildViewById(rootView, id);
      if (reportDate == null) {
        break missingId;
      }

      id = R.id.reportRemark;
      TextView reportRemark = ViewBindings.findChildViewById(rootView, id);
      if (reportRemark == null) {
        break missingId;
      }

      id = R.id.reportResultRecyclerView;
      RecyclerView reportResultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportResultRecyclerView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentReportInterpretResultBinding((ConstraintLayout) rootView, appBar_,
          interpretFlagTip, pictureRecyclerView, reportDate, reportRemark, reportResultRecyclerView);
    }
    // The numeric id is turned into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
