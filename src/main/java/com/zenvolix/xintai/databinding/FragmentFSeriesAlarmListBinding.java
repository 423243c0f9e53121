/*
 * Binds the fragment_f_series_alarm_list layout, a LinearLayout root with an app bar and a
 * RecyclerView, to typed fields. Both inflate overloads end in bind, which checks appBar before
 * recyclerView and throws with the resource name of the first view it cannot find.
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

public final class FragmentFSeriesAlarmListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentFSeriesAlarmListBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFSeriesAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true relies on the addView below and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesAlarmListBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the value set before the lookup that failed, which the throw below reports.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Only reached when both views were found; rootView must be a LinearLayout or this cast
      // throws.
      return new FragmentFSeriesAlarmListBinding((LinearLayout) rootView, binding_appBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
