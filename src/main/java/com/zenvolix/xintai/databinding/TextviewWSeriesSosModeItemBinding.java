/*
 * Keeps a TextView root in a public, non-final field; getRoot returns it unchanged, null until a
 * caller assigns it.
 */
package com.zenvolix.xintai.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextviewWSeriesSosModeItemBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
