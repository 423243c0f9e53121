/*
 * Turns the fragment_g_series_scan layout into an object with one typed field per required view,
 * plus a nested ViewAppBarBinding for the appBar view. The inflate overloads create the view tree
 * and pass it to bind. bind looks up each child id in turn and builds the instance only if all of
 * them are present; otherwise it throws NullPointerException naming the first id not found.
 * Callers then use getRoot for the fragment's content view and the other fields to drive the
 * views.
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

public final class FragmentGSeriesScanBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts it to LinearLayout, so this binding only works with a layout
   * whose top element is a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built from the child view with the appBar id, not the view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView getHelpTips;

  @NonNull
  public final TextView scanAgain;

  @NonNull
  public final RecyclerView scanResultDeviceList;

  @NonNull
  public final ProgressBar scanning;

  @NonNull
  public final TextView scanningHint;

  @NonNull
  public final TextView turnOnBluetoothHint;

  /**
   * A LinearLayout found by lookup among the root's descendants, so it is a separate view from
   * rootView even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout viewGroup;

  @NonNull
  public final ImageView watchImg;

  public FragmentGSeriesScanBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView getHelpTips,
      @NonNull TextView scanAgain, @NonNull RecyclerView scanResultDeviceList,
      @NonNull ProgressBar scanning, @NonNull TextView scanningHint,
      @NonNull TextView turnOnBluetoothHint, @NonNull LinearLayout viewGroup,
      @NonNull ImageView watchImg) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.getHelpTips = getHelpTips;
    this.scanAgain = scanAgain;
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
  public static FragmentGSeriesScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, which leaves adding the root to a container up
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGSeriesScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with attach true returns the parent
    // instead of the layout root. addView below does the attach by hand.
    View root = inflater.inflate(R.layout.fragment_g_series_scan, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGSeriesScanBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any lookup that returns null exits this block early. The code after the block turns the
    // current value of id into the error message. For example, if scanning is absent, the lookups
    // stop there and scanningHint and the later ids are never checked.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built right after its view is found, before the remaining lookups run.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.getHelpTips;
      TextView getHelpTips = ViewBindings.findChildViewById(rootView, id);
      if (getHelpTips == null) {
        break missingId;
      }

      id = R.id.scanAgain;
      TextView scanAgain = ViewBindings.findChildViewById(rootView, id);
      if (scanAgain == null) {
        break missingId;
      }

      id = R.id.scanResultDeviceList;
      RecyclerView scanResultDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (scanResultDeviceList == null) {
        break missingId;
      }

      id = R.id.scanning;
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

      // The fields are passed in constructor order. Mixing up two views of the same type, such as
      // the several TextViews here, would still compile.
      return new FragmentGSeriesScanBinding((LinearLayout) rootView, binding_appBar, getHelpTips,
          scanAgain, scanResultDeviceList, scanning, scanningHint, turnOnBluetoothHint, viewGroup,
          watchImg);
    }
    // The exception reports the resource name, for example one ending in id/scanAgain, taken from
    // the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
