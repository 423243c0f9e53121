/*
 * Binds the share-reports dialog layout to typed fields: a LinearLayout root holding an ImageView
 * named cancelIv and a RecyclerView named iconList. Both inflate overloads funnel into bind. bind
 * fetches the two children by id in that order and returns an instance only when both exist.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentShareReportsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIv;

  @NonNull
  public final RecyclerView iconList;

  public DialogFragmentShareReportsBinding(@NonNull LinearLayout rootView,
                                            @NonNull ImageView cancelIv,
                                            @NonNull RecyclerView iconList) {
    this.rootView = rootView;
    this.cancelIv = cancelIv;
    this.iconList = iconList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentShareReportsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentShareReportsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, never for attachment. The
    // explicit addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_share_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentShareReportsBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides the error: if neither child exists the block stops at cancelIv, so the
    // message names R.id.cancelIv and not iconList.
    missingId: {
      id = R.id.cancelIv;
      ImageView cancelIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelIv == null) {
        break missingId;
      }

      id = R.id.iconList;
      RecyclerView iconList = ViewBindings.findChildViewById(rootView, id);
      if (iconList == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new DialogFragmentShareReportsBinding((LinearLayout) rootView, cancelIv, iconList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
