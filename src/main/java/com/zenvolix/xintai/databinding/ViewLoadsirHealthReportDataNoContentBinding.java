/*
 * Binds only a NestedScrollView root, held in a public field that getRoot returns; no other views
 * get fields.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ViewLoadsirHealthReportDataNoContentBinding implements ViewBinding {
  @NonNull
  public NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
