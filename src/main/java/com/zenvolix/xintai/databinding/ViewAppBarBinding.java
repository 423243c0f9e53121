/*
 * Binds an app bar layout's two image views and two text views, found under ids that differ from
 * the field names, such as appBarLeftButton for leftButton. There is no inflate; bind works on an
 * already built view whose root must be a ConstraintLayout. It throws, naming the first id it
 * could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ViewAppBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView title;

  public ViewAppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView leftButton,
      @NonNull ImageView rightButton, @NonNull TextView rightText, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.rightText = rightText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order left button, right button, right text, title. A missing title is
   * reported under its id, appBarTitle, not under the field name.
   */
  @NonNull
  public static ViewAppBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return, to the code that throws.
    missingId: {
      id = R.id.appBarLeftButton;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.appBarRightButton;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.appBarRightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.appBarTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewAppBarBinding((ConstraintLayout) rootView, leftButton, rightButton, rightText,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
