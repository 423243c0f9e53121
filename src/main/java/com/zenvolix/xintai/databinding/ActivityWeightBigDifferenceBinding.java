/*
 * Binds the views of layout activity_weight_big_difference to typed final fields so callers can
 * reach them without repeated lookups. Both inflate overloads create the layout and pass its root
 * to bind. bind looks up each of the twelve required children by id in a fixed order and calls the
 * constructor only when all of them are found; otherwise it throws. getRoot returns the
 * ConstraintLayout that bind received.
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

public final class ActivityWeightBigDifferenceBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout, so the layout's top element must be that
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBarLeftButton;

  @NonNull
  public final TextView appBarRightText;

  @NonNull
  public final TextView diffTipTv;

  @NonNull
  public final ImageView ivBigDiff;

  @NonNull
  public final ConstraintLayout layoutDesc;

  @NonNull
  public final TextView leftWeightTv;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final TextView rightWeightTv;

  @NonNull
  public final TextView tvSaveData;

  @NonNull
  public final TextView tvWeightDiff;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView weightTitleTv;

  /**
   * Only stores its arguments and checks nothing, so code that calls it directly instead of going
   * through bind must supply every view itself.
   */
  public ActivityWeightBigDifferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appBarLeftButton, @NonNull TextView appBarRightText,
      @NonNull TextView diffTipTv, @NonNull ImageView ivBigDiff,
      @NonNull ConstraintLayout layoutDesc, @NonNull TextView leftWeightTv,
      @NonNull TextView reasonTv, @NonNull TextView rightWeightTv, @NonNull TextView tvSaveData,
      @NonNull TextView tvWeightDiff, @NonNull View viewLine, @NonNull TextView weightTitleTv) {
    this.rootView = rootView;
    this.appBarLeftButton = appBarLeftButton;
    this.appBarRightText = appBarRightText;
    this.diffTipTv = diffTipTv;
    this.ivBigDiff = ivBigDiff;
    this.layoutDesc = layoutDesc;
    this.leftWeightTv = leftWeightTv;
    this.reasonTv = reasonTv;
    this.rightWeightTv = rightWeightTv;
    this.tvSaveData = tvSaveData;
    this.tvWeightDiff = tvWeightDiff;
    this.viewLine = viewLine;
    this.weightTitleTv = weightTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeightBigDifferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeightBigDifferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and
    // inflate returns the layout's own root rather than the parent. A call with attachToParent
    // true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_weight_big_difference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after attaching, so a missing child throws while the root is already inside
    // the parent.
    return bind(root);
  }

  /**
   * Only the first missing id in field order is reported, because the block is left at the first
   * null.
   */
  @NonNull
  public static ActivityWeightBigDifferenceBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.appBarLeftButton;
      ImageView appBarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (appBarLeftButton == null) {
        // Example: if reasonTv is the only missing child, id already holds R.id.reasonTv here. The
        // six earlier lookups have passed, the later ones are skipped, and the exception message
        // names the reasonTv resource.
        break missingId;
      }

      id = R.id.appBarRightText;
      TextView appBarRightText = ViewBindings.findChildViewById(rootView, id);
      if (appBarRightText == null) {
        break missingId;
      }

      id = R.id.diffTipTv;
      TextView diffTipTv = ViewBindings.findChildViewById(rootView, id);
      if (diffTipTv == null) {
        break missingId;
      }

      id = R.id.ivBigDiff;
      ImageView ivBigDiff = ViewBindings.findChildViewById(rootView, id);
      if (ivBigDiff == null) {
        break missingId;
      }

      id = R.id.layoutDesc;
      ConstraintLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.leftWeightTv;
      TextView leftWeightTv = ViewBindings.findChildViewById(rootView, id);
      if (leftWeightTv == null) {
        break missingId;
      }

      id = R.id.reasonTv;
      TextView reasonTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.rightWeightTv;
      TextView rightWeightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightWeightTv == null) {
        break missingId;
      }

      id = R.id.tvSaveData;
      TextView tvSaveData = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveData == null) {
        break missingId;
      }

      id = R.id.tvWeightDiff;
      TextView tvWeightDiff = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightDiff == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.weightTitleTv;
      TextView weightTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (weightTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new ActivityWeightBigDifferenceBinding((ConstraintLayout) rootView, appBarLeftButton,
          appBarRightText, diffTipTv, ivBigDiff, layoutDesc, leftWeightTv, reasonTv, rightWeightTv,
          tvSaveData, tvWeightDiff, viewLine, weightTitleTv);
    }
    // Reached only through a break, so id holds the lookup that returned null; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
