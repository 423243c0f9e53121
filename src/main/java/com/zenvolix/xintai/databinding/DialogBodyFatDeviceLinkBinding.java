/*
 * Binds dialog_body_fat_device_link to typed references. bind finds an ImageView, five TextViews
 * and one included layout by id. The included layout is turned into an ItemRvBodyFatDeviceBinding,
 * so its inner views are reached through that nested binding. inflate builds the tree and defers
 * to bind. The first missing id aborts with a NullPointerException that names it, so a returned
 * binding always has every reference set.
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

public final class DialogBodyFatDeviceLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested binding rather than a view: the layoutWeight child is passed to
   * ItemRvBodyFatDeviceBinding.bind, and its own child views are found there.
   */
  @NonNull
  public final ItemRvBodyFatDeviceBinding layoutWeight;

  @NonNull
  public final TextView tvDeviceAdd;

  @NonNull
  public final TextView tvLinkBodyFat;

  @NonNull
  public final TextView tvPhoneBluetooth;

  @NonNull
  public final TextView tvStatusBluetooth;

  @NonNull
  public final TextView tvStatusBodyFat;

  public DialogBodyFatDeviceLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ItemRvBodyFatDeviceBinding layoutWeight,
      @NonNull TextView tvDeviceAdd, @NonNull TextView tvLinkBodyFat,
      @NonNull TextView tvPhoneBluetooth, @NonNull TextView tvStatusBluetooth,
      @NonNull TextView tvStatusBodyFat) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutWeight = layoutWeight;
    this.tvDeviceAdd = tvDeviceAdd;
    this.tvLinkBodyFat = tvLinkBodyFat;
    this.tvPhoneBluetooth = tvPhoneBluetooth;
    this.tvStatusBluetooth = tvStatusBluetooth;
    this.tvStatusBodyFat = tvStatusBodyFat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBodyFatDeviceLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then attaches manually when asked, so bind receives the dialog
    // root. Asking to attach with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.dialog_body_fat_device_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBodyFatDeviceLinkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks out of this block with id left on the missing view; the constructor
    // call inside runs only when all seven lookups have succeeded.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Checked for null before the nested bind below, so an absent include is reported under this
      // id. Any failure inside ItemRvBodyFatDeviceBinding.bind belongs to that class.
      id = R.id.layoutWeight;
      View layoutWeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeight == null) {
        break missingId;
      }
      ItemRvBodyFatDeviceBinding binding_layoutWeight = ItemRvBodyFatDeviceBinding.bind(layoutWeight);

      id = R.id.tvDeviceAdd;
      TextView tvDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceAdd == null) {
        break missingId;
      }

      id = R.id.tvLinkBodyFat;
      TextView tvLinkBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkBodyFat == null) {
        break missingId;
      }

      id = R.id.tvPhoneBluetooth;
      TextView tvPhoneBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneBluetooth == null) {
        break missingId;
      }

      id = R.id.tvStatusBluetooth;
      TextView tvStatusBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBluetooth == null) {
        break missingId;
      }

      id = R.id.tvStatusBodyFat;
      TextView tvStatusBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBodyFat == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type fails here with a
      // ClassCastException.
      return new DialogBodyFatDeviceLinkBinding((ConstraintLayout) rootView, ivClose,
          binding_layoutWeight, tvDeviceAdd, tvLinkBodyFat, tvPhoneBluetooth, tvStatusBluetooth,
          tvStatusBodyFat);
    }
    // Only a break reaches this point, so id names the view that was absent when it is turned into
    // a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
