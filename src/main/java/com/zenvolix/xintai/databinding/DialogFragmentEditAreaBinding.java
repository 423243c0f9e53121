/*
 * Binds the dialog_fragment_edit_area layout to typed view fields, so callers reach its seven
 * required children without doing their own lookups. Either inflate overload inflates the layout
 * and passes the new root to bind. bind can also be called directly on a view that was inflated
 * elsewhere. It finds each child by id, casts the root to ConstraintLayout and builds one
 * immutable instance. A missing child stops construction with a NullPointerException, so a
 * returned binding never holds a null field.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class DialogFragmentEditAreaBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind gets it by casting the view it is given, not
   * by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * An inner ConstraintLayout found by the id constraintLayout, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Filled from the view with id tvNorthStr; the field drops the tv prefix, as southStr, subtitle
   * and title also do.
   */
  @NonNull
  public final AppCompatTextView northStr;

  @NonNull
  public final AppCompatTextView southStr;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public DialogFragmentEditAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm,
      @NonNull ConstraintLayout constraintLayout, @NonNull AppCompatTextView northStr,
      @NonNull AppCompatTextView southStr, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.constraintLayout = constraintLayout;
    this.northStr = northStr;
    this.southStr = southStr;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentEditAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentEditAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, so parent only supplies layout params and attaching
    // is left to addView below; parent must be non-null when attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_fragment_edit_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentEditAreaBinding bind(@NonNull View rootView) {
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

      id = R.id.tvNorthStr;
      AppCompatTextView northStr = ViewBindings.findChildViewById(rootView, id);
      if (northStr == null) {
        break missingId;
      }

      id = R.id.tvSouthStr;
      AppCompatTextView southStr = ViewBindings.findChildViewById(rootView, id);
      if (southStr == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after every
      // lookup has succeeded.
      return new DialogFragmentEditAreaBinding((ConstraintLayout) rootView, cancel, confirm,
          constraintLayout, northStr, southStr, subtitle, title);
    }
    // Reached only through a break; getResourceName turns the id into a name of the form
    // package:id/entry, so a missing cancel view gives a message ending in id/cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
