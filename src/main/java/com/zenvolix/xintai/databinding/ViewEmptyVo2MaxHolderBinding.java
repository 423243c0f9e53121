/*
 * Wraps an empty VO2 max placeholder whose LinearLayout root doubles as containerLayout and which
 * holds one TextView, evaluateSport. bind casts the root, looks up that one child, and throws a
 * NullPointerException naming it when it is absent.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewEmptyVo2MaxHolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * When built by bind, this is the same reference as rootView.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView evaluateSport;

  public ViewEmptyVo2MaxHolderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView evaluateSport) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.evaluateSport = evaluateSport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyVo2MaxHolderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Cast before the lookup, so a root of the wrong type fails with a ClassCastException even
      // when evaluateSport is present.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.evaluateSport;
      TextView evaluateSport = ViewBindings.findChildViewById(rootView, id);
      if (evaluateSport == null) {
        break missingId;
      }

      return new ViewEmptyVo2MaxHolderBinding((LinearLayout) rootView, containerLayout,
          evaluateSport);
    }
    // Reached only when evaluateSport is missing, since that is the single lookup that can break
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
