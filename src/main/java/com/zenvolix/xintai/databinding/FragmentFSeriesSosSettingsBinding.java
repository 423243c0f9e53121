/*
 * Binds the fragment_f_series_sos_settings layout, exposing an app bar binding, a saveSetting
 * TextView and three AutoCompleteTextView fields: firstPhoneNum, secondPhoneNum and thirdPhoneNum.
 * inflate builds the view tree and hands its root to bind, which looks up each id under that root.
 * bind returns a new binding only when all ids are found; the first id not found ends bind with a
 * NullPointerException whose message carries that id's resource name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentFSeriesSosSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Typed as AutoCompleteTextView; bind's lookup casts without a check, so the layout must use
   * that class or a subclass at each of the three phone ids.
   */
  @NonNull
  public final AutoCompleteTextView firstPhoneNum;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final AutoCompleteTextView secondPhoneNum;

  @NonNull
  public final AutoCompleteTextView thirdPhoneNum;

  public FragmentFSeriesSosSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull AutoCompleteTextView firstPhoneNum,
      @NonNull TextView saveSetting, @NonNull AutoCompleteTextView secondPhoneNum,
      @NonNull AutoCompleteTextView thirdPhoneNum) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstPhoneNum = firstPhoneNum;
    this.saveSetting = saveSetting;
    this.secondPhoneNum = secondPhoneNum;
    this.thirdPhoneNum = thirdPhoneNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesSosSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesSosSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching, when requested, is a separate addView
    // and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_f_series_sos_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesSosSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource that was not found.
    int id;
    // With saveSetting missing, the walk stops after firstPhoneNum succeeds, id holds
    // R.id.saveSetting, and the two later number fields are never looked up.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.firstPhoneNum;
      AutoCompleteTextView firstPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (firstPhoneNum == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.secondPhoneNum;
      AutoCompleteTextView secondPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (secondPhoneNum == null) {
        break missingId;
      }

      id = R.id.thirdPhoneNum;
      AutoCompleteTextView thirdPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (thirdPhoneNum == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout means bind rejects a root of another type even when
      // appBar and all four other ids exist beneath it.
      return new FragmentFSeriesSosSettingsBinding((LinearLayout) rootView, binding_appBar,
          firstPhoneNum, saveSetting, secondPhoneNum, thirdPhoneNum);
    }
    // Turns the stored id into a readable package:type/entry name before throwing, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
