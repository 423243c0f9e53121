/*
 * Wraps a loading view whose LinearLayout root has no bound children, so bind only checks for null
 * and casts.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewChartLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewChartLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChartLoadingBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this test a null argument would yield a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewChartLoadingBinding((LinearLayout) rootView);
  }
}
