/*
 * Binds five required children of the fragment_body_type_select layout, a RecyclerView, an
 * ImageView and three TextViews, to final fields under a ConstraintLayout root. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, and pass the root to bind.
 * bind looks the children up in a fixed order. It either constructs the binding or throws naming
 * the first child it did not find, so no partly filled instance is returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentBodyTypeSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names here differ from the IDs bind uses to find them; the ID, not the name, decides
   * which view each field holds.
   */
  @NonNull
  public final RecyclerView bodyTypeList;

  @NonNull
  public final ImageView bodyTypeImage;

  @NonNull
  public final TextView baseInfoText;

  @NonNull
  public final TextView bodyTypeTipText;

  @NonNull
  public final TextView selectBodyText;

  /**
   * Stores references without checks; only instances from bind have every view's presence
   * guaranteed.
   */
  public FragmentBodyTypeSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bodyTypeList, @NonNull ImageView bodyTypeImage,
      @NonNull TextView baseInfoText, @NonNull TextView bodyTypeTipText,
      @NonNull TextView selectBodyText) {
    this.rootView = rootView;
    this.bodyTypeList = bodyTypeList;
    this.bodyTypeImage = bodyTypeImage;
    this.baseInfoText = baseInfoText;
    this.bodyTypeTipText = bodyTypeTipText;
    this.selectBodyText = selectBodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBodyTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBodyTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_body_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBodyTypeSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bodyTypeRv;
      RecyclerView bodyTypeList = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeList == null) {
        break missingId;
      }

      // If this ImageView and the last TextView were both missing, this break runs first, so the
      // message names only this ID.
      id = R.id.ivBodyType;
      ImageView bodyTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeImage == null) {
        break missingId;
      }

      id = R.id.tvBaseInfo;
      TextView baseInfoText = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoText == null) {
        break missingId;
      }

      id = R.id.tvBodyTypeTip;
      TextView bodyTypeTipText = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeTipText == null) {
        break missingId;
      }

      id = R.id.tvSelectBody;
      TextView selectBodyText = ViewBindings.findChildViewById(rootView, id);
      if (selectBodyText == null) {
        break missingId;
      }

      return new FragmentBodyTypeSelectBinding((ConstraintLayout) rootView, bodyTypeList,
          bodyTypeImage, baseInfoText, bodyTypeTipText, selectBodyText);
    }
    // getResourceName yields the full package:type/entry name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
