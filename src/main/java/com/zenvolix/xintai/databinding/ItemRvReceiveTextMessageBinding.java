/*
 * Binds a received text message row: a LinearLayout root with one TextView for the message.
 * inflate builds the row unattached and delegates to bind. bind resolves the TextView by ID and
 * throws NullPointerException naming the ID if it is missing.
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

public final class ItemRvReceiveTextMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView receiveText;

  public ItemRvReceiveTextMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView receiveText) {
    this.rootView = rootView;
    this.receiveText = receiveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvReceiveTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row, not parent. Attaching afterwards means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_receive_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvReceiveTextMessageBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.receiveText;
      // Only views inside rootView are searched, so a view with this ID elsewhere on the screen
      // does not satisfy the lookup.
      TextView receiveText = ViewBindings.findChildViewById(rootView, id);
      if (receiveText == null) {
        break missingId;
      }

      return new ItemRvReceiveTextMessageBinding((LinearLayout) rootView, receiveText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
