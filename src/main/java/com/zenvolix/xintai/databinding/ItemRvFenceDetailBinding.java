/*
 * Binds a LinearLayout root holding two text views to typed fields. inflate creates the view from
 * its layout resource and calls bind, which finds both children by id and throws for whichever is
 * missing first.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvFenceDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fencePoint;

  @NonNull
  public final TextView fenceRange;

  public ItemRvFenceDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView fencePoint,
      @NonNull TextView fenceRange) {
    this.rootView = rootView;
    this.fencePoint = fencePoint;
    this.fenceRange = fenceRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so parent only gives layout parameters. Attaching happens by
    // hand when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_fence_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFenceDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // fencePoint is searched first, so if both children are missing the exception names
    // fencePoint. The id is set before each search for that reason.
    missingId: {
      id = R.id.fencePoint;
      TextView fencePoint = ViewBindings.findChildViewById(rootView, id);
      if (fencePoint == null) {
        break missingId;
      }

      id = R.id.fenceRange;
      TextView fenceRange = ViewBindings.findChildViewById(rootView, id);
      if (fenceRange == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ItemRvFenceDetailBinding((LinearLayout) rootView, fencePoint, fenceRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
