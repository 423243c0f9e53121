/*
 * Binds the connect-type-after-goal layout: two ConstraintLayout groups, each paired with an
 * avatar image and a title label, a close label, and a collapsing app bar carried as its own
 * nested binding. inflate builds the tree unattached, optionally adds it to a parent, and passes
 * it to bind. bind resolves eight children in a fixed order, wraps the last one in its nested
 * binding, and returns only when every lookup succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityConnectTypeAfterGoalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bindFamilyAvatar;

  @NonNull
  public final TextView bindFamilyTitle;

  @NonNull
  public final ConstraintLayout bindForFamilyGroup;

  @NonNull
  public final ConstraintLayout bindForMyselfGroup;

  @NonNull
  public final ImageView bindSelfAvatar;

  @NonNull
  public final TextView bindSelfTitle;

  @NonNull
  public final TextView close;

  /**
   * Holds a nested binding built from the found collapse-app-bar view rather than the view itself,
   * so that app bar's own children are reached through it.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  public ActivityConnectTypeAfterGoalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bindFamilyAvatar, @NonNull TextView bindFamilyTitle,
      @NonNull ConstraintLayout bindForFamilyGroup,
      @NonNull ConstraintLayout bindForMyselfGroup, @NonNull ImageView bindSelfAvatar,
      @NonNull TextView bindSelfTitle, @NonNull TextView close,
      @NonNull ViewCollapseAppBarBinding collapseAppBar) {
    this.rootView = rootView;
    this.bindFamilyAvatar = bindFamilyAvatar;
    this.bindFamilyTitle = bindFamilyTitle;
    this.bindForFamilyGroup = bindForFamilyGroup;
    this.bindForMyselfGroup = bindForMyselfGroup;
    this.bindSelfAvatar = bindSelfAvatar;
    this.bindSelfTitle = bindSelfTitle;
    this.close = close;
    this.collapseAppBar = collapseAppBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectTypeAfterGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectTypeAfterGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params; the root is added by hand below, so
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_connect_type_after_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectTypeAfterGoalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bindFamilyAvatar;
      ImageView bindFamilyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bindFamilyAvatar == null) {
        break missingId;
      }

      id = R.id.bindFamilyTitle;
      TextView bindFamilyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindFamilyTitle == null) {
        break missingId;
      }

      id = R.id.bindForFamilyGroup;
      ConstraintLayout bindForFamilyGroup = ViewBindings.findChildViewById(rootView, id);
      if (bindForFamilyGroup == null) {
        break missingId;
      }

      id = R.id.bindForMyselfGroup;
      ConstraintLayout bindForMyselfGroup = ViewBindings.findChildViewById(rootView, id);
      if (bindForMyselfGroup == null) {
        break missingId;
      }

      id = R.id.bindSelfAvatar;
      ImageView bindSelfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (bindSelfAvatar == null) {
        break missingId;
      }

      id = R.id.bindSelfTitle;
      TextView bindSelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindSelfTitle == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Looked up last, so the nested binding is built only after all seven direct children were
      // found; an exception thrown by that nested bind propagates as-is instead of going through
      // the missing-view message below.
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      return new ActivityConnectTypeAfterGoalBinding((LinearLayout) rootView, bindFamilyAvatar,
          bindFamilyTitle, bindForFamilyGroup, bindForMyselfGroup, bindSelfAvatar, bindSelfTitle,
          close, binding_collapseAppBar);
    }
    // Reached only by a break, with id holding the failed lookup; if the close view were absent,
    // id equals R.id.close and the message ends with its resource name, in the form
    // package:id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
