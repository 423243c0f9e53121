/*
 * Gives typed access to the views of the activity_module_combination layout, whose root must be a
 * ConstraintLayout. inflate builds the tree and passes its root to bind, which resolves appBar
 * into a nested ViewAppBarBinding and looks up two RecyclerViews, a SmartRefreshLayout and a
 * TextView. Lookup stops at the first absent id, whose resource name goes into the thrown
 * NullPointerException.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityModuleCombinationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * One of two RecyclerView fields; hiddenRecyclerView and shownRecyclerView are separate views
   * with distinct ids, so neither can stand in for the other in the layout.
   */
  @NonNull
  public final RecyclerView hiddenRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView shownRecyclerView;

  /**
   * Filled from the view with id tvTip, so the field name and the layout id differ.
   */
  @NonNull
  public final TextView tip;

  /**
   * Stores the resolved views and the nested appBar binding as they are.
   */
  public ActivityModuleCombinationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView hiddenRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView shownRecyclerView,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.hiddenRecyclerView = hiddenRecyclerView;
    this.refreshLayout = refreshLayout;
    this.shownRecyclerView = shownRecyclerView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModuleCombinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens below when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_module_combination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleCombinationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Order of lookups is appBar, hiddenRecyclerView, refreshLayout, shownRecyclerView, tvTip. For
    // example, if both lists are absent, only hiddenRecyclerView is reported because the block
    // exits there.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is made from the found appBar view before the lists are looked up.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.hiddenRecyclerView;
      RecyclerView hiddenRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shownRecyclerView;
      RecyclerView shownRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shownRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new ActivityModuleCombinationBinding((ConstraintLayout) rootView, binding_appBar,
          hiddenRecyclerView, refreshLayout, shownRecyclerView, tip);
    }
    // For a missing tip, the message carries the tvTip resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
