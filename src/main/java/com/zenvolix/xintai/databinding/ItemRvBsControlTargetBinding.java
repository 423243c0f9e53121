/*
 * Wraps a list row with a linear-layout root and two text views, a target name and a target value,
 * so callers reach them as fields instead of repeated lookups. inflate builds the row from its
 * layout and passes it to bind, which resolves both children or throws, naming the first absent
 * id.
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

public final class ItemRvBsControlTargetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView targetNameText;

  @NonNull
  public final TextView targetValueText;

  public ItemRvBsControlTargetBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView targetNameText, @NonNull TextView targetValueText) {
    this.rootLayout = rootLayout;
    this.targetNameText = targetNameText;
    this.targetValueText = targetValueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvBsControlTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params, and the addView
    // below attaches the view once. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_rv_bs_control_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBsControlTargetBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.targetName;
      TextView targetNameText = ViewBindings.findChildViewById(rootView, id);
      if (targetNameText == null) {
        break missingId;
      }

      id = R.id.targetValue;
      TextView targetValueText = ViewBindings.findChildViewById(rootView, id);
      if (targetValueText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here, after both children were found.
      return new ItemRvBsControlTargetBinding((LinearLayout) rootView, targetNameText,
          targetValueText);
    }
    // Only reached via break, so id names the first child lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
