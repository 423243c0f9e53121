/*
 * getRoot returns the public rootView TextView as last assigned by a caller; this class never sets
 * it.
 */
package com.zenvolix.xintai.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRvRelationshipBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
