/*
 * Gives typed access to the exercise screen, whose layout needs only one looked-up child. inflate
 * builds R.layout.activity_doing_exercise and calls bind. bind reuses the root itself as the
 * container field and searches only for the countdown text.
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

public final class ActivityDoingExerciseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Always the same object as rootView, since bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView startCountDownTimer;

  public ActivityDoingExerciseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView startCountDownTimer) {
    this.rootView = rootView;
    this.container = container;
    this.startCountDownTimer = startCountDownTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoingExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoingExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_doing_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoingExerciseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taking the root as the container sets no id and cannot fail, so the only id a break can
      // leave behind is startCountDownTimer.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.startCountDownTimer;
      TextView startCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (startCountDownTimer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout a second time for rootView, so both fields refer to one
      // view.
      return new ActivityDoingExerciseBinding((FrameLayout) rootView, container,
          startCountDownTimer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
