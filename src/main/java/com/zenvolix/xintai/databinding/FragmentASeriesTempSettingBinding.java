/*
 * Gathers the views of the fragment_a_series_temp_setting layout: a LinearLayout root, a nested
 * app bar binding, another LinearLayout, two TextViews, a SwitchMaterial and a RulerView.
 * Construction goes through inflate, which creates the tree, then bind, which resolves six IDs one
 * after another. The object is built only once all six are found. A missing ID stops the search at
 * once and raises NullPointerException naming that ID, so views later in the order are not looked
 * up.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentASeriesTempSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout remindIntervalLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final SwitchMaterial switchToggle;

  @NonNull
  public final TextView tempHighAlertValue;

  @NonNull
  public final RulerView tempHighValueRulerView;

  public FragmentASeriesTempSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull LinearLayout remindIntervalLayout,
      @NonNull TextView saveSetting, @NonNull SwitchMaterial switchToggle,
      @NonNull TextView tempHighAlertValue, @NonNull RulerView tempHighValueRulerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.remindIntervalLayout = remindIntervalLayout;
    this.saveSetting = saveSetting;
    this.switchToggle = switchToggle;
    this.tempHighAlertValue = tempHighAlertValue;
    this.tempHighValueRulerView = tempHighValueRulerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesTempSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesTempSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attaching is done by addView below, and
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_a_series_temp_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesTempSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup that succeeds falls through to the next; the first one that returns null jumps
    // past the return to the error path after this block.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // appBar is kept as a ViewAppBarBinding built from the found view rather than as a plain
      // View.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.remindIntervalLayout;
      LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindIntervalLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.switchToggle;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.tempHighAlertValue;
      TextView tempHighAlertValue = ViewBindings.findChildViewById(rootView, id);
      if (tempHighAlertValue == null) {
        break missingId;
      }

      id = R.id.tempHighValueRulerView;
      RulerView tempHighValueRulerView = ViewBindings.findChildViewById(rootView, id);
      if (tempHighValueRulerView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout; a layout with any other root type fails here with
      // ClassCastException even after all six children were found.
      return new FragmentASeriesTempSettingBinding((LinearLayout) rootView, binding_appBar,
          remindIntervalLayout, saveSetting, switchToggle, tempHighAlertValue,
          tempHighValueRulerView);
    }
    // Example: if saveSetting and switchToggle are both absent, the search stops at saveSetting,
    // so only that name appears in the message and the missing switchToggle goes unreported until
    // the first is added.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
