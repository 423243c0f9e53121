/*
 * Binds one alarm-clock list row. inflate builds the row view unattached, adds it to the parent
 * when asked, and passes it to bind. bind finds the repeat text, the time text and the toggle
 * SwitchButton, then wraps them with the ConstraintLayout root in a new binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ItemRvAlarmClockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView repeat;

  @NonNull
  public final TextView time;

  @NonNull
  public final SwitchButton toggle;

  public ItemRvAlarmClockBinding(@NonNull ConstraintLayout rootView, @NonNull TextView repeat,
      @NonNull TextView time, @NonNull SwitchButton toggle) {
    this.rootView = rootView;
    this.repeat = repeat;
    this.time = time;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while the flag below decides attachment.
    View root = inflater.inflate(R.layout.item_rv_alarm_clock, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvAlarmClockBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the missing ID.
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it.
    missingId: {
      id = R.id.repeat;
      TextView repeat = ViewBindings.findChildViewById(rootView, id);
      if (repeat == null) {
        break missingId;
      }

      // This ID comes from the androidx.media resource class, not the app's R.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchButton toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemRvAlarmClockBinding((ConstraintLayout) rootView, repeat, time, toggle);
    }
    // Example: if repeat is found but time is not, id holds the time ID here and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
