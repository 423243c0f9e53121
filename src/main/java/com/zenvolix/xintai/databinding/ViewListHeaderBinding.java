/*
 * Holds a ClassicsHeader refresh header as its only view, in a public field that getRoot returns
 * unchanged.
 */
package com.zenvolix.xintai.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.header.ClassicsHeader;

public final class ViewListHeaderBinding implements ViewBinding {
  @NonNull
  public ClassicsHeader rootView;

  @Override
  @NonNull
  public ClassicsHeader getRoot() {
    return rootView;
  }
}
