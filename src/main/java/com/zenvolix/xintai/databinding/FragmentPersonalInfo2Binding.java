/*
 * Binds the personal-info form layout, whose root is a CoordinatorLayout, to typed references:
 * three RulerView pickers for height, waist and weight, their value and unit TextViews, a waist
 * tip image, a submit TextView and a nested collapsing app bar binding. Both inflate overloads end
 * in bind, and bind can also be called on a view that was inflated elsewhere. bind looks up every
 * child by id and throws a NullPointerException naming the first id it cannot find. Only when all
 * views are found does it build the holder, whose fields are final.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentPersonalInfo2Binding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView heightText;

  @NonNull
  public final TextView heightUnit;

  @NonNull
  public final RulerView rulerHeight;

  @NonNull
  public final RulerView rulerWaist;

  @NonNull
  public final RulerView rulerWeight;

  @NonNull
  public final TextView submit;

  /**
   * Binding for the included collapsing app bar; that bar's own children are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView waistText;

  @NonNull
  public final ImageView waistTipImage;

  @NonNull
  public final TextView waistUnit;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView weightUnit;

  /**
   * Stores the given references as they are, with no lookups or checks; bind is the path that
   * ensures each view was found under the same root.
   */
  public FragmentPersonalInfo2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView heightText, @NonNull TextView heightUnit, @NonNull RulerView rulerHeight,
      @NonNull RulerView rulerWaist, @NonNull RulerView rulerWeight, @NonNull TextView submit,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView waistText,
      @NonNull ImageView waistTipImage, @NonNull TextView waistUnit, @NonNull TextView weightText,
      @NonNull TextView weightUnit) {
    this.rootView = rootView;
    this.heightText = heightText;
    this.heightUnit = heightUnit;
    this.rulerHeight = rulerHeight;
    this.rulerWaist = rulerWaist;
    this.rulerWeight = rulerWeight;
    this.submit = submit;
    this.collapseAppBar = collapseAppBar;
    this.waistText = waistText;
    this.waistTipImage = waistTipImage;
    this.waistUnit = waistUnit;
    this.weightText = weightText;
    this.weightUnit = weightUnit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so its
    // size depends on whatever container adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false still lets the inflater build LayoutParams for
    // parent, but it returns the inflated root instead of parent, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_personal_info_2, parent, false);
    // Attaching by hand keeps the return value as the layout root; parent must not be null when
    // attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfo2Binding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, and the code after the block reports it.
    int id;
    // Each lookup breaks out of this labelled block on the first null, so later views are not
    // searched; if heightText and submit were both absent, only heightText would be named.
    missingId: {
      id = R.id.heightText;
      TextView heightText = ViewBindings.findChildViewById(rootView, id);
      if (heightText == null) {
        break missingId;
      }

      id = R.id.heightUnit;
      TextView heightUnit = ViewBindings.findChildViewById(rootView, id);
      if (heightUnit == null) {
        break missingId;
      }

      id = R.id.rulerHeight;
      RulerView rulerHeight = ViewBindings.findChildViewById(rootView, id);
      if (rulerHeight == null) {
        break missingId;
      }

      id = R.id.rulerWaist;
      RulerView rulerWaist = ViewBindings.findChildViewById(rootView, id);
      if (rulerWaist == null) {
        break missingId;
      }

      id = R.id.rulerWeight;
      RulerView rulerWeight = ViewBindings.findChildViewById(rootView, id);
      if (rulerWeight == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.viewCollapseAppBar;
      View viewCollapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewCollapseAppBar == null) {
        break missingId;
      }
      // The nested bind checks the app bar's own children and throws by itself if one of them is
      // missing.
      ViewCollapseAppBarBinding collapseAppBar = ViewCollapseAppBarBinding.bind(viewCollapseAppBar);

      id = R.id.waistText;
      TextView waistText = ViewBindings.findChildViewById(rootView, id);
      if (waistText == null) {
        break missingId;
      }

      id = R.id.waistTipImage;
      ImageView waistTipImage = ViewBindings.findChildViewById(rootView, id);
      if (waistTipImage == null) {
        break missingId;
      }

      id = R.id.waistUnit;
      TextView waistUnit = ViewBindings.findChildViewById(rootView, id);
      if (waistUnit == null) {
        break missingId;
      }

      id = R.id.weightText;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.weightUnit;
      TextView weightUnit = ViewBindings.findChildViewById(rootView, id);
      if (weightUnit == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // given root is not a CoordinatorLayout.
      return new FragmentPersonalInfo2Binding((CoordinatorLayout) rootView, heightText, heightUnit,
          rulerHeight, rulerWaist, rulerWeight, submit, collapseAppBar, waistText, waistTipImage,
          waistUnit, weightText, weightUnit);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
