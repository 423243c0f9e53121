/*
 * Holds typed references to the views of the item_rv_health_plan layout. inflate builds the view
 * tree from that layout and hands the root to bind. bind looks up each required child by id, casts
 * the root to ConstraintLayout and passes everything to the constructor, which stores it in final
 * fields. bind stops at the first child it cannot find and throws with that view's resource name,
 * so it returns a binding only when all five children were found.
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

public final class ItemRvHealthPlanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView articleCover;

  @NonNull
  public final TextView planDesc;

  @NonNull
  public final TextView planExtraDesc;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final TextView planUnderGoingLabel;

  public ItemRvHealthPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView articleCover, @NonNull TextView planDesc,
      @NonNull TextView planExtraDesc, @NonNull TextView planTitle,
      @NonNull TextView planUnderGoingLabel) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.planDesc = planDesc;
    this.planExtraDesc = planExtraDesc;
    this.planTitle = planTitle;
    this.planUnderGoingLabel = planUnderGoingLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvHealthPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that could not be found.
    int id;
    // Children are looked up in a fixed order: articleCover, planDesc, planExtraDesc, planTitle,
    // planUnderGoingLabel. When one is null the labeled block is left with id still holding that
    // view's id. For example, if only planExtraDesc is absent, id equals R.id.planExtraDesc and
    // the message names it.
    missingId: {
      id = R.id.articleCover;
      ShapeableImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.planDesc;
      TextView planDesc = ViewBindings.findChildViewById(rootView, id);
      if (planDesc == null) {
        break missingId;
      }

      id = R.id.planExtraDesc;
      TextView planExtraDesc = ViewBindings.findChildViewById(rootView, id);
      if (planExtraDesc == null) {
        break missingId;
      }

      id = R.id.planTitle;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.planUnderGoingLabel;
      TextView planUnderGoingLabel = ViewBindings.findChildViewById(rootView, id);
      if (planUnderGoingLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other view type fails here with a
      // ClassCastException, even after every child was found.
      return new ItemRvHealthPlanBinding((ConstraintLayout) rootView, articleCover, planDesc,
          planExtraDesc, planTitle, planUnderGoingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRvHealthPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params for the root without attaching it. Attachment
    // is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_health_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
