/*
 * Keeps typed references to the views of one measure settings layout. Two of them, the app bar and
 * the measure setting block, are wrapped in their own nested bindings. The inflate methods create
 * the view tree and hand it to bind. bind checks five required children in declaration order and
 * builds the holder only when every one is present. Otherwise it throws with the resource name of
 * the first missing id. The fields are final and public, so callers read the views directly and
 * cannot swap them afterwards.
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

public final class FragmentIw36SeriesPpgHrvMeasureSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout headSetLayout;

  @NonNull
  public final TextView measureNow;

  /**
   * The measure setting block is held as a nested binding built from the included view, so callers
   * reach that block's own fields instead of its root.
   */
  @NonNull
  public final ViewMeasureSettingBinding measureSetting;

  @NonNull
  public final TextView saveSetting;

  public FragmentIw36SeriesPpgHrvMeasureSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull LinearLayout headSetLayout,
      @NonNull TextView measureNow, @NonNull ViewMeasureSettingBinding measureSetting,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headSetLayout = headSetLayout;
    this.measureNow = measureNow;
    this.measureSetting = measureSetting;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIw36SeriesPpgHrvMeasureSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIw36SeriesPpgHrvMeasureSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens through addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_iw36_series_ppg_hrv_measure_setting, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIw36SeriesPpgHrvMeasureSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.headSetLayout;
      LinearLayout headSetLayout = ViewBindings.findChildViewById(rootView, id);
      if (headSetLayout == null) {
        break missingId;
      }

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.measureSetting;
      // Like appBar, this child is fetched as a plain View because only
      // ViewMeasureSettingBinding.bind needs its concrete type. That nested bind runs before
      // saveSetting is checked, so it happens even when a later lookup then fails.
      View measureSetting = ViewBindings.findChildViewById(rootView, id);
      if (measureSetting == null) {
        break missingId;
      }
      ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureSetting);

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; otherwise this cast throws a ClassCastException
      // after all the lookups have succeeded.
      return new FragmentIw36SeriesPpgHrvMeasureSettingBinding((LinearLayout) rootView, binding_appBar,
          headSetLayout, measureNow, binding_measureSetting, saveSetting);
    }
    // With measureNow missing, for instance, id still equals R.id.measureNow here, and the message
    // names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
