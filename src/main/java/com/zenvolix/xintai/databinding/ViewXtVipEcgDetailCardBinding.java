/*
 * Binds a detail card with an overlay: text views analyzeOnce, interpret, openMember, shadeDesc,
 * shadeTip and shadeTitle, plus a buttonLayout row, all found by ID under a ConstraintLayout root.
 * bind checks these seven children in a fixed order and throws at the first missing one, naming
 * its resource. The root itself serves as both rootView and shadeLayout, and getRoot returns it.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewXtVipEcgDetailCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView analyzeOnce;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView interpret;

  @NonNull
  public final TextView openMember;

  @NonNull
  public final TextView shadeDesc;

  @NonNull
  public final ConstraintLayout shadeLayout;

  @NonNull
  public final TextView shadeTip;

  @NonNull
  public final TextView shadeTitle;

  public ViewXtVipEcgDetailCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView analyzeOnce, @NonNull LinearLayout buttonLayout,
      @NonNull TextView interpret, @NonNull TextView openMember, @NonNull TextView shadeDesc,
      @NonNull ConstraintLayout shadeLayout, @NonNull TextView shadeTip,
      @NonNull TextView shadeTitle) {
    this.rootView = rootView;
    this.analyzeOnce = analyzeOnce;
    this.buttonLayout = buttonLayout;
    this.interpret = interpret;
    this.openMember = openMember;
    this.shadeDesc = shadeDesc;
    this.shadeLayout = shadeLayout;
    this.shadeTip = shadeTip;
    this.shadeTitle = shadeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewXtVipEcgDetailCardBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the exception below names the child that broke
    // the block.
    int id;
    // Every failed lookup breaks here, skipping the constructor call and falling through to the
    // exception.
    missingId: {
      id = R.id.analyzeOnce;
      TextView analyzeOnce = ViewBindings.findChildViewById(rootView, id);
      if (analyzeOnce == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.interpret;
      TextView interpret = ViewBindings.findChildViewById(rootView, id);
      if (interpret == null) {
        break missingId;
      }

      id = R.id.openMember;
      TextView openMember = ViewBindings.findChildViewById(rootView, id);
      if (openMember == null) {
        break missingId;
      }

      id = R.id.shadeDesc;
      TextView shadeDesc = ViewBindings.findChildViewById(rootView, id);
      if (shadeDesc == null) {
        break missingId;
      }

      // shadeLayout is not looked up: it is the root cast to ConstraintLayout. Because the cast
      // sits between lookups, a root of another class fails with ClassCastException once the first
      // five children are found, and a missing shadeTip or shadeTitle is then never reported.
      ConstraintLayout shadeLayout = (ConstraintLayout) rootView;

      id = R.id.shadeTip;
      TextView shadeTip = ViewBindings.findChildViewById(rootView, id);
      if (shadeTip == null) {
        break missingId;
      }

      id = R.id.shadeTitle;
      TextView shadeTitle = ViewBindings.findChildViewById(rootView, id);
      if (shadeTitle == null) {
        break missingId;
      }

      // shadeLayout is passed both as the root and as shadeLayout, so those two fields always
      // refer to the same view.
      return new ViewXtVipEcgDetailCardBinding(shadeLayout, analyzeOnce, buttonLayout,
          interpret, openMember, shadeDesc, shadeLayout, shadeTip, shadeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached after a break; the name comes from getResourceName on the ID still held in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
