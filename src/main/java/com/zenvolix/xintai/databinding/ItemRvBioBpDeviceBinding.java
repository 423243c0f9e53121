/*
 * Binds a list row with a bioDeviceName text and a connectBioDevice button. inflate creates the
 * layout unattached, adds it to parent when asked, and passes it to bind. bind finds the TextView
 * and the MaterialButton and wraps them with the LinearLayout root.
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
import com.google.android.material.button.MaterialButton;

public final class ItemRvBioBpDeviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bioDeviceName;

  @NonNull
  public final MaterialButton connectBioDevice;

  public ItemRvBioBpDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView bioDeviceName,
      @NonNull MaterialButton connectBioDevice) {
    this.rootView = rootView;
    this.bioDeviceName = bioDeviceName;
    this.connectBioDevice = connectBioDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvBioBpDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater only borrows parent for layout params, and the flag
    // below decides attachment.
    View root = inflater.inflate(R.layout.item_rv_bio_bp_device, parent, false);
    // A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBioBpDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the missing ID.
    int id;
    // id records the ID currently being looked up, so the exception after the block names the
    // missing child.
    missingId: {
      id = R.id.bioDeviceName;
      TextView bioDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (bioDeviceName == null) {
        break missingId;
      }

      id = R.id.connectBioDevice;
      MaterialButton connectBioDevice = ViewBindings.findChildViewById(rootView, id);
      if (connectBioDevice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemRvBioBpDeviceBinding((LinearLayout) rootView, bioDeviceName, connectBioDevice);
    }
    // Reached only by a break; getResourceName turns the int ID into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
