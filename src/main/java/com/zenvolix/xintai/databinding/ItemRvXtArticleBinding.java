/*
 * Binds one row with a cover image, description, title and divider to typed fields under a
 * ConstraintLayout root. inflate creates the row without attaching it, attaches it only on
 * request, then calls bind. bind searches the four ids in order and throws naming the first one
 * absent.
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

public final class ItemRvXtArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView articleCover;

  @NonNull
  public final TextView articleDesc;

  @NonNull
  public final TextView articleTitle;

  /**
   * divider is kept as a plain View, so the layout may use any view type for it.
   */
  @NonNull
  public final View divider;

  public ItemRvXtArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView articleCover, @NonNull TextView articleDesc,
      @NonNull TextView articleTitle, @NonNull View divider) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.articleDesc = articleDesc;
    this.articleTitle = articleTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvXtArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rv_xt_article, parent, false);
    // addView on this path needs a non-null parent. With false, the caller is responsible for
    // attaching the returned root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvXtArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of the four searches decides which id is reported when several are absent: a row
    // missing both articleDesc and divider reports articleDesc.
    missingId: {
      id = R.id.articleCover;
      ShapeableImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.articleDesc;
      TextView articleDesc = ViewBindings.findChildViewById(rootView, id);
      if (articleDesc == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ItemRvXtArticleBinding((ConstraintLayout) rootView, articleCover, articleDesc,
          articleTitle, divider);
    }
    // getResourceName turns the int id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
