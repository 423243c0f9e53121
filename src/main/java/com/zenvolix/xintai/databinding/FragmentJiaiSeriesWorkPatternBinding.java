/*
 * Binds the fragment_jiai_series_work_pattern layout, whose only required children are the app
 * bar, wrapped in its own binding, and a RecyclerView. The inflate overloads lead to bind, which
 * looks up the app bar first and the list second, and throws with the resource name of the first
 * ID it finds missing.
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

public final class FragmentJiaiSeriesWorkPatternBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Holds only the list view; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView workPatternRecyclerView;

  /**
   * Stores the references unchecked; only bind ensures that none is null.
   */
  public FragmentJiaiSeriesWorkPatternBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView workPatternRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.workPatternRecyclerView = workPatternRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiaiSeriesWorkPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiaiSeriesWorkPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind gets the layout's own root; attaching happens
    // after, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_jiai_series_work_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiSeriesWorkPatternBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // A break leaves id at the failed lookup, so a missing list reports workPatternRecyclerView
    // and a missing app bar reports appBar.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.workPatternRecyclerView;
      RecyclerView workPatternRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workPatternRecyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentJiaiSeriesWorkPatternBinding((LinearLayout) rootView, binding_appBar,
          workPatternRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
