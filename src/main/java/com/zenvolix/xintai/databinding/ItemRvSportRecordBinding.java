/*
 * Binds the item_rv_sport_record layout to a holder for its ConstraintLayout root, three TextViews
 * and one ShapeableImageView. inflate creates the tree and delegates to bind. bind resolves the
 * four children by id in the order sportDetail, sportTime, sportType, sportTypeName and fails on
 * the first one it does not find. Every field is final and assigned once in the constructor.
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

public final class ItemRvSportRecordBinding implements ViewBinding {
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

  public ItemRvSportRecordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView sportDetail,
      @NonNull TextView sportTime, @NonNull ShapeableImageView sportType,
      @NonNull TextView sportTypeName) {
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
  public static ItemRvSportRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the root detached unless attachment
    // is requested, while parent still supplies layout parameters. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_rv_sport_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSportRecordBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this labeled block with its id left in id. Only a complete
    // pass reaches the return inside.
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
      // The lookup is generic, so the declared type sets the expected class. A view with this id
      // that is not a ShapeableImageView fails with ClassCastException rather than the
      // missing-view error.
      ShapeableImageView sportType = ViewBindings.findChildViewById(rootView, id);
      if (sportType == null) {
        break missingId;
      }

      id = R.id.sportTypeName;
      TextView sportTypeName = ViewBindings.findChildViewById(rootView, id);
      if (sportTypeName == null) {
        break missingId;
      }

      return new ItemRvSportRecordBinding((ConstraintLayout) rootView, sportDetail, sportTime,
          sportType, sportTypeName);
    }
    // For example, if sportTime and sportTypeName are both absent, the error names sportTime,
    // because it is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
