/*
 * Binds the views of the ECG record list layout, whose root is a CoordinatorLayout. The inflate
 * overloads pass the root to bind. bind looks up four required children by id and wraps the
 * collapsing app bar in its own binding. It throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHeartEcgRecordListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewCollapseAppBarBinding appBar;

  @NonNull
  public final TextView ecgAnalyzeServiceTip;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityHeartEcgRecordListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding appBar, @NonNull TextView ecgAnalyzeServiceTip,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ecgAnalyzeServiceTip = ecgAnalyzeServiceTip;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartEcgRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartEcgRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is attached afterwards
    // only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_heart_ecg_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartEcgRecordListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so with both recyclerView and
      // refreshLayout absent the error names only recyclerView.
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.ecgAnalyzeServiceTip;
      TextView ecgAnalyzeServiceTip = ViewBindings.findChildViewById(rootView, id);
      if (ecgAnalyzeServiceTip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityHeartEcgRecordListBinding((CoordinatorLayout) rootView,
          binding_collapseAppBar, ecgAnalyzeServiceTip, recyclerView, refreshLayout);
    }
    // id still holds the id of the failed lookup, so the message reports that view by resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
