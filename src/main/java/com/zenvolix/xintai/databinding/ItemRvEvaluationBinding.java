/*
 * Gives typed access to a layout with a ConstraintLayout root, a ShapeableImageView and three text
 * views. inflate inflates the layout resource detached and passes the result to bind. bind
 * resolves the four children by id in a fixed order and constructs the binding only once every one
 * has been found. Otherwise it throws with the missing view's resource name.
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

public final class ItemRvEvaluationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView articleCover;

  @NonNull
  public final TextView evaluationDesc;

  @NonNull
  public final TextView evaluationSummary;

  @NonNull
  public final TextView evaluationTitle;

  public ItemRvEvaluationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView articleCover, @NonNull TextView evaluationDesc,
      @NonNull TextView evaluationSummary, @NonNull TextView evaluationTitle) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.evaluationDesc = evaluationDesc;
    this.evaluationSummary = evaluationSummary;
    this.evaluationTitle = evaluationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater does not attach the view itself. The addView
    // call below does that instead, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvEvaluationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block turns each failed lookup into a jump to the shared throw below, with id
    // left at the value of the view just searched.
    missingId: {
      id = R.id.articleCover;
      ShapeableImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.evaluationDesc;
      TextView evaluationDesc = ViewBindings.findChildViewById(rootView, id);
      if (evaluationDesc == null) {
        break missingId;
      }

      id = R.id.evaluationSummary;
      TextView evaluationSummary = ViewBindings.findChildViewById(rootView, id);
      if (evaluationSummary == null) {
        break missingId;
      }

      id = R.id.evaluationTitle;
      TextView evaluationTitle = ViewBindings.findChildViewById(rootView, id);
      if (evaluationTitle == null) {
        break missingId;
      }

      return new ItemRvEvaluationBinding((ConstraintLayout) rootView, articleCover, evaluationDesc,
          evaluationSummary, evaluationTitle);
    }
    // getResourceName turns the int id into its package:type/name form for the message, so a
    // missing evaluationTitle is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
