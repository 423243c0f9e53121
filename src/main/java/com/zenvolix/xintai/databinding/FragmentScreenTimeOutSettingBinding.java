/*
 * Binds the fragment_screen_time_out_setting layout: inflate produces the root view, and bind
 * resolves a nested app bar binding plus three required children into final fields. Lookups run in
 * the order collapseAppBar, saveSetting, second, secondsRulerView. The first one missing stops the
 * process with a NullPointerException carrying its resource name, so no partly filled instance is
 * returned.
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

public final class FragmentScreenTimeOutSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView second;

  /**
   * Filled from the view with id secondsRulerView, so searching the layout for this field's name
   * will not find it.
   */
  @NonNull
  public final RulerView secondsRuler;

  public FragmentScreenTimeOutSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView saveSetting,
      @NonNull TextView second, @NonNull RulerView secondsRuler) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.saveSetting = saveSetting;
    this.second = second;
    this.secondsRuler = secondsRuler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScreenTimeOutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenTimeOutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; when attachToParent is true the view is
    // attached on the next lines, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_screen_time_out_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenTimeOutSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so a missing collapseAppBar is
      // reported even if other views are also absent.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.second;
      TextView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.secondsRulerView;
      RulerView secondsRuler = ViewBindings.findChildViewById(rootView, id);
      if (secondsRuler == null) {
        break missingId;
      }

      return new FragmentScreenTimeOutSettingBinding((LinearLayout) rootView, binding_collapseAppBar,
          saveSetting, second, secondsRuler);
    }
    // Reached only through a break, with id still holding the lookup that failed, e.g. R.id.second
    // if saveSetting was found but second was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
