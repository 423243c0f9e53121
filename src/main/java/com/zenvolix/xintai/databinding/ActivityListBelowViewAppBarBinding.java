/*
 * Binds a screen made of an app bar above a SmartRefreshLayout that holds a RecyclerView. inflate
 * creates the activity_list_below_view_app_bar tree and bind resolves the three required children
 * in order. The result is built only when all three are found; otherwise bind throws a
 * NullPointerException naming the first absent id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityListBelowViewAppBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * The SmartRefreshLayout is bound as its own field, separate from the list, so refresh state and
   * list contents are handled through two different views.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView valueHistoryRecyclerView;

  public ActivityListBelowViewAppBarBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView valueHistoryRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.refreshLayout = refreshLayout;
    this.valueHistoryRecyclerView = valueHistoryRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListBelowViewAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListBelowViewAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root even when a parent is
    // given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_list_below_view_app_bar, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListBelowViewAppBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      // Found only after the app bar binding has been built, so an absent app bar is reported
      // first even if this view is missing too.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.valueHistoryRecyclerView;
      RecyclerView valueHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (valueHistoryRecyclerView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top-level element has to stay a
      // LinearLayout.
      return new ActivityListBelowViewAppBarBinding((LinearLayout) rootView, binding_appBar,
          refreshLayout, valueHistoryRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
