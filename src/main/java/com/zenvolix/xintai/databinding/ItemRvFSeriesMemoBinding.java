/*
 * Binds a layout whose SwipeMenuLayout root contains a ConstraintLayout, an image view, two text
 * views and a switch. inflate builds the view from its layout resource and passes it to bind. bind
 * finds the children by id, treats the root as the swipe layout, and builds the binding.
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
import com.zenvolix.xintai.view.SwipeMenuLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemRvFSeriesMemoBinding implements ViewBinding {
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView delMemo;

  @NonNull
  public final TextView memoContent;

  @NonNull
  public final SwipeMenuLayout swipeLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final SwitchMaterial toggle;

  public ItemRvFSeriesMemoBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView delMemo,
      @NonNull TextView memoContent, @NonNull SwipeMenuLayout swipeLayout, @NonNull TextView time,
      @NonNull SwitchMaterial toggle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.delMemo = delMemo;
    this.memoContent = memoContent;
    this.swipeLayout = swipeLayout;
    this.time = time;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFSeriesMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached, so parent gives only layout parameters. attachToParent true requires
    // a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_rv_f_series_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFSeriesMemoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The ids are checked in the order contentLayout, delMemo, memoContent, time, toggle, and a
    // break leaves id at the first one missing.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delMemo;
      ImageView delMemo = ViewBindings.findChildViewById(rootView, id);
      if (delMemo == null) {
        break missingId;
      }

      id = R.id.memoContent;
      TextView memoContent = ViewBindings.findChildViewById(rootView, id);
      if (memoContent == null) {
        break missingId;
      }

      // The root view itself is the swipe layout
      SwipeMenuLayout swipeLayout = (SwipeMenuLayout) rootView;

      // This id comes from androidx.media.R rather than the app's R class, so the time view in the
      // layout must carry that resource id to be found.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // swipeLayout fills both the rootView and swipeLayout parameters, so bind gives both fields
      // the same instance. The cast runs before the time and toggle lookups, so a root that is not
      // a SwipeMenuLayout throws ClassCastException even if those views are missing.
      return new ItemRvFSeriesMemoBinding(swipeLayout, contentLayout, delMemo,
          memoContent, swipeLayout, time, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
