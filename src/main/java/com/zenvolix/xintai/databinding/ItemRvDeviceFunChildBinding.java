/*
 * Binds the item_rv_device_fun_child layout, a FrameLayout holding a description, a name, an arrow
 * image and a Material switch, to typed fields. inflate produces the view tree and passes it to
 * bind. bind resolves the four children by id in a fixed order and hands them to the constructor.
 * The finished binding only holds the references, with getRoot returning the FrameLayout.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemRvDeviceFunChildBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView functionDesc;

  @NonNull
  public final TextView functionName;

  @NonNull
  public final ImageView functionRightArrow;

  @NonNull
  public final SwitchMaterial functionToggle;

  public ItemRvDeviceFunChildBinding(@NonNull FrameLayout rootView,
      @NonNull TextView functionDesc, @NonNull TextView functionName,
      @NonNull ImageView functionRightArrow, @NonNull SwitchMaterial functionToggle) {
    this.rootView = rootView;
    this.functionDesc = functionDesc;
    this.functionName = functionName;
    this.functionRightArrow = functionRightArrow;
    this.functionToggle = functionToggle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvDeviceFunChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the view layout params from the
    // parent, while adding it stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.item_rv_device_fun_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvDeviceFunChildBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in declaration order, and the first one that returns null jumps past the return
    // to the throw. The message then names that id, for example functionRightArrow when the arrow
    // and the switch are both absent.
    missingId: {
      id = R.id.functionDesc;
      TextView functionDesc = ViewBindings.findChildViewById(rootView, id);
      if (functionDesc == null) {
        break missingId;
      }

      id = R.id.functionName;
      TextView functionName = ViewBindings.findChildViewById(rootView, id);
      if (functionName == null) {
        break missingId;
      }

      id = R.id.functionRightArrow;
      ImageView functionRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (functionRightArrow == null) {
        break missingId;
      }

      id = R.id.functionToggle;
      // The lookup's result type comes from the variable. A view of another class under
      // functionToggle therefore fails with ClassCastException on assignment, not with the
      // missing-view message.
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
        break missingId;
      }

      // The FrameLayout cast happens only once every child is found, so a wrong root class
      // surfaces here as ClassCastException.
      return new ItemRvDeviceFunChildBinding((FrameLayout) rootView, functionDesc, functionName,
          functionRightArrow, functionToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
