/*
 * Gives typed references to the views of the fragment_alert_reminder layout, with a LinearLayout
 * root. inflate creates that layout and passes its root to bind, which looks up five required ids
 * beneath it, turns the appBar view into a ViewAppBarBinding and throws for the first id that is
 * absent.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentAlertReminderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView alertRecyclerView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final FrameLayout fallSensitiveLayout;

  @NonNull
  public final TextView iw36FallAlertLevelTip;

  @NonNull
  public final TextView level;

  public FragmentAlertReminderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView alertRecyclerView, @NonNull ViewAppBarBinding appBar,
      @NonNull FrameLayout fallSensitiveLayout, @NonNull TextView iw36FallAlertLevelTip,
      @NonNull TextView level) {
    this.rootView = rootView;
    this.alertRecyclerView = alertRecyclerView;
    this.appBar = appBar;
    this.fallSensitiveLayout = fallSensitiveLayout;
    this.iw36FallAlertLevelTip = iw36FallAlertLevelTip;
    this.level = level;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is always the inflated layout and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_alert_reminder, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertReminderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Checks follow alphabetical id order, so if alertRecyclerView and level are both missing,
      // only alertRecyclerView appears in the exception.
      id = R.id.alertRecyclerView;
      RecyclerView alertRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alertRecyclerView == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The raw appBar view is not kept; only this nested binding reaches the appBar field.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.fallSensitiveLayout;
      FrameLayout fallSensitiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (fallSensitiveLayout == null) {
        break missingId;
      }

      id = R.id.iw36FallAlertLevelTip;
      TextView iw36FallAlertLevelTip = ViewBindings.findChildViewById(rootView, id);
      if (iw36FallAlertLevelTip == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      // Runs only when all five lookups found a view; a root that is not a LinearLayout fails the
      // cast with ClassCastException.
      return new FragmentAlertReminderBinding((LinearLayout) rootView, alertRecyclerView,
          binding_appBar, fallSensitiveLayout, iw36FallAlertLevelTip, level);
    }
    // id was last set before the failed lookup, so getResourceName reports that child's full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
