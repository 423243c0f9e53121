/*
 * Holds typed references to the views of the fragment_mobile_input_num layout: a collapsing app
 * bar, a hint text, a phone field inside its input layout, and a next-step text. inflate builds
 * the tree and hands its root to bind. bind resolves each ID in turn, wraps the app bar in its own
 * binding and throws on the first ID it cannot find. Field values are fixed for the life of the
 * binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentMobileInputNumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built by ViewCollapseAppBarBinding.bind from the view under
   * R.id.collapseAppBar, not that view itself.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TextView phoneHint;

  /**
   * phoneNum and phoneNumLayout are found separately by their own IDs, so the edit text is
   * reachable directly without going through the layout that holds it.
   */
  @NonNull
  public final TextInputEditText phoneNum;

  @NonNull
  public final TextInputLayout phoneNumLayout;

  public FragmentMobileInputNumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView nextStep,
      @NonNull TextView phoneHint, @NonNull TextInputEditText phoneNum,
      @NonNull TextInputLayout phoneNumLayout) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.nextStep = nextStep;
    this.phoneHint = phoneHint;
    this.phoneNum = phoneNum;
    this.phoneNumLayout = phoneNumLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileInputNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMobileInputNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mobile_input_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileInputNumBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // Bound before the four remaining lookups, so this runs even when one of them later fails.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.phoneHint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.phoneNum;
      TextInputEditText phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.phoneNumLayout;
      TextInputLayout phoneNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast then requires the layout root to be a
      // ConstraintLayout.
      return new FragmentMobileInputNumBinding((ConstraintLayout) rootView,
          binding_collapseAppBar, nextStep, phoneHint, phoneNum, phoneNumLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
