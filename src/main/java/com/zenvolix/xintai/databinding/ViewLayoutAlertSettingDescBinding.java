/*
 * Wraps a layout with no bound children, only its LinearLayout root, which bind checks for null
 * and then casts.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLayoutAlertSettingDescBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewLayoutAlertSettingDescBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutAlertSettingDescBinding bind(@NonNull View rootView) {
    // There are no children to search, so the only failures are a null view here or a root that is
    // not a LinearLayout at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLayoutAlertSettingDescBinding((LinearLayout) rootView);
  }
}
