/*
 * Binds the interval setting layout, holding its app bar binding, a RulerView, a value TextView
 * and a save TextView. inflate builds the view tree and calls bind, which performs four lookups in
 * a fixed order and either returns a fully populated binding or throws for the first ID it cannot
 * find. Fields are final, so the references never change after construction.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentASeriesIntervalSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RulerView intervalRulerView;

  @NonNull
  public final TextView intervalValue;

  @NonNull
  public final TextView saveSetting;

  public FragmentASeriesIntervalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RulerView intervalRulerView,
      @NonNull TextView intervalValue, @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.intervalRulerView = intervalRulerView;
    this.intervalValue = intervalValue;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesIntervalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesIntervalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A true attachToParent is honored by addView afterwards and needs a
    // non-null parent, or a NullPointerException is thrown.
    View root = inflater.inflate(R.layout.fragment_a_series_interval_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesIntervalSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, and the last value assigned to id identifies which
    // view was absent.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view is turned into its own binding before the ruler, value and save lookups
      // run.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.intervalRulerView;
      RulerView intervalRulerView = ViewBindings.findChildViewById(rootView, id);
      if (intervalRulerView == null) {
        break missingId;
      }

      id = R.id.intervalValue;
      TextView intervalValue = ViewBindings.findChildViewById(rootView, id);
      if (intervalValue == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // The root cast means bind accepts only a layout whose root is a LinearLayout.
      return new FragmentASeriesIntervalSettingBinding((LinearLayout) rootView, binding_appBar,
          intervalRulerView, intervalValue, saveSetting);
    }
    // Example: if intervalValue is absent, the message names R.id.intervalValue; the ruler lookup
    // before it had already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
