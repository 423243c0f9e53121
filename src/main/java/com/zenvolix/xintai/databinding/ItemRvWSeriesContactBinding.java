/*
 * Binds one list-row layout to typed fields for its avatar, name, phoneNum, relieveConnect and
 * sosFlag children. inflate builds the row and passes it to bind. bind looks each id up in a fixed
 * order and builds the binding only when all five are found; otherwise it throws, naming the first
 * absent id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemRvWSeriesContactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView relieveConnect;

  @NonNull
  public final TextView sosFlag;

  public ItemRvWSeriesContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull TextView name, @NonNull TextView phoneNum,
      @NonNull TextView relieveConnect, @NonNull TextView sosFlag) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.phoneNum = phoneNum;
    this.relieveConnect = relieveConnect;
    this.sosFlag = sosFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvWSeriesContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_w_series_contact, parent, false);
    // The inflate call above never attaches the row, so a true flag is honoured here by addView,
    // and that path needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvWSeriesContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so after a break id names exactly the missing
    // view. With avatar and name present but phoneNum absent, id is R.id.phoneNum and the last two
    // lookups are skipped.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.relieveConnect;
      TextView relieveConnect = ViewBindings.findChildViewById(rootView, id);
      if (relieveConnect == null) {
        break missingId;
      }

      id = R.id.sosFlag;
      TextView sosFlag = ViewBindings.findChildViewById(rootView, id);
      if (sosFlag == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every lookup succeeds, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new ItemRvWSeriesContactBinding((ConstraintLayout) rootView, avatar, name, phoneNum,
          relieveConnect, sosFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
