/*
 * A single LinearLayout root is exposed through a public field and handed back unchanged by
 * getRoot.
 */
package com.zenvolix.xintai.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLoadsirListErrorBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
