/*
 * Binds the dialog_fragment_edit_gender layout to typed fields. Besides cancel, confirm and an
 * inner ConstraintLayout, the layout has female and male sets, each made of a ShapeableImageView,
 * a FrameLayout container and a TextView. inflate creates the root and hands it to bind. bind
 * resolves nine children by id in a fixed order and only then builds the binding, so the object
 * never exists half-filled. The first id it cannot find aborts with a NullPointerException that
 * names that id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogFragmentEditGenderBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and obtained by a cast in bind rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * A nested ConstraintLayout with id constraintLayout, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView female;

  /**
   * Found by id femaleContainer; female, femaleStr and this field are three separate required
   * lookups, and none is derived from another.
   */
  @NonNull
  public final FrameLayout femaleContainer;

  @NonNull
  public final TextView femaleStr;

  @NonNull
  public final ShapeableImageView male;

  @NonNull
  public final FrameLayout maleContainer;

  @NonNull
  public final TextView maleStr;

  public DialogFragmentEditGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView female,
      @NonNull FrameLayout femaleContainer, @NonNull TextView femaleStr,
      @NonNull ShapeableImageView male, @NonNull FrameLayout maleContainer,
      @NonNull TextView maleStr) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.constraintLayout = constraintLayout;
    this.female = female;
    this.femaleContainer = femaleContainer;
    this.femaleStr = femaleStr;
    this.male = male;
    this.maleContainer = maleContainer;
    this.maleStr = maleStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEditGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEditGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that parent only provides layout params; when attachToParent
    // is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_fragment_edit_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEditGenderBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; id names the first one that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Each id is searched from rootView on its own, so the lookup order decides which missing id
      // is reported: if both female and maleStr are absent, the message names female.
      id = R.id.female;
      ShapeableImageView female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.femaleContainer;
      FrameLayout femaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (femaleContainer == null) {
        break missingId;
      }

      id = R.id.femaleStr;
      TextView femaleStr = ViewBindings.findChildViewById(rootView, id);
      if (femaleStr == null) {
        break missingId;
      }

      id = R.id.male;
      ShapeableImageView male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.maleContainer;
      FrameLayout maleContainer = ViewBindings.findChildViewById(rootView, id);
      if (maleContainer == null) {
        break missingId;
      }

      id = R.id.maleStr;
      TextView maleStr = ViewBindings.findChildViewById(rootView, id);
      if (maleStr == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException even
      // though all nine children were found.
      return new DialogFragmentEditGenderBinding((ConstraintLayout) rootView, cancel, confirm,
          constraintLayout, female, femaleContainer, femaleStr, male, maleContainer, maleStr);
    }
    // getResourceName yields package:id/entry, so a missing maleStr produces a message ending in
    // id/maleStr.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
