/*
 * Binds an item_rv_module_mood_v_xt layout, giving typed access to its mood icon, time, title and
 * value views. inflate creates the tree, and bind checks the four children in order before
 * building the binding. Both rootLayout and layout end up referring to the same root
 * ConstraintLayout.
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

public final class ItemRvModuleMoodVXtBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * This is the same object as rootLayout, since bind takes it from rootView rather than from a
   * child id.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView moodIcon;

  @NonNull
  public final TextView moodTime;

  @NonNull
  public final TextView moodTitle;

  @NonNull
  public final TextView moodValue;

  public ItemRvModuleMoodVXtBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout layout, @NonNull ImageView moodIcon, @NonNull TextView moodTime,
      @NonNull TextView moodTitle, @NonNull TextView moodValue) {
    this.rootLayout = rootLayout;
    this.layout = layout;
    this.moodIcon = moodIcon;
    this.moodTime = moodTime;
    this.moodTitle = moodTitle;
    this.moodValue = moodValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemRvModuleMoodVXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added with addView when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_rv_module_mood_v_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvModuleMoodVXtBinding bind(@NonNull View rootView) {
    // id records the child being searched for, so the exception names the first missing view of
    // moodIcon, moodTime, moodTitle and moodValue.
    int id;
    missingId: {
      // Casting first means a root of the wrong type throws a ClassCastException before any child
      // lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.moodIcon;
      ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon == null) {
        break missingId;
      }

      id = R.id.moodTime;
      TextView moodTime = ViewBindings.findChildViewById(rootView, id);
      if (moodTime == null) {
        break missingId;
      }

      id = R.id.moodTitle;
      TextView moodTitle = ViewBindings.findChildViewById(rootView, id);
      if (moodTitle == null) {
        break missingId;
      }

      id = R.id.moodValue;
      TextView moodValue = ViewBindings.findChildViewById(rootView, id);
      if (moodValue == null) {
        break missingId;
      }

      return new ItemRvModuleMoodVXtBinding((ConstraintLayout) rootView, layout, moodIcon, moodTime,
          moodTitle, moodValue);
    }
    // Builds the message from the resource name, for example one ending in id/moodTitle when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
