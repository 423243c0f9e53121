/*
 * Binds item_rv_jiai_f_series_work_pattern: a ConstraintLayout with a checkFlag image and
 * workModeName and workModeDesc text views. inflate builds the tree and passes it to bind. bind
 * finds the three children and stores them in final fields through the constructor. If any is
 * absent, bind throws with that child's resource name, so a binding it returns has all three
 * views.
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

public final class ItemRvJiaiFSeriesWorkPatternBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkFlag;

  @NonNull
  public final TextView workModeDesc;

  @NonNull
  public final TextView workModeName;

  public ItemRvJiaiFSeriesWorkPatternBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkFlag, @NonNull TextView workModeDesc,
      @NonNull TextView workModeName) {
    this.rootView = rootView;
    this.checkFlag = checkFlag;
    this.workModeDesc = workModeDesc;
    this.workModeName = workModeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvJiaiFSeriesWorkPatternBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    // The order is checkFlag, workModeDesc, workModeName. id is overwritten before each lookup, so
    // after a break it holds exactly the id that came back null, e.g. R.id.workModeDesc if only
    // that view is absent.
    missingId: {
      id = R.id.checkFlag;
      ImageView checkFlag = ViewBindings.findChildViewById(rootView, id);
      if (checkFlag == null) {
        break missingId;
      }

      id = R.id.workModeDesc;
      TextView workModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (workModeDesc == null) {
        break missingId;
      }

      id = R.id.workModeName;
      TextView workModeName = ViewBindings.findChildViewById(rootView, id);
      if (workModeName == null) {
        break missingId;
      }

      // This cast fails with a ClassCastException unless the root is a ConstraintLayout.
      return new ItemRvJiaiFSeriesWorkPatternBinding((ConstraintLayout) rootView, checkFlag,
          workModeDesc, workModeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvJiaiFSeriesWorkPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. attachToParent set to true requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_rv_jiai_f_series_work_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
