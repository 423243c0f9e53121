/*
 * Binds item_rv_function_toggle, whose root is a LinearLayout holding a title TextView and a
 * Material SwitchMaterial. inflate builds the tree and defers to bind. bind resolves both children
 * and stores them in final fields, or throws naming the first missing id.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemRvFunctionToggleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView functionTitle;

  @NonNull
  public final SwitchMaterial functionToggle;

  public ItemRvFunctionToggleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView functionTitle, @NonNull SwitchMaterial functionToggle) {
    this.rootView = rootView;
    this.functionTitle = functionTitle;
    this.functionToggle = functionToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFunctionToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but attaching waits for the flag below.
    // A true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_rv_function_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFunctionToggleBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // functionTitle is resolved before functionToggle, so if both are absent the message names
    // functionTitle.
    missingId: {
      id = R.id.functionTitle;
      TextView functionTitle = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle == null) {
        break missingId;
      }

      id = R.id.functionToggle;
      SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
      if (functionToggle == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; a root of any other type makes this cast throw
      // ClassCastException.
      return new ItemRvFunctionToggleBinding((LinearLayout) rootView, functionTitle,
          functionToggle);
    }
    // With only functionToggle absent, id still holds R.id.functionToggle, and the message ends
    // with a name of the form package:id/functionToggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
