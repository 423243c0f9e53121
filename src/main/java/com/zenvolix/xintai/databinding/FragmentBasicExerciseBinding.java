/*
 * Ties one inflated layout to its LinearLayout root and three child views, an ImageView and two
 * TextViews. inflate builds the tree and calls bind, which checks the ids stopSportButton, timer
 * and toBackStage in that order and throws naming the first one not found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentBasicExerciseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView stopSportButton;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView toBackStage;

  /**
   * No checks here; bind is the path that guarantees all three references are non-null.
   */
  public FragmentBasicExerciseBinding(@NonNull LinearLayout root,
      @NonNull ImageView stopSportButton, @NonNull TextView timer, @NonNull TextView toBackStage) {
    this.root = root;
    this.stopSportButton = stopSportButton;
    this.timer = timer;
    this.toBackStage = toBackStage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBasicExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching, when requested, happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_basic_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicExerciseBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id, e.g. a missing timer reports
    // timer even if toBackStage is missing too.
    missingId: {
      id = R.id.stopSportButton;
      ImageView stopSportButton = ViewBindings.findChildViewById(rootView, id);
      if (stopSportButton == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.toBackStage;
      TextView toBackStage = ViewBindings.findChildViewById(rootView, id);
      if (toBackStage == null) {
        break missingId;
      }

      return new FragmentBasicExerciseBinding((LinearLayout) rootView, stopSportButton, timer,
          toBackStage);
    }
    // Resolves the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
