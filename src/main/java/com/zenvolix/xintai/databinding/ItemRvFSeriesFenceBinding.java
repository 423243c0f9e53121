/*
 * Binds a LinearLayout root holding two image views and a text view to typed fields. inflate
 * creates the view from the layout resource and calls bind. bind locates each child by id and
 * either returns the complete binding or throws for the first one absent.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvFSeriesFenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView entranceArrow;

  @NonNull
  public final ImageView fenceIcon;

  @NonNull
  public final TextView fenceName;

  public ItemRvFSeriesFenceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView entranceArrow, @NonNull ImageView fenceIcon, @NonNull TextView fenceName) {
    this.rootView = rootView;
    this.entranceArrow = entranceArrow;
    this.fenceIcon = fenceIcon;
    this.fenceName = fenceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFSeriesFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout parameters without attaching. The next step
    // attaches only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_rv_f_series_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFSeriesFenceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The three lookups share one exit. If entranceArrow is found but fenceIcon is not, id holds
    // fenceIcon's id when the block breaks, and the exception names it.
    missingId: {
      id = R.id.entranceArrow;
      ImageView entranceArrow = ViewBindings.findChildViewById(rootView, id);
      if (entranceArrow == null) {
        break missingId;
      }

      id = R.id.fenceIcon;
      ImageView fenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (fenceIcon == null) {
        break missingId;
      }

      id = R.id.fenceName;
      TextView fenceName = ViewBindings.findChildViewById(rootView, id);
      if (fenceName == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException for a root of another type.
      return new ItemRvFSeriesFenceBinding((LinearLayout) rootView, entranceArrow, fenceIcon,
          fenceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
