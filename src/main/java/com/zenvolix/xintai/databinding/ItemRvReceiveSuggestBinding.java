/*
 * Binds a received suggestion row: a LinearLayout root holding one TextView. Either inflate builds
 * the row and passes it to bind, or bind wraps an existing view. bind requires that single child
 * and throws NullPointerException naming its resource when it is absent.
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

public final class ItemRvReceiveSuggestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView receiveSuggest;

  public ItemRvReceiveSuggestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView receiveSuggest) {
    this.rootView = rootView;
    this.receiveSuggest = receiveSuggest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvReceiveSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row as inflate's return value. A true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_rv_receive_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvReceiveSuggestBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.receiveSuggest;
      TextView receiveSuggest = ViewBindings.findChildViewById(rootView, id);
      if (receiveSuggest == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemRvReceiveSuggestBinding((LinearLayout) rootView, receiveSuggest);
    }
    // getResourceName gives the full package:type/entry name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
