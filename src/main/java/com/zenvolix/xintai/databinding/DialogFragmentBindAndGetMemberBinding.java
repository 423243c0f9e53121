/*
 * Binds the dialog_fragment_bind_and_get_member layout: a ConstraintLayout root with twelve child
 * views. These include four TextViews fun1 to fun4, a header image and text, close and bind views,
 * two plain View lines, a FrameLayout and a tip TextView. Both inflate overloads end in bind,
 * which resolves each id in sequence and builds the binding only when none of them is null. The
 * first missing view aborts the remaining lookups and is named in a NullPointerException. Fields
 * are final and stay fixed for the binding's life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentBindAndGetMemberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bind;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView fun1;

  @NonNull
  public final TextView fun2;

  @NonNull
  public final TextView fun3;

  @NonNull
  public final TextView fun4;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final TextView headText;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind. Only View methods are
   * available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView tip;

  /**
   * Takes all thirteen views positionally. The argument order must match the parameter list,
   * because several share the TextView type and a swap would still type-check.
   */
  public DialogFragmentBindAndGetMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bind, @NonNull ImageView close, @NonNull TextView fun1,
      @NonNull TextView fun2, @NonNull TextView fun3, @NonNull TextView fun4,
      @NonNull ImageView headImg, @NonNull TextView headText, @NonNull View line1,
      @NonNull View line2, @NonNull FrameLayout mainLayout, @NonNull TextView tip) {
    this.rootView = rootView;
    this.bind = bind;
    this.close = close;
    this.fun1 = fun1;
    this.fun2 = fun2;
    this.fun3 = fun3;
    this.fun4 = fun4;
    this.headImg = headImg;
    this.headText = headText;
    this.line1 = line1;
    this.line2 = line2;
    this.mainLayout = mainLayout;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBindAndGetMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived from a parent, and attachToParent is false,
    // so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBindAndGetMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned view as the layout root
    // instead of parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_bind_and_get_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBindAndGetMemberBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Example: with fun3 missing, the lookups for bind, close, fun1 and fun2 succeed, and id is
    // R.id.fun3 at the break. headImg through tip are never looked up, so any further gaps stay
    // hidden until fun3 exists.
    missingId: {
      id = R.id.bind;
      TextView bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fun1;
      TextView fun1 = ViewBindings.findChildViewById(rootView, id);
      if (fun1 == null) {
        break missingId;
      }

      id = R.id.fun2;
      TextView fun2 = ViewBindings.findChildViewById(rootView, id);
      if (fun2 == null) {
        break missingId;
      }

      id = R.id.fun3;
      TextView fun3 = ViewBindings.findChildViewById(rootView, id);
      if (fun3 == null) {
        break missingId;
      }

      id = R.id.fun4;
      TextView fun4 = ViewBindings.findChildViewById(rootView, id);
      if (fun4 == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.headText;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // line1 is resolved through androidx.media's R class, while line2 just below uses R.id.
      // Renaming either id in the layout must keep it matching the constant used here.
      id = androidx.media.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      FrameLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise a ClassCastException
      // is thrown here.
      return new DialogFragmentBindAndGetMemberBinding((ConstraintLayout) rootView, bind, close,
          fun1, fun2, fun3, fun4, headImg, headText, line1, line2, mainLayout, tip);
    }
    // The id holding the first missing view is converted to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
