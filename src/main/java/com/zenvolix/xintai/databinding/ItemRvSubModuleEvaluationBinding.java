/*
 * Binds the item_rv_sub_module_evaluation layout to a holder for its ConstraintLayout root, one
 * ShapeableImageView and two TextViews. inflate creates the tree and passes its root to bind. bind
 * finds evaluationCover, evaluationSubTitle and evaluationTitle in that order and throws as soon
 * as one is missing. The fields are final and set once in the constructor.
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

public final class ItemRvSubModuleEvaluationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView evaluationCover;

  @NonNull
  public final TextView evaluationSubTitle;

  @NonNull
  public final TextView evaluationTitle;

  public ItemRvSubModuleEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView evaluationCover, @NonNull TextView evaluationSubTitle,
      @NonNull TextView evaluationTitle) {
    this.rootView = rootView;
    this.evaluationCover = evaluationCover;
    this.evaluationSubTitle = evaluationSubTitle;
    this.evaluationTitle = evaluationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSubModuleEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so parent gives only layout parameters. It is added to
    // parent afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_sub_module_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSubModuleEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps out of this labeled block with id holding its id. The return inside is
    // reached only when all three children exist.
    missingId: {
      id = R.id.evaluationCover;
      // The generic lookup is checked against the declared type. A view with this id that is not a
      // ShapeableImageView throws ClassCastException rather than the missing-view error.
      ShapeableImageView evaluationCover = ViewBindings.findChildViewById(rootView, id);
      if (evaluationCover == null) {
        break missingId;
      }

      id = R.id.evaluationSubTitle;
      TextView evaluationSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluationSubTitle == null) {
        break missingId;
      }

      id = R.id.evaluationTitle;
      TextView evaluationTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluationTitle == null) {
        break missingId;
      }

      return new ItemRvSubModuleEvaluationBinding((ConstraintLayout) rootView, evaluationCover,
          evaluationSubTitle, evaluationTitle);
    }
    // For example, if evaluationSubTitle and evaluationTitle are both absent, the message names
    // evaluationSubTitle, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
