/*
 * Holds a ClassicsFooter refresh footer as its only view, in a public field that getRoot returns
 * unchanged.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public final class ViewListFooterBinding implements ViewBinding {
  @NonNull
  public ClassicsFooter rootView;

  @Override
  @NonNull
  public ClassicsFooter getRoot() {
    return rootView;
  }
}
