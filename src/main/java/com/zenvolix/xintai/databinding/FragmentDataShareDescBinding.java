/*
 * Wraps the fragment_data_share_desc layout, whose CoordinatorLayout root exposes one child: an
 * included collapsing app bar. inflate inflates the resource and calls bind. bind finds the
 * collapseAppBar child, wraps it in ViewCollapseAppBarBinding, and builds the binding. If that
 * child is missing, bind throws a NullPointerException naming its id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentDataShareDescBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the nested binding for the collapsing app bar rather than the raw included view.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  public FragmentDataShareDescBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataShareDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. The inflater itself never attaches
   * the root.
   */
  @NonNull
  public static FragmentDataShareDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_data_share_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataShareDescBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // There is a single lookup, so a failure here always reports collapseAppBar.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The view is wrapped only after the null check, so ViewCollapseAppBarBinding.bind is never
      // handed null from here.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      // The layout root must be a CoordinatorLayout, otherwise this cast throws
      // ClassCastException.
      return new FragmentDataShareDescBinding((CoordinatorLayout) rootView,
          binding_collapseAppBar);
    }
    // Builds the error text from the resource name of the collapseAppBar id, the only id assigned
    // in this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
