/*
 * Binds the activity_sport_history layout: a LinearLayout root holding an included app bar, a
 * RecyclerView, a SmartRefreshLayout and a year filter TextView. inflate builds the tree and
 * passes its root to bind. bind finds each required child by id in order and wraps the app bar in
 * its own binding. It constructs the instance only when all four lookups succeed; otherwise it
 * throws with the first missing view's resource name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySportHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView monthGroupRecyclerView;

  /**
   * Typed as the SmartRefreshLayout library class, so holders of this binding can use its API
   * without casting.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView yearFilter;

  public ActivitySportHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView monthGroupRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView yearFilter) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.monthGroupRecyclerView = monthGroupRecyclerView;
    this.refreshLayout = refreshLayout;
    this.yearFilter = yearFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params, while the
    // returned view stays the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_sport_history, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportHistoryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order appBar, monthGroupRecyclerView, refreshLayout, yearFilter. If both
    // refreshLayout and yearFilter are absent, id is R.id.refreshLayout at the break, and only
    // that name appears in the message.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar's nested binding is built before the remaining three lookups, so any failure
      // from that call surfaces first.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.monthGroupRecyclerView;
      RecyclerView monthGroupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (monthGroupRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.yearFilter;
      TextView yearFilter = ViewBindings.findChildViewById(rootView, id);
      if (yearFilter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivitySportHistoryBinding((LinearLayout) rootView, binding_appBar,
          monthGroupRecyclerView, refreshLayout, yearFilter);
    }
    // Reached only through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
