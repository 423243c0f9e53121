/*
 * Wraps the fragment_connect_ble_scale layout in typed references to its root and three children.
 * inflate inflates the layout and passes the root to bind. bind looks up each child by id in a
 * fixed order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find. The root is cast to ConstraintLayout, so the layout must have one at its top.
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

public final class FragmentConnectBleScaleBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name differs from the id it is found by: bind looks it up with R.id.ivConnectBleBg.
   */
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public FragmentConnectBleScaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectBleScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. It is attached through addView, which
   * needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentConnectBleScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_connect_ble_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectBleScaleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Lookups run backgroundImage, subTitle, title. If several are missing, the first one in that
    // order is the one reported.
    missingId: {
      id = R.id.ivConnectBleBg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // title is found using the title id from androidx.media's R class, so the layout's title
      // view has to carry that exact id.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Succeeds only if the layout root is a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new FragmentConnectBleScaleBinding((ConstraintLayout) rootView, backgroundImage,
          subTitle, title);
    }
    // id is whatever was assigned just before the failed lookup. If subTitle is absent, the
    // message names R.id.subTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
