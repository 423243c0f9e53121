/*
 * Binds a card that has no child lookups: bind casts the given view to LinearLayout and stores
 * that one object as both rootView and content, which getRoot returns.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewXtHeartEcgVipCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  public ViewXtHeartEcgVipCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewXtHeartEcgVipCardBinding bind(@NonNull View rootView) {
    // Rejects a null root at once with a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout content = (LinearLayout) rootView;
    // The same view fills both constructor arguments, so content and rootView are one object.
    return new ViewXtHeartEcgVipCardBinding(content, content);
  }
}
