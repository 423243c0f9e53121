/*
 * Binds the fragment_jiai_series_upload_hr_bp_setting layout, exposing three RulerViews, three
 * FrameLayouts, eight TextViews and two nested bindings, one for the app bar and one for a
 * measure-setting block. Both inflate overloads inflate the layout detached, attach it if asked
 * and pass the root to bind, which a caller can also use on a root it already has. bind checks all
 * sixteen required views in a fixed order, wraps the two nested ones in their own binding types,
 * and builds the instance only when every lookup succeeds. Otherwise it throws with the resource
 * name of the first ID it could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentJiaiSeriesUploadHrBpSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  /**
   * A nested binding for the app bar, built by bind from the view under ID appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView bpAlertValue;

  @NonNull
  public final RulerView bpRulerView;

  @NonNull
  public final TextView highAlertValue;

  @NonNull
  public final RulerView highHrRulerView;

  @NonNull
  public final TextView lowAlertValue;

  @NonNull
  public final RulerView lowHrRulerView;

  @NonNull
  public final TextView measureNow;

  /**
   * A nested binding built from the view under ID measureSetting; that block's own children are
   * reached through it, not through fields of this class.
   */
  @NonNull
  public final ViewMeasureSettingBinding measureSetting;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerBpLayout;

  @NonNull
  public final FrameLayout rulerLayout;

  /**
   * A separate container with its own ID, distinct from rulerLayout and rulerBpLayout; each of the
   * three is looked up on its own.
   */
  @NonNull
  public final FrameLayout rulerLayout2;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView valueUnit;

  /**
   * Stores all seventeen references as given with no checks; the parameter order matches the field
   * order, with the root first, and the non-null guarantee holds only for instances made by bind.
   */
  public FragmentJiaiSeriesUploadHrBpSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertName, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView bpAlertValue, @NonNull RulerView bpRulerView, @NonNull TextView highAlertValue,
      @NonNull RulerView highHrRulerView, @NonNull TextView lowAlertValue,
      @NonNull RulerView lowHrRulerView, @NonNull TextView measureNow,
      @NonNull ViewMeasureSettingBinding measureSetting, @NonNull TextView reset,
      @NonNull FrameLayout rulerBpLayout, @NonNull FrameLayout rulerLayout,
      @NonNull FrameLayout rulerLayout2, @NonNull TextView saveSetting,
      @NonNull TextView valueUnit) {
    this.rootView = rootView;
    this.alertName = alertName;
    this.appBar = appBar;
    this.bpAlertValue = bpAlertValue;
    this.bpRulerView = bpRulerView;
    this.highAlertValue = highAlertValue;
    this.highHrRulerView = highHrRulerView;
    this.lowAlertValue = lowAlertValue;
    this.lowHrRulerView = lowHrRulerView;
    this.measureNow = measureNow;
    this.measureSetting = measureSetting;
    this.reset = reset;
    this.rulerBpLayout = rulerBpLayout;
    this.rulerLayout = rulerLayout;
    this.rulerLayout2 = rulerLayout2;
    this.saveSetting = saveSetting;
    this.valueUnit = valueUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given layout params from a
   * parent.
   */
  @NonNull
  public static FragmentJiaiSeriesUploadHrBpSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static FragmentJiaiSeriesUploadHrBpSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater pick layout params for it while
    // keeping the returned view the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_jiai_series_upload_hr_bp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiSeriesUploadHrBpSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // Any break skips the constructor call and drops to the throw, and id keeps the value set just
    // before the failed lookup.
    missingId: {
      id = R.id.alertName;
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The raw app bar view is wrapped at once, before the next lookup reassigns id, so later
      // code handles only the binding.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bpAlertValue;
      TextView bpAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (bpAlertValue == null) {
        break missingId;
      }

      id = R.id.bpRulerView;
      RulerView bpRulerView = ViewBindings.findChildViewById(rootView, id);
      if (bpRulerView == null) {
        break missingId;
      }

      id = R.id.highAlertValue;
      TextView highAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (highAlertValue == null) {
        break missingId;
      }

      id = R.id.highHrRulerView;
      RulerView highHrRulerView = ViewBindings.findChildViewById(rootView, id);
      if (highHrRulerView == null) {
        break missingId;
      }

      id = R.id.lowAlertValue;
      TextView lowAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (lowAlertValue == null) {
        break missingId;
      }

      id = R.id.lowHrRulerView;
      RulerView lowHrRulerView = ViewBindings.findChildViewById(rootView, id);
      if (lowHrRulerView == null) {
        break missingId;
      }

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.measureSetting;
      View measureSetting = ViewBindings.findChildViewById(rootView, id);
      if (measureSetting == null) {
        break missingId;
      }
      // Like the app bar, this view is passed on only in its wrapped form; the raw view stays
      // local to bind.
      ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureSetting);

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rulerBpLayout;
      FrameLayout rulerBpLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerBpLayout == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.rulerLayout2;
      FrameLayout rulerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout2 == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.valueUnit;
      TextView valueUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast needs the layout's root to be a
      // LinearLayout.
      return new FragmentJiaiSeriesUploadHrBpSettingBinding((LinearLayout) rootView, alertName,
          binding_appBar, bpAlertValue, bpRulerView, highAlertValue, highHrRulerView, lowAlertValue,
          lowHrRulerView, measureNow, binding_measureSetting, reset, rulerBpLayout, rulerLayout,
          rulerLayout2, saveSetting, valueUnit);
    }
    // Lookups run in a fixed order, so only the first missing view is reported; e.g. with
    // valueUnit, the last one, absent, the message ends in id/valueUnit and comes only after the
    // fifteen earlier views were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
