/*
 * Binds a row whose root is a SwipeMenuLayout to typed fields for its dateTime, delDevice and
 * weight children. inflate builds the row and hands it to bind. bind looks the child ids up in
 * order, takes the swipe layout from the root itself, and throws naming the first absent id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.SwipeMenuLayout;

public final class ItemRvWeightItemWithDeleteBinding implements ViewBinding {
  @NonNull
  public final SwipeMenuLayout rootView;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final ImageView delDevice;

  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView weight;

  public ItemRvWeightItemWithDeleteBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull TextView dateTime, @NonNull ImageView delDevice,
      @NonNull SwipeMenuLayout swipeMenuLayout, @NonNull TextView weight) {
    this.rootView = rootView;
    this.dateTime = dateTime;
    this.delDevice = delDevice;
    this.swipeMenuLayout = swipeMenuLayout;
    this.weight = weight;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvWeightItemWithDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching the row. A
    // true attachToParent is then handled by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_weight_item_with_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvWeightItemWithDeleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.delDevice;
      ImageView delDevice = ViewBindings.findChildViewById(rootView, id);
      if (delDevice == null) {
        break missingId;
      }

      // No lookup happens here, because the root is the swipe layout, so rootView and
      // swipeMenuLayout end up as the same object. A root of another type throws
      // ClassCastException before weight is searched.
      SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      return new ItemRvWeightItemWithDeleteBinding((SwipeMenuLayout) rootView, dateTime, delDevice,
          swipeMenuLayout, weight);
    }
    // id still holds the value set just before the failed search, for example R.id.weight when
    // only weight is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
