/*
 * Binds the item_rv_notification_toggle layout, a LinearLayout row with a name label and a
 * SwitchButton, into typed fields. inflate creates the row, attaches it only when asked, and calls
 * bind. bind requires both children and casts the root to LinearLayout.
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
import com.kyleduo.switchbutton.SwitchButton;

public final class ItemRvNotificationToggleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView entranceName;

  @NonNull
  public final SwitchButton toggle;

  public ItemRvNotificationToggleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView entranceName, @NonNull SwitchButton toggle) {
    this.rootView = rootView;
    this.entranceName = entranceName;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvNotificationToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a null parent works unless attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_notification_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvNotificationToggleBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // If entranceName is missing, toggle is never searched, so the exception names entranceName
    // even when both are absent.
    missingId: {
      id = R.id.entranceName;
      TextView entranceName = ViewBindings.findChildViewById(rootView, id);
      if (entranceName == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchButton toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after both
      // children were found.
      return new ItemRvNotificationToggleBinding((LinearLayout) rootView, entranceName, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
