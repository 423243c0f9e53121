/*
 * Binds the connect-ble-fail layout: a background image, title and subtitle labels, a fail-reason
 * label and a retry label. inflate builds the tree unattached, optionally adds it to a parent, and
 * passes it to bind. bind finds all five children in order and throws on the first one absent,
 * otherwise it returns a binding that holds them all.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityConnectBleFailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConnectBleBg;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvScanFailReason;

  @NonNull
  public final TextView tvScanFailRetry;

  public ActivityConnectBleFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConnectBleBg, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView tvScanFailReason, @NonNull TextView tvScanFailRetry) {
    this.rootView = rootView;
    this.ivConnectBleBg = ivConnectBleBg;
    this.subTitle = subTitle;
    this.title = title;
    this.tvScanFailReason = tvScanFailReason;
    this.tvScanFailRetry = tvScanFailRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBleFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectBleFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; the root is added by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_connect_ble_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectBleFailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivConnectBleBg;
      ImageView ivConnectBleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectBleBg == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The title id is taken from the R class of androidx.media rather than the app's R, and the
      // lookup matches whatever view carries that integer value.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvScanFailReason;
      TextView tvScanFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailReason == null) {
        break missingId;
      }

      id = R.id.tvScanFailRetry;
      TextView tvScanFailRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailRetry == null) {
        break missingId;
      }

      return new ActivityConnectBleFailBinding((ConstraintLayout) rootView, ivConnectBleBg,
          subTitle, title, tvScanFailReason, tvScanFailRetry);
    }
    // Reached only by a break, with id still holding the lookup that failed; if tvScanFailReason
    // were absent, the message would end with its resource name, in the form
    // package:id/tvScanFailReason.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
