/*
 * Connects the intro screen's layout to typed fields. inflate builds the view tree from
 * R.layout.activity_cvd_intro and passes its root to bind. bind looks up each required child by
 * id, wraps the app bar in its own binding, and then either returns a filled instance or throws.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityCvdIntroBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding built from the app bar view rather than the raw view, so the bar's
   * own children are reached through it.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView toEvaluation;

  public ActivityCvdIntroBinding(@NonNull LinearLayout rootView, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView toEvaluation) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toEvaluation = toEvaluation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCvdIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCvdIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches the root itself; attaching happens below only on
    // request, and parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_cvd_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCvdIntroBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so if appBar is present but toEvaluation is absent, id ends as
      // R.id.toEvaluation and the message names that resource.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.toEvaluation;
      TextView toEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (toEvaluation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type makes bind throw
      // ClassCastException.
      return new ActivityCvdIntroBinding((LinearLayout) rootView, binding_appBar, toEvaluation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
