/*
 * Binds the first personal-info layout into typed fields. The layout has a CoordinatorLayout root,
 * a collapsing app bar include, a date-picker container, paired female and male image and layout
 * views, a NestedScrollView and a oneStepLeft TextView. Both inflate overloads end in bind. bind
 * resolves the children in a fixed order and wraps the app bar in its own binding. If a child is
 * missing, bind throws a NullPointerException carrying that child's resource name.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentPersonalInfo1Binding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Built in bind from the view with id coordinatorAppBar, not collapseAppBar.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  /**
   * A FrameLayout container. Its contents are not bound here.
   */
  @NonNull
  public final FrameLayout datePickerLayout;

  @NonNull
  public final ImageView femaleImage;

  @NonNull
  public final LinearLayout femaleLayout;

  @NonNull
  public final ImageView maleImage;

  @NonNull
  public final LinearLayout maleLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView oneStepLeft;

  /**
   * Parameters are positional, and several share a type: two ImageViews and two LinearLayouts.
   * Swapping the female and male arguments compiles but crosses the fields.
   */
  public FragmentPersonalInfo1Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull FrameLayout datePickerLayout,
      @NonNull ImageView femaleImage, @NonNull LinearLayout femaleLayout,
      @NonNull ImageView maleImage, @NonNull LinearLayout maleLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView oneStepLeft) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.datePickerLayout = datePickerLayout;
    this.femaleImage = femaleImage;
    this.femaleLayout = femaleLayout;
    this.maleImage = maleImage;
    this.maleLayout = maleLayout;
    this.nestedScrollView = nestedScrollView;
    this.oneStepLeft = oneStepLeft;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfo1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only lends layout params. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_personal_info_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfo1Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks run from coordinatorAppBar to oneStepLeft. If, for example, maleImage and
    // nestedScrollView are both missing, the message names maleImage.
    missingId: {
      // The layout id is coordinatorAppBar, while the field is collapseAppBar. Renaming the
      // include in the layout means changing this line.
      id = R.id.coordinatorAppBar;
      View coordinatorAppBar = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorAppBar == null) {
        break missingId;
      }
      // The raw include view is passed to the nested binding's bind, and only that binding is
      // stored.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(coordinatorAppBar);

      id = R.id.datePickerLayout;
      FrameLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }

      id = R.id.femaleImage;
      // The inferred result type comes from this variable. If femaleImage is not an ImageView,
      // this line throws a ClassCastException.
      ImageView femaleImage = ViewBindings.findChildViewById(rootView, id);
      if (femaleImage == null) {
        break missingId;
      }

      id = R.id.femaleLayout;
      LinearLayout femaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (femaleLayout == null) {
        break missingId;
      }

      id = R.id.maleImage;
      ImageView maleImage = ViewBindings.findChildViewById(rootView, id);
      if (maleImage == null) {
        break missingId;
      }

      id = R.id.maleLayout;
      LinearLayout maleLayout = ViewBindings.findChildViewById(rootView, id);
      if (maleLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.oneStepLeft;
      TextView oneStepLeft = ViewBindings.findChildViewById(rootView, id);
      if (oneStepLeft == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws instead of returning a binding.
      return new FragmentPersonalInfo1Binding((CoordinatorLayout) rootView, binding_collapseAppBar,
          datePickerLayout, femaleImage, femaleLayout, maleImage, maleLayout, nestedScrollView,
          oneStepLeft);
    }
    // id still holds the lookup that failed, so its package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
