/*
 * Turns the fragment_g_series_custom_setting layout into a binding with a CoordinatorLayout root,
 * a collapsing app bar include and a RecyclerView. Its structure matches the alarm setting
 * binding, except that the include's id and field are named appBar. inflate builds the tree and
 * bind resolves both ids in order, failing on the first that is missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentGSeriesCustomSettingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds a ViewCollapseAppBarBinding, not the plain ViewAppBarBinding used by other screens'
   * appBar fields; appBar.getRoot() is the included view.
   */
  @NonNull
  public final ViewCollapseAppBarBinding appBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentGSeriesCustomSettingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding appBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGSeriesCustomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGSeriesCustomSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_g_series_custom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGSeriesCustomSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, before the recyclerView lookup.
      ViewCollapseAppBarBinding binding_appBar = ViewCollapseAppBarBinding.bind(appBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGSeriesCustomSettingBinding((CoordinatorLayout) rootView, binding_appBar,
          recyclerView);
    }
    // id keeps the failed lookup, appBar or recyclerView, and getResourceName expands it for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
