/*
 * Holds typed references to a small settings layout made of an app bar, a measure setting block
 * and a save text. The app bar and the measure block are both exposed as nested bindings. inflate
 * creates the tree and hands it to bind. bind resolves the three children in order and either
 * returns the holder or throws, naming the first missing id.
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

public final class FragmentJiaiAtrialFibrillationSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * This is the nested binding of the included measure block, so its inner views are reached
   * through this field's own members.
   */
  @NonNull
  public final ViewMeasureSettingBinding measureSetting;

  @NonNull
  public final TextView saveSetting;

  public FragmentJiaiAtrialFibrillationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ViewMeasureSettingBinding measureSetting,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.measureSetting = measureSetting;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiaiAtrialFibrillationSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiaiAtrialFibrillationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it, so a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_jiai_atrial_fibrillation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiAtrialFibrillationSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.measureSetting;
      View measureSetting = ViewBindings.findChildViewById(rootView, id);
      if (measureSetting == null) {
        break missingId;
      }
      // The nested bind runs as soon as the block is found, before saveSetting is checked, so it
      // happens even if that later check fails.
      ViewMeasureSettingBinding binding_measureSetting = ViewMeasureSettingBinding.bind(measureSetting);

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws a ClassCastException after
      // the lookups succeed.
      return new FragmentJiaiAtrialFibrillationSettingBinding((LinearLayout) rootView, binding_appBar,
          binding_measureSetting, saveSetting);
    }
    // id still names the failed lookup. A missing saveSetting, for instance, produces a message
    // ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
