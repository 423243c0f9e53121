/*
 * Binds the other-history layout into typed fields. The layout has a ConstraintLayout root, an app
 * bar include, a commit TextView, a RecyclerView inside a NestedScrollView, and a tip title. Both
 * inflate overloads end in bind. bind resolves the five children in a fixed order, turns the app
 * bar into its nested binding, and builds the instance. The first missing id aborts binding with a
 * NullPointerException that carries that id's resource name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentOtherHisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Kept as the app bar's own binding, built in bind, so its inner views are reached through it.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final RecyclerView otherHisRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tipTitle;

  public FragmentOtherHisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView commit,
      @NonNull RecyclerView otherHisRecyclerView, @NonNull NestedScrollView scrollView,
      @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.otherHisRecyclerView = otherHisRecyclerView;
    this.scrollView = scrollView;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only lends layout params. Attaching happens
    // through addView, which is why attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_other_his, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherHisBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The order of the checks below decides which id is reported. For example, with commit and
    // tipTitle both missing, the message names commit, because the block exits at the first null.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.commit;
      // findChildViewById infers its return type from this variable. If the layout changes commit
      // to a view that is not a TextView, this line throws a ClassCastException, not the
      // missing-view error.
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.otherHisRecyclerView;
      RecyclerView otherHisRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (otherHisRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new FragmentOtherHisBinding((ConstraintLayout) rootView, binding_appBar, commit,
          otherHisRecyclerView, scrollView, tipTitle);
    }
    // The message uses the package:type/entry resource name of the id that was being looked up
    // when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
