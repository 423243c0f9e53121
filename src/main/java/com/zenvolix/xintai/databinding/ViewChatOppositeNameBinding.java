/*
 * Holds a TextView root in a public, reassignable field that nothing here sets; getRoot returns it
 * unchanged.
 */
package com.zenvolix.xintai.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewChatOppositeNameBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
