/*
 * Binds the fragment_sport_habit layout, which has a ConstraintLayout root, to typed fields. Both
 * inflate overloads inflate the layout and pass its root to bind, which resolves each required id
 * in turn. The appBar entry is an included layout, so bind wraps the view it finds in a
 * ViewAppBarBinding instead of storing the raw view. The first absent id stops binding and raises
 * an exception that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentSportHabitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included app bar layout, not a View; the app bar's own child
   * views are reached through this object.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final ImageView ivSportType;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerView rvSportType;

  @NonNull
  public final TextView tvSportFrequency;

  @NonNull
  public final TextView tvSportIntensity;

  @NonNull
  public final TextView tvSportSingleDuration;

  public FragmentSportHabitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView commit, @NonNull ImageView ivSportType,
      @NonNull ConstraintLayout layoutBottom, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerView rvSportType, @NonNull TextView tvSportFrequency,
      @NonNull TextView tvSportIntensity, @NonNull TextView tvSportSingleDuration) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.ivSportType = ivSportType;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.rvSportType = rvSportType;
    this.tvSportFrequency = tvSportFrequency;
    this.tvSportIntensity = tvSportIntensity;
    this.tvSportSingleDuration = tvSportSingleDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportHabitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportHabitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent only supplies the
    // root's layout params here.
    View root = inflater.inflate(R.layout.fragment_sport_habit, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportHabitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.appBar;
      // Looked up as a plain View because only its id matters here; its typed children come from
      // the ViewAppBarBinding.bind call that follows.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, so its lookups run before commit
      // and the later ids of this layout are checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.ivSportType;
      ImageView ivSportType = ViewBindings.findChildViewById(rootView, id);
      if (ivSportType == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.rvSportType;
      RecyclerView rvSportType = ViewBindings.findChildViewById(rootView, id);
      if (rvSportType == null) {
        break missingId;
      }

      id = R.id.tvSportFrequency;
      TextView tvSportFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvSportFrequency == null) {
        break missingId;
      }

      id = R.id.tvSportIntensity;
      TextView tvSportIntensity = ViewBindings.findChildViewById(rootView, id);
      if (tvSportIntensity == null) {
        break missingId;
      }

      id = R.id.tvSportSingleDuration;
      TextView tvSportSingleDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSportSingleDuration == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the view given to bind to
      // be a ConstraintLayout.
      return new FragmentSportHabitBinding((ConstraintLayout) rootView, binding_appBar, commit,
          ivSportType, layoutBottom, layoutTop, rvSportType, tvSportFrequency, tvSportIntensity,
          tvSportSingleDuration);
    }
    // Example: if ivSportType is absent, id was last set to R.id.ivSportType and the message ends
    // in id/ivSportType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
