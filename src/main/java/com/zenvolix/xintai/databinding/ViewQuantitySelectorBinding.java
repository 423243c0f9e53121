/*
 * Gives typed access to a LinearLayout root that holds two ImageView buttons and a TextView. The
 * binding can come from inflate, which inflates the layout itself, or from bind, which wraps a
 * view inflated elsewhere. inflate always finishes by calling bind, so both paths share the same
 * lookup order and the same NullPointerException naming the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * 数量选择器视图
 *
 * 包含减号按钮、数量显示和加号按钮
 */
public final class ViewQuantitySelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * 减号按钮
   */
  @NonNull
  public final ImageView btnMinus;

  /**
   * 加号按钮
   */
  @NonNull
  public final ImageView btnPlus;

  /**
   * 数量显示
   */
  @NonNull
  public final TextView tvQuantity;

  public ViewQuantitySelectorBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMinus,
      @NonNull ImageView btnPlus, @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it; when
   * attachToParent is false, parent may be null.
   */
  @NonNull
  public static ViewQuantitySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params. Adding the view separately
    // keeps the returned view the inflated root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.view_quantity_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuantitySelectorBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btnMinus;
      ImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      ImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      // The order btnMinus, btnPlus, tvQuantity decides which id is named when several are
      // missing. The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewQuantitySelectorBinding((LinearLayout) rootView, btnMinus, btnPlus, tvQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
