/*
 * Binds the fragment_f_series_set_wifi layout, exposing an app bar binding, ssid and password
 * EditText fields, their title TextViews, a hint and a saveSetting TextView. inflate builds the
 * tree and calls bind, which checks appBar and six more ids in a fixed order. bind constructs the
 * binding only when every id resolves; the first missing id ends the call with a
 * NullPointerException that names it.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentFSeriesSetWifiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView hint;

  /**
   * password and ssid are EditText, and bind's lookup casts without a check, so a plain TextView
   * at either id fails with a ClassCastException.
   */
  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordTitle;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final EditText ssid;

  @NonNull
  public final TextView ssidTitle;

  public FragmentFSeriesSetWifiBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView hint, @NonNull EditText password,
      @NonNull TextView passwordTitle, @NonNull TextView saveSetting, @NonNull EditText ssid,
      @NonNull TextView ssidTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.hint = hint;
    this.password = password;
    this.passwordTitle = passwordTitle;
    this.saveSetting = saveSetting;
    this.ssid = ssid;
    this.ssidTitle = ssidTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesSetWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesSetWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root even when a parent is given; the
    // parent only shapes layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_f_series_set_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesSetWifiBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    missingId: {
      // appBar is looked up as a plain View because ViewAppBarBinding.bind takes a View; the
      // resulting binding, not the raw view, is what gets stored.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordTitle;
      TextView passwordTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordTitle == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.ssid;
      EditText ssid = ViewBindings.findChildViewById(rootView, id);
      if (ssid == null) {
        break missingId;
      }

      id = R.id.ssidTitle;
      TextView ssidTitle = ViewBindings.findChildViewById(rootView, id);
      if (ssidTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only here, after all lookups, so a wrong root type
      // surfaces as a ClassCastException only for a layout that has every id.
      return new FragmentFSeriesSetWifiBinding((LinearLayout) rootView, binding_appBar, hint,
          password, passwordTitle, saveSetting, ssid, ssidTitle);
    }
    // For a missing ssid, the message is "Missing required view with ID: " followed by a resource
    // name ending in id/ssid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
