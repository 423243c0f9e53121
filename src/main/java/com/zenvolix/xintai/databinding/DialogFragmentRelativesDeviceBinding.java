/*
 * Holds the views of the relatives-device dialog: model and functions texts and an image, under a
 * CardView root. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * the three children by id and either returns them wrapped or throws with the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentRelativesDeviceBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView deviceFunctions;

  @NonNull
  public final TextView deviceModel;

  /**
   * Typed as ImageView; this class sets no listener on it.
   */
  @NonNull
  public final ImageView purchaseLink;

  public DialogFragmentRelativesDeviceBinding(@NonNull CardView rootView,
      @NonNull TextView deviceFunctions, @NonNull TextView deviceModel,
      @NonNull ImageView purchaseLink) {
    this.rootView = rootView;
    this.deviceFunctions = deviceFunctions;
    this.deviceModel = deviceModel;
    this.purchaseLink = purchaseLink;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRelativesDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRelativesDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the next step adds the root to the parent only on request, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_relatives_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRelativesDeviceBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null, so if deviceModel and purchaseLink are both absent, only
    // deviceModel is named in the exception.
    missingId: {
      id = R.id.deviceFunctions;
      TextView deviceFunctions = ViewBindings.findChildViewById(rootView, id);
      if (deviceFunctions == null) {
        break missingId;
      }

      id = R.id.deviceModel;
      TextView deviceModel = ViewBindings.findChildViewById(rootView, id);
      if (deviceModel == null) {
        break missingId;
      }

      id = R.id.purchaseLink;
      ImageView purchaseLink = ViewBindings.findChildViewById(rootView, id);
      if (purchaseLink == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a CardView.
      return new DialogFragmentRelativesDeviceBinding((CardView) rootView, deviceFunctions,
          deviceModel, purchaseLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
