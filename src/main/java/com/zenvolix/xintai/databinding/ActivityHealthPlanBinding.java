/*
 * Binds the health plan layout to typed fields: a LinearLayout root, an app bar wrapped in its own
 * binding type, a RecyclerView, a TabLayout and a SmartRefreshLayout. inflate creates the tree and
 * hands its root to bind, which resolves the four children in a fixed order and returns a binding
 * only if every one exists.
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
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHealthPlanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView healthPlanList;

  @NonNull
  public final TabLayout healthPlanTabLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityHealthPlanBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView healthPlanList,
      @NonNull TabLayout healthPlanTabLayout, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.healthPlanList = healthPlanList;
    this.healthPlanTabLayout = healthPlanTabLayout;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHealthPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the parent gives layout params and the inflated root is what bind
    // receives; a true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_health_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthPlanBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break straight to the error path while id still
    // names the view that was absent; later ids are not searched after the first failure.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.healthPlanList;
      RecyclerView healthPlanList = ViewBindings.findChildViewById(rootView, id);
      if (healthPlanList == null) {
        break missingId;
      }

      id = R.id.healthPlanTabLayout;
      TabLayout healthPlanTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (healthPlanTabLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All four children were found; the cast requires the root itself to be a LinearLayout.
      return new ActivityHealthPlanBinding((LinearLayout) rootView, binding_appBar, healthPlanList,
          healthPlanTabLayout, refreshLayout);
    }
    // Example: a tree without refreshLayout passes three lookups, then reports that id's full
    // resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
