/*
 * Wraps the root LinearLayout of the fragment_a_series_schedule_setting layout and returns it from
 * getRoot; no child views are kept. Both inflate overloads end in bind, which only checks the view
 * for null and casts it.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvaria.za.R;

public final class FragmentASeriesScheduleSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentASeriesScheduleSettingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can size the root from
    // parent's layout params, while attaching is left to addView below; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_a_series_schedule_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesScheduleSettingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not a LinearLayout fails here with ClassCastException.
    return new FragmentASeriesScheduleSettingBinding((LinearLayout) rootView);
  }
}
