/*
 * Binds a layout holding a VO2MaxIndicator view and a vo2MaxResultContent text view. bind looks up
 * those two children by ID and stops at the first missing one. The layout field is the root
 * itself, cast to LinearLayout.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.VO2MaxIndicator;

public final class ViewVo2MaxIndicatorLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VO2MaxIndicator vo2MaxIndicator;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView vo2MaxResultContent;

  public ViewVo2MaxIndicatorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull VO2MaxIndicator vo2MaxIndicator, @NonNull LinearLayout layout,
      @NonNull TextView vo2MaxResultContent) {
    this.rootView = rootView;
    this.vo2MaxIndicator = vo2MaxIndicator;
    this.layout = layout;
    this.vo2MaxResultContent = vo2MaxResultContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVo2MaxIndicatorLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so a failure reports the right resource name.
    int id;
    missingId: {
      id = R.id.vo2MaxIndicator;
      VO2MaxIndicator vo2MaxIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxIndicator == null) {
        break missingId;
      }

      // layout is not looked up: it is the root cast to LinearLayout, so layout and rootView
      // always refer to the same object. The cast comes before the second lookup, so a root of
      // another class throws ClassCastException even when vo2MaxResultContent is missing.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.vo2MaxResultContent;
      TextView vo2MaxResultContent = ViewBindings.findChildViewById(rootView, id);
      if (vo2MaxResultContent == null) {
        break missingId;
      }

      return new ViewVo2MaxIndicatorLayoutBinding((LinearLayout) rootView, vo2MaxIndicator, layout,
          vo2MaxResultContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
