/*
 * Exposes a NestedScrollView root through a public field and returns it from getRoot; no children
 * are bound.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ViewLoadsirSurveyReportNoContentBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
