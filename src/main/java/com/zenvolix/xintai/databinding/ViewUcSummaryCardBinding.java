/*
 * Binds a summary card, exposing its ucRecordTime, ucValue and ucValueLabel text views and its
 * ucValueLayout container. bind looks the four children up by ID in a set order and stops at the
 * first one absent; getRoot returns the root it was given, cast to LinearLayout.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewUcSummaryCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView ucRecordTime;

  @NonNull
  public final TextView ucValue;

  @NonNull
  public final TextView ucValueLabel;

  @NonNull
  public final FrameLayout ucValueLayout;

  public ViewUcSummaryCardBinding(@NonNull LinearLayout rootView, @NonNull TextView ucRecordTime,
      @NonNull TextView ucValue, @NonNull TextView ucValueLabel, @NonNull FrameLayout ucValueLayout) {
    this.rootView = rootView;
    this.ucRecordTime = ucRecordTime;
    this.ucValue = ucValue;
    this.ucValueLabel = ucValueLabel;
    this.ucValueLayout = ucValueLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUcSummaryCardBinding bind(@NonNull View rootView) {
    // Always holds the last ID attempted, so the exception below names the first missing child,
    // for example ucValueLabel when ucRecordTime and ucValue were found.
    int id;
    missingId: {
      id = R.id.ucRecordTime;
      TextView ucRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (ucRecordTime == null) {
        break missingId;
      }

      id = R.id.ucValue;
      TextView ucValue = ViewBindings.findChildViewById(rootView, id);
      if (ucValue == null) {
        break missingId;
      }

      id = R.id.ucValueLabel;
      TextView ucValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (ucValueLabel == null) {
        break missingId;
      }

      id = R.id.ucValueLayout;
      // Assigning to FrameLayout casts the found view, so a view of another class with this ID
      // fails with ClassCastException.
      FrameLayout ucValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (ucValueLayout == null) {
        break missingId;
      }

      return new ViewUcSummaryCardBinding((LinearLayout) rootView, ucRecordTime, ucValue, ucValueLabel,
          ucValueLayout);
    }
    // Only runs after a break, turning the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
