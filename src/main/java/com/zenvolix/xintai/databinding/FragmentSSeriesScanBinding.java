/*
 * Exposes the views of the fragment_s_series_scan layout as typed final fields. inflate inflates
 * the layout and passes its LinearLayout root to bind. bind finds each required child view beneath
 * that root in a fixed order and wraps the included plain app bar in a ViewAppBarBinding, not the
 * collapsing variant used by sibling bindings. It either returns an instance holding all of them
 * or throws, naming the first missing ID.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentSSeriesScanBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another root type fails with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included app bar; its inner views are reached through it rather than
   * through this class.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView getHelpTips;

  @NonNull
  public final TextView scanDevice;

  @NonNull
  public final TextView scanQRCode;

  @NonNull
  public final RecyclerView scanResultDeviceList;

  @NonNull
  public final ProgressBar scanning;

  @NonNull
  public final TextView scanningHint;

  @NonNull
  public final TextView turnOnBluetoothHint;

  /**
   * A LinearLayout found by its own ID below the root, separate from rootView even though both
   * share the same class.
   */
  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final ImageView watchImg;

  /**
   * Stores every reference as passed, with no null checks; bind is what guarantees they are
   * present.
   */
  public FragmentSSeriesScanBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView getHelpTips,
      @NonNull TextView scanDevice, @NonNull TextView scanQRCode,
      @NonNull RecyclerView scanResultDeviceList, @NonNull ProgressBar scanning,
      @NonNull TextView scanningHint, @NonNull TextView turnOnBluetoothHint,
      @NonNull LinearLayout viewGroup, @NonNull ImageView watchImg) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.getHelpTips = getHelpTips;
    this.scanDevice = scanDevice;
    this.scanQRCode = scanQRCode;
    this.scanResultDeviceList = scanResultDeviceList;
    this.scanning = scanning;
    this.scanningHint = scanningHint;
    this.turnOnBluetoothHint = turnOnBluetoothHint;
    this.viewGroup = viewGroup;
    this.watchImg = watchImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSSeriesScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSSeriesScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's own root is returned; the parent, if any, only
    // provides layout parameters until the manual attach.
    View root = inflater.inflate(R.layout.fragment_s_series_scan, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSSeriesScanBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that, after a break, it names the lookup that failed.
    int id;
    // Lookups run in a fixed order. If appBar and getHelpTips are found but scanDevice is not, the
    // block exits with id equal to R.id.scanDevice, and none of the later views are searched for.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Exceptions from binding the included bar propagate directly and never reach the missing-ID
      // report.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.getHelpTips;
      TextView getHelpTips = ViewBindings.findChildViewById(rootView, id);
      if (getHelpTips == null) {
        break missingId;
      }

      id = R.id.scanDevice;
      TextView scanDevice = ViewBindings.findChildViewById(rootView, id);
      if (scanDevice == null) {
        break missingId;
      }

      id = R.id.scanQRCode;
      TextView scanQRCode = ViewBindings.findChildViewById(rootView, id);
      if (scanQRCode == null) {
        break missingId;
      }

      id = R.id.scanResultDeviceList;
      RecyclerView scanResultDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (scanResultDeviceList == null) {
        break missingId;
      }

      id = R.id.scanning;
      // The lookup casts to ProgressBar, so this ID on a view of another class fails with a
      // ClassCastException instead of the missing-view message.
      ProgressBar scanning = ViewBindings.findChildViewById(rootView, id);
      if (scanning == null) {
        break missingId;
      }

      id = R.id.scanningHint;
      TextView scanningHint = ViewBindings.findChildViewById(rootView, id);
      if (scanningHint == null) {
        break missingId;
      }

      id = R.id.turnOnBluetoothHint;
      TextView turnOnBluetoothHint = ViewBindings.findChildViewById(rootView, id);
      if (turnOnBluetoothHint == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      LinearLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.watchImg;
      ImageView watchImg = ViewBindings.findChildViewById(rootView, id);
      if (watchImg == null) {
        break missingId;
      }

      // Runs only after every lookup has returned a view, so no argument passed here is null.
      return new FragmentSSeriesScanBinding((LinearLayout) rootView, binding_appBar, getHelpTips,
          scanDevice, scanQRCode, scanResultDeviceList, scanning, scanningHint,
          turnOnBluetoothHint, viewGroup, watchImg);
    }
    // Turns the remembered numeric ID into a package:id/entry name so the exception identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
