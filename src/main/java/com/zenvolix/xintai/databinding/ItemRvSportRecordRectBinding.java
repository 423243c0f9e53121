/*
 * Binds the item_rv_sport_record_rect layout using the same four child ids and types as
 * ItemRvSportRecordBinding, so callers get identical field names from either layout. inflate
 * builds the tree and hands its root to bind. bind finds sportDetail, sportTime, sportType and
 * sportTypeName in that order and throws on the first one that is absent. The fields are final and
 * set once by the constructor.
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

public final class ItemRvSportRecordRectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView sportDetail;

  @NonNull
  public final TextView sportTime;

  @NonNull
  public final ShapeableImageView sportType;

  @NonNull
  public final TextView sportTypeName;

  public ItemRvSportRecordRectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sportDetail, @NonNull TextView sportTime,
      @NonNull ShapeableImageView sportType, @NonNull TextView sportTypeName) {
    this.rootView = rootView;
    this.sportDetail = sportDetail;
    this.sportTime = sportTime;
    this.sportType = sportType;
    this.sportTypeName = sportTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSportRecordRectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only supplies layout parameters. addView below
    // attaches it when requested, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_rv_sport_record_rect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSportRecordRectBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this labeled block with id naming the child that failed. Reaching
    // the end of the block means all four were found, so the code after it handles only failure.
    missingId: {
      id = R.id.sportDetail;
      TextView sportDetail = ViewBindings.findChildViewById(rootView, id);
      if (sportDetail == null) {
        break missingId;
      }

      id = R.id.sportTime;
      TextView sportTime = ViewBindings.findChildViewById(rootView, id);
      if (sportTime == null) {
        break missingId;
      }

      id = R.id.sportType;
      ShapeableImageView sportType = ViewBindings.findChildViewById(rootView, id);
      if (sportType == null) {
        break missingId;
      }

      id = R.id.sportTypeName;
      TextView sportTypeName = ViewBindings.findChildViewById(rootView, id);
      if (sportTypeName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. The cast runs only once
      // every child has been found.
      return new ItemRvSportRecordRectBinding((ConstraintLayout) rootView, sportDetail, sportTime,
          sportType, sportTypeName);
    }
    // The resource name of the failing id goes into the message. With sportType as the only
    // missing child, the message names sportType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
