/*
 * Binds a title row: a FrameLayout root with a heading text view and a separate count text view.
 * inflate builds the row unattached and routes it through bind. bind resolves both children by ID
 * in declaration order and builds the binding only when both exist.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvRagingDetailTitleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView ragingHeadTitle;

  @NonNull
  public final TextView ragingHeadTitleCount;

  public ItemRvRagingDetailTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView ragingHeadTitle, @NonNull TextView ragingHeadTitleCount) {
    this.rootView = rootView;
    this.ragingHeadTitle = ragingHeadTitle;
    this.ragingHeadTitleCount = ragingHeadTitleCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvRagingDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row rather than the parent. When attachToParent
    // is true, the row is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_rv_raging_detail_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvRagingDetailTitleBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // On a miss, id still holds the failing lookup. If ragingHeadTitle is missing,
    // ragingHeadTitleCount is never searched and the message names ragingHeadTitle.
    missingId: {
      id = R.id.ragingHeadTitle;
      TextView ragingHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (ragingHeadTitle == null) {
        break missingId;
      }

      id = R.id.ragingHeadTitleCount;
      TextView ragingHeadTitleCount = ViewBindings.findChildViewById(rootView, id);
      if (ragingHeadTitleCount == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a FrameLayout.
      return new ItemRvRagingDetailTitleBinding((FrameLayout) rootView, ragingHeadTitle,
          ragingHeadTitleCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
