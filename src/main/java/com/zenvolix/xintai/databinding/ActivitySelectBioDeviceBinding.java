/*
 * Holds typed references to the views of the bio device selection screen: a coordinator root, two
 * card views and an included collapsing app bar. inflate builds the view tree from the layout and
 * hands it to bind, which looks up each required child by id and either returns a filled binding
 * or throws naming the first id it could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivitySelectBioDeviceBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CardView bio4GDevice;

  @NonNull
  public final CardView bioBleDevice;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  public ActivitySelectBioDeviceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView bio4GDevice, @NonNull CardView bioBleDevice,
      @NonNull ViewCollapseAppBarBinding collapseAppBar) {
    this.rootView = rootView;
    this.bio4GDevice = bio4GDevice;
    this.bioBleDevice = bioBleDevice;
    this.collapseAppBar = collapseAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBioDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBioDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off and adds the view by hand, so root is always the layout's own top
    // view rather than the parent that inflate returns when attaching; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_bio_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBioDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the missing view; e.g. if
    // bio4GDevice is found but bioBleDevice is absent, the message carries bioBleDevice's resource
    // name and collapseAppBar is never looked up.
    missingId: {
      id = R.id.bio4GDevice;
      CardView bio4GDevice = ViewBindings.findChildViewById(rootView, id);
      if (bio4GDevice == null) {
        break missingId;
      }

      id = R.id.bioBleDevice;
      CardView bioBleDevice = ViewBindings.findChildViewById(rootView, id);
      if (bioBleDevice == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      return new ActivitySelectBioDeviceBinding((CoordinatorLayout) rootView, bio4GDevice,
          bioBleDevice, binding_collapseAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
