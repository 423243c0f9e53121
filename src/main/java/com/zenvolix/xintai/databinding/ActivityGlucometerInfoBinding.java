/*
 * Maps the glucometer info layout onto typed fields: an app bar wrapped in its own binding type,
 * three text views and a MaterialButton. Callers either use inflate, which builds the view tree
 * and passes its root to bind, or call bind on a tree they already have. bind looks up each
 * required child by id and either returns a binding with every field set or throws, so a returned
 * instance never holds a null view.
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
import com.google.android.material.button.MaterialButton;

public final class ActivityGlucometerInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView bindStatus;

  @NonNull
  public final MaterialButton disconnectGlucometer;

  @NonNull
  public final TextView glucometerId;

  @NonNull
  public final TextView latestTime;

  public ActivityGlucometerInfoBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView bindStatus,
      @NonNull MaterialButton disconnectGlucometer, @NonNull TextView glucometerId,
      @NonNull TextView latestTime) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.bindStatus = bindStatus;
    this.disconnectGlucometer = disconnectGlucometer;
    this.glucometerId = glucometerId;
    this.latestTime = latestTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGlucometerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlucometerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params and the call returns the
    // inflated root, which bind needs; attaching is done by hand afterwards, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_glucometer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlucometerInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null the break leaves id
    // naming the view that was missing; the return at the end is reached only when all five
    // lookups succeed.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding type before the remaining lookups run.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bindStatus;
      TextView bindStatus = ViewBindings.findChildViewById(rootView, id);
      if (bindStatus == null) {
        break missingId;
      }

      id = R.id.disconnectGlucometer;
      MaterialButton disconnectGlucometer = ViewBindings.findChildViewById(rootView, id);
      if (disconnectGlucometer == null) {
        break missingId;
      }

      id = R.id.glucometerId;
      TextView glucometerId = ViewBindings.findChildViewById(rootView, id);
      if (glucometerId == null) {
        break missingId;
      }

      id = R.id.latestTime;
      TextView latestTime = ViewBindings.findChildViewById(rootView, id);
      if (latestTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree with another root type throws
      // ClassCastException even when every child was found.
      return new ActivityGlucometerInfoBinding((LinearLayout) rootView, binding_appBar, bindStatus,
          disconnectGlucometer, glucometerId, latestTime);
    }
    // Example: if only latestTime is absent, the first four lookups pass, id holds
    // R.id.latestTime, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
