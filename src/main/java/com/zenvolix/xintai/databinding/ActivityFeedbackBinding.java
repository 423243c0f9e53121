/*
 * Exposes the feedback form's views as typed fields: a collapsing app bar binding, three type
 * chips inside a chip group, two text inputs, an image grid, a remaining-count label and a submit
 * button. inflate builds R.layout.activity_feedback and hands the root to bind. bind looks up ten
 * ids in a fixed order, turns the collapsing app bar view into its own binding, and returns an
 * instance only when all ten are found. Otherwise it throws with the first missing id's resource
 * name. getRoot returns the CoordinatorLayout that the caller installs as the screen.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts it to CoordinatorLayout, and no other field refers to the same
   * view.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * One of three Chip fields found separately by id; the layout is expected to place them inside
   * typeChipGroup, but bind does not check that.
   */
  @NonNull
  public final Chip abnormal;

  /**
   * Nested binding for the collapsing app bar, built by ViewCollapseAppBarBinding.bind from the
   * view found under R.id.collapseAppBar.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final EditText contactMsg;

  @NonNull
  public final EditText feedbackText;

  @NonNull
  public final RecyclerView imageGrid;

  /**
   * Label found by id only; this class never sets its text, so callers are responsible for any
   * count shown.
   */
  @NonNull
  public final TextView leftTextCount;

  @NonNull
  public final Chip other;

  @NonNull
  public final Chip suggest;

  @NonNull
  public final ChipGroup typeChipGroup;

  public ActivityFeedbackBinding(@NonNull CoordinatorLayout rootView, @NonNull Chip abnormal,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView commit,
      @NonNull EditText contactMsg, @NonNull EditText feedbackText, @NonNull RecyclerView imageGrid,
      @NonNull TextView leftTextCount, @NonNull Chip other, @NonNull Chip suggest,
      @NonNull ChipGroup typeChipGroup) {
    this.rootView = rootView;
    this.abnormal = abnormal;
    this.collapseAppBar = collapseAppBar;
    this.commit = commit;
    this.contactMsg = contactMsg;
    this.feedbackText = feedbackText;
    this.imageGrid = imageGrid;
    this.leftTextCount = leftTextCount;
    this.other = other;
    this.suggest = suggest;
    this.typeChipGroup = typeChipGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below only when attachToParent is true; a null parent in that case makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; if abnormal is missing, the method throws at once and nothing
      // later is searched.
      id = R.id.abnormal;
      Chip abnormal = ViewBindings.findChildViewById(rootView, id);
      if (abnormal == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Replaces the raw view with its binding before the next lookup, so the remaining checks
      // proceed only after this conversion has returned.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.contactMsg;
      EditText contactMsg = ViewBindings.findChildViewById(rootView, id);
      if (contactMsg == null) {
        break missingId;
      }

      id = R.id.feedbackText;
      EditText feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.imageGrid;
      RecyclerView imageGrid = ViewBindings.findChildViewById(rootView, id);
      if (imageGrid == null) {
        break missingId;
      }

      id = R.id.leftTextCount;
      TextView leftTextCount = ViewBindings.findChildViewById(rootView, id);
      if (leftTextCount == null) {
        break missingId;
      }

      id = R.id.other;
      // Each generic lookup casts to the declared type at assignment; for instance, a non-Chip
      // view under R.id.other would throw ClassCastException rather than the missing-view
      // exception.
      Chip other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.suggest;
      Chip suggest = ViewBindings.findChildViewById(rootView, id);
      if (suggest == null) {
        break missingId;
      }

      id = R.id.typeChipGroup;
      ChipGroup typeChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeChipGroup == null) {
        break missingId;
      }

      // Reached only when all ten lookups are non-null; a root that is not a CoordinatorLayout
      // fails at this cast.
      return new ActivityFeedbackBinding((CoordinatorLayout) rootView, abnormal,
          binding_collapseAppBar, commit, contactMsg, feedbackText, imageGrid, leftTextCount, other,
          suggest, typeChipGroup);
    }
    // Turns the failed numeric id into its full resource name; with only typeChipGroup absent, the
    // message ends in id/typeChipGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
