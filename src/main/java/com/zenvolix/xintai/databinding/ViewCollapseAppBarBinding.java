/*
 * Wraps a collapsing app bar whose root is an AppBarLayout, exposing two image buttons, the
 * collapsing toolbar layout and the toolbar. bind casts the root first, then looks up the four
 * children in order. It throws a NullPointerException for the first one missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ViewCollapseAppBarBinding implements ViewBinding {
  @NonNull
  public final AppBarLayout rootView;

  /**
   * When built by bind, this is the same object as rootView, since it comes from casting the root
   * rather than from a lookup.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Found under the id collapseAppBarLeftButton, so an error for this view names that id, not
   * leftButton.
   */
  @NonNull
  public final ImageView leftButton;

  /**
   * Likewise found under collapseAppBarRightButton.
   */
  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  public ViewCollapseAppBarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView leftButton,
      @NonNull ImageView rightButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCollapseAppBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with a
      // ClassCastException before a missing child can be reported.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.collapseAppBarLeftButton;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.collapseAppBarRightButton;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ViewCollapseAppBarBinding((AppBarLayout) rootView, appBarLayout, leftButton,
          rightButton, collapsingToolbar, toolbar);
    }
    // The message carries the resource name, so for a missing left button it ends in
    // id/collapseAppBarLeftButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
