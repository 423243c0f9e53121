/*
 * Binds the profile-mode layout, with an app bar, two radio choices and a save control, to typed
 * fields. inflate builds the tree and hands its root to bind. bind looks the views up in a fixed
 * order and wraps the app bar in a ViewAppBarBinding. It then returns one object with final
 * fields, or throws naming the first view it could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentTwSeriesProfileModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RadioButton ring;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final RadioButton silent;

  public FragmentTwSeriesProfileModeBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RadioButton ring,
      @NonNull TextView saveSetting, @NonNull RadioButton silent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ring = ring;
    this.saveSetting = saveSetting;
    this.silent = silent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwSeriesProfileModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwSeriesProfileModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater only borrows parent for layout params; the
    // conditional addView performs any attaching.
    View root = inflater.inflate(R.layout.fragment_tw_series_profile_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwSeriesProfileModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // The lookup order is appBar, ring, saveSetting, then silent, and this order decides which
    // name is reported. If both saveSetting and silent are missing, the message names saveSetting,
    // because silent is never searched.
    missingId: {
      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        id = R.id.ring;
        RadioButton ring = ViewBindings.findChildViewById(rootView, id);
        if (ring != null) {
          id = R.id.saveSetting;
          TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
          if (saveSetting != null) {
            id = R.id.silent;
            RadioButton silent = ViewBindings.findChildViewById(rootView, id);
            if (silent != null) {
              // The constructor's order (appBar, ring, saveSetting, silent) matches the lookup
              // order. ring and silent are both RadioButtons, so swapping them would compile but
              // cross the fields.
              return new FragmentTwSeriesProfileModeBinding((LinearLayout) rootView, binding_appBar,
                  ring, saveSetting, silent);
            }
          }
        }
        // Any failed nested check after the app bar falls through to here. A missing app bar skips
        // the block, but still reaches the throw with id at R.id.appBar.
        break missingId;
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
