/*
 * Binds the item_rv_foot_print_stay layout. inflate creates the view tree, and bind resolves five
 * required children under a ConstraintLayout root into final fields. If any child is absent, bind
 * throws instead of returning a partial binding, so every field of a returned instance is
 * non-null.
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

/**
 * Typed handles to the views of item_rv_foot_print_stay. Field names do not all follow the ids:
 * stayDataFrom is found by R.id.stayDataFrom and stayDot by R.id.stayDot.
 */
public final class ItemRvFootPrintStayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView stayDataFrom;

  @NonNull
  public final ImageView stayDot;

  @NonNull
  public final TextView stayTime;

  @NonNull
  public final TextView streetStay;

  @NonNull
  public final TextView time;

  public ItemRvFootPrintStayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stayDataFrom, @NonNull ImageView stayDot, @NonNull TextView stayTime,
      @NonNull TextView streetStay, @NonNull TextView time) {
    this.rootView = rootView;
    this.stayDataFrom = stayDataFrom;
    this.stayDot = stayDot;
    this.stayTime = stayTime;
    this.streetStay = streetStay;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFootPrintStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent, so it gets that parent's layout params, but it is added
    // only when attachToParent is set. In that case parent must be non-null, since addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.item_rv_foot_print_stay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFootPrintStayBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // Children are resolved in the order stayDataFrom, stayDot, stayTime, streetStay, time. The
    // first absent one in this order decides the error message, even if later ones are absent too.
    missingId: {
      id = R.id.stayDataFrom;
      TextView stayDataFrom = ViewBindings.findChildViewById(rootView, id);
      if (stayDataFrom == null) {
        break missingId;
      }

      id = R.id.stayDot;
      ImageView stayDot = ViewBindings.findChildViewById(rootView, id);
      if (stayDot == null) {
        break missingId;
      }

      id = R.id.stayTime;
      TextView stayTime = ViewBindings.findChildViewById(rootView, id);
      if (stayTime == null) {
        break missingId;
      }

      id = R.id.streetStay;
      TextView streetStay = ViewBindings.findChildViewById(rootView, id);
      if (streetStay == null) {
        break missingId;
      }

      // This id constant comes from androidx.media's R class, not from the app's R like the other
      // four. The layout's child must carry the id this constant resolves to.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root; any other root type fails with
      // ClassCastException.
      return new ItemRvFootPrintStayBinding((ConstraintLayout) rootView, stayDataFrom, stayDot,
          stayTime, streetStay, time);
    }
    // For example, if stayTime is absent, id holds R.id.stayTime, and the exception text ends with
    // a resource name of the form package:id/stayTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
