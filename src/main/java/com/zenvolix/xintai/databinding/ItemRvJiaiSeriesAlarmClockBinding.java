/*
 * Binds item_rv_jiai_series_alarm_clock, a ConstraintLayout row with repeat, time and type text
 * views, a rightArrow image and a toggle switch. inflate creates the tree and calls bind. bind
 * finds the five children in order and stores them in final fields through the constructor. bind
 * throws with the name of the first missing child, so it returns a binding only when all five are
 * present.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemRvJiaiSeriesAlarmClockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView repeat;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView time;

  @NonNull
  public final SwitchMaterial toggle;

  @NonNull
  public final TextView type;

  public ItemRvJiaiSeriesAlarmClockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView repeat, @NonNull ImageView rightArrow, @NonNull TextView time,
      @NonNull SwitchMaterial toggle, @NonNull TextView type) {
    this.rootView = rootView;
    this.repeat = repeat;
    this.rightArrow = rightArrow;
    this.time = time;
    this.toggle = toggle;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvJiaiSeriesAlarmClockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    // A missing view leaves the block with id set to its id. For example, if repeat, rightArrow
    // and time are found but toggle is not, the message names toggle.
    missingId: {
      id = R.id.repeat;
      TextView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // This id comes from the androidx.media R class rather than the app's R, so the layout's
      // time view must carry that same id value for the lookup to succeed.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toggle;
      // The view with this id must be a Material Components SwitchMaterial or a subclass, or the
      // typed lookup throws a ClassCastException.
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new ItemRvJiaiSeriesAlarmClockBinding((ConstraintLayout) rootView, repeat, rightArrow,
          time, toggle, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvJiaiSeriesAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; attachToParent set to true requires a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.item_rv_jiai_series_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
