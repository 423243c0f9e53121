/*
 * Binds a row with desc, icon, title and unreadMsgTip children under a ConstraintLayout root.
 * inflate builds the row, attaches it only when asked, and passes it to bind. bind searches the
 * four ids in order and either returns the binding or throws naming the first id not found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvXtHealthAppBarFunctionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unreadMsgTip;

  public ItemRvXtHealthAppBarFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView desc, @NonNull ImageView icon, @NonNull TextView title,
      @NonNull TextView unreadMsgTip) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.title = title;
    this.unreadMsgTip = unreadMsgTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvXtHealthAppBarFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_xt_health_app_bar_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvXtHealthAppBarFunctionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break leaves id at the value of the failed search. With only unreadMsgTip absent, the
    // first three lookups succeed and id is R.id.unreadMsgTip.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // icon and title use ids from androidx.media.R, while desc and unreadMsgTip use the app's R,
      // so the layout must carry exactly these ids.
      id = androidx.media.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unreadMsgTip;
      TextView unreadMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgTip == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead.
      return new ItemRvXtHealthAppBarFunctionBinding((ConstraintLayout) rootView, desc, icon, title,
          unreadMsgTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
