/*
 * Binds one blood-fats history row made of dateTime, hdlValue, ldlValue and totalValue texts, a
 * delDevice image and a SwipeMenuLayout child. inflate creates the row unattached, optionally adds
 * it to parent, and calls bind. bind looks up the six children in field order and builds the
 * binding only when all are found. The SwipeMenuLayout is found by ID and stored apart from the
 * LinearLayout root.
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
import com.zenvolix.xintai.view.SwipeMenuLayout;

public final class ItemRvBloodFatsHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView delDevice;

  @NonNull
  public final TextView hdlValue;

  @NonNull
  public final TextView ldlValue;

  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView totalValue;

  public ItemRvBloodFatsHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTime,
      @NonNull ImageView delDevice, @NonNull TextView hdlValue, @NonNull TextView ldlValue,
      @NonNull SwipeMenuLayout swipeMenuLayout, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.delDevice = delDevice;
    this.hdlValue = hdlValue;
    this.ldlValue = ldlValue;
    this.swipeMenuLayout = swipeMenuLayout;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvBloodFatsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent without
    // attaching it yet.
    View root = inflater.inflate(R.layout.item_rv_blood_fats_history, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvBloodFatsHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first miss, reports the missing ID.
    int id;
    // Six lookups run in sequence. If all are present, the method returns the binding inside the
    // block; otherwise the first miss breaks out with its ID kept in id.
    missingId: {
      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.delDevice;
      ImageView delDevice = ViewBindings.findChildViewById(rootView, id);
      if (delDevice == null) {
        break missingId;
      }

      id = R.id.hdlValue;
      TextView hdlValue = ViewBindings.findChildViewById(rootView, id);
      if (hdlValue == null) {
        break missingId;
      }

      id = R.id.ldlValue;
      TextView ldlValue = ViewBindings.findChildViewById(rootView, id);
      if (ldlValue == null) {
        break missingId;
      }

      // This SwipeMenuLayout is found by ID beneath the root and kept in its own field, separate
      // from rootView.
      id = R.id.swipeMenuLayout;
      SwipeMenuLayout swipeMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenuLayout == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new ItemRvBloodFatsHistoryBinding((LinearLayout) rootView, dateTime, delDevice,
          hdlValue, ldlValue, swipeMenuLayout, totalValue);
    }
    // Example: if dateTime, delDevice and hdlValue exist but ldlValue does not, id equals
    // R.id.ldlValue here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
