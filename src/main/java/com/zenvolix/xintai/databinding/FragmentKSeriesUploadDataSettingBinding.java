/*
 * Gives typed access to the upload-data settings layout. inflate creates the tree, and bind checks
 * it for the app bar, three TextView and LinearLayout pairs and a save TextView, then passes them
 * in that order to the constructor. A single missing id stops bind with an exception that carries
 * the resource name. The included app bar gets its own binding object. All fields are final and
 * set once, so one binding instance matches exactly one inflated tree.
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

public final class FragmentKSeriesUploadDataSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView hrRate;

  @NonNull
  public final LinearLayout hrRateLayout;

  @NonNull
  public final TextView locateRate;

  @NonNull
  public final LinearLayout locateRateLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView tempRate;

  @NonNull
  public final LinearLayout tempRateLayout;

  /**
   * Performs no lookups or checks of its own; a binding built directly with this constructor only
   * holds what the caller passes in.
   */
  public FragmentKSeriesUploadDataSettingBinding(@NonNull LinearLayout root,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView hrRate,
      @NonNull LinearLayout hrRateLayout, @NonNull TextView locateRate,
      @NonNull LinearLayout locateRateLayout, @NonNull TextView saveSetting,
      @NonNull TextView tempRate, @NonNull LinearLayout tempRateLayout) {
    this.root = root;
    this.appBar = appBar;
    this.hrRate = hrRate;
    this.hrRateLayout = hrRateLayout;
    this.locateRate = locateRate;
    this.locateRateLayout = locateRateLayout;
    this.saveSetting = saveSetting;
    this.tempRate = tempRate;
    this.tempRateLayout = tempRateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentKSeriesUploadDataSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKSeriesUploadDataSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which is
    // what bind expects. addView then attaches it only on request, and that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_k_series_upload_data_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKSeriesUploadDataSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBar;
      // The lookups run in field order, and each one is skipped once an earlier one fails, so at
      // most one id is ever reported.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout is bound before the remaining lookups, so any failure in its bind
      // surfaces before hrRate and the later views are checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.hrRate;
      // The lookup is generic and takes its type from the target variable, so a view with this id
      // but a different class fails with a ClassCastException rather than the named error.
      TextView hrRate = ViewBindings.findChildViewById(rootView, id);
      if (hrRate == null) {
        break missingId;
      }

      id = R.id.hrRateLayout;
      LinearLayout hrRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (hrRateLayout == null) {
        break missingId;
      }

      id = R.id.locateRate;
      TextView locateRate = ViewBindings.findChildViewById(rootView, id);
      if (locateRate == null) {
        break missingId;
      }

      id = R.id.locateRateLayout;
      LinearLayout locateRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (locateRateLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.tempRate;
      TextView tempRate = ViewBindings.findChildViewById(rootView, id);
      if (tempRate == null) {
        break missingId;
      }

      id = R.id.tempRateLayout;
      LinearLayout tempRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (tempRateLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; a different root type
      // breaks here after every child lookup has already succeeded.
      return new FragmentKSeriesUploadDataSettingBinding((LinearLayout) rootView, binding_appBar,
          hrRate, hrRateLayout, locateRate, locateRateLayout, saveSetting, tempRate,
          tempRateLayout);
    }
    // id still holds the value set just before the failed lookup. For example, if tempRate is
    // missing, the message names the tempRate resource even though tempRateLayout was never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
