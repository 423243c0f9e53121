/*
 * Binds the fragment_surgery_his layout, which has a ConstraintLayout root, to typed fields
 * covering two RecyclerViews, two LinearLayouts, five TextViews, an included app bar and two plain
 * views. Both inflate overloads inflate the layout and pass the root to bind. bind checks twelve
 * ids in field order, wraps the app bar view in its own binding, and constructs the instance only
 * when every lookup succeeds. The first absent id ends binding with an exception that names it.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentSurgeryHisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOtherRisk;

  /**
   * Nested binding rather than a view; the include's root is found by id and then handed to
   * ViewAppBarBinding.bind.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final LinearLayout chooseSurgeryLl;

  @NonNull
  public final TextView commit;

  @NonNull
  public final RecyclerView selectSurgeryRecyclerView;

  @NonNull
  public final LinearLayout selectedSurgeryLl;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final RecyclerView surgeryRecyclerView;

  @NonNull
  public final TextView tvCommonSurgeries;

  @NonNull
  public final TextView tvSelectSurgery;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind checks only that
   * a view with this id exists.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Takes the views in the same order bind resolves them, with the app bar already wrapped;
   * nothing here checks for null.
   */
  public FragmentSurgeryHisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addOtherRisk, @NonNull ViewAppBarBinding appBar,
      @NonNull LinearLayout chooseSurgeryLl, @NonNull TextView commit,
      @NonNull RecyclerView selectSurgeryRecyclerView, @NonNull LinearLayout selectedSurgeryLl,
      @NonNull TextView subTitle, @NonNull RecyclerView surgeryRecyclerView,
      @NonNull TextView tvCommonSurgeries, @NonNull TextView tvSelectSurgery, @NonNull View view1,
      @NonNull View view2) {
    this.rootView = rootView;
    this.addOtherRisk = addOtherRisk;
    this.appBar = appBar;
    this.chooseSurgeryLl = chooseSurgeryLl;
    this.commit = commit;
    this.selectSurgeryRecyclerView = selectSurgeryRecyclerView;
    this.selectedSurgeryLl = selectedSurgeryLl;
    this.subTitle = subTitle;
    this.surgeryRecyclerView = surgeryRecyclerView;
    this.tvCommonSurgeries = tvCommonSurgeries;
    this.tvSelectSurgery = tvSelectSurgery;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurgeryHisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurgeryHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_surgery_his, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws after root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSurgeryHisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.addOtherRisk;
      TextView addOtherRisk = ViewBindings.findChildViewById(rootView, id);
      if (addOtherRisk == null) {
        break missingId;
      }

      // Checked after addOtherRisk, so when both views are absent the message names addOtherRisk.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.chooseSurgeryLl;
      LinearLayout chooseSurgeryLl = ViewBindings.findChildViewById(rootView, id);
      if (chooseSurgeryLl == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.selectSurgeryRecyclerView;
      RecyclerView selectSurgeryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectSurgeryRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectedSurgeryLl;
      LinearLayout selectedSurgeryLl = ViewBindings.findChildViewById(rootView, id);
      if (selectedSurgeryLl == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.surgeryRecyclerView;
      RecyclerView surgeryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (surgeryRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCommonSurgeries;
      TextView tvCommonSurgeries = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonSurgeries == null) {
        break missingId;
      }

      id = R.id.tvSelectSurgery;
      TextView tvSelectSurgery = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectSurgery == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass; the cast requires the view given to bind to be
      // a ConstraintLayout.
      return new FragmentSurgeryHisBinding((ConstraintLayout) rootView, addOtherRisk, binding_appBar,
          chooseSurgeryLl, commit, selectSurgeryRecyclerView, selectedSurgeryLl, subTitle,
          surgeryRecyclerView, tvCommonSurgeries, tvSelectSurgery, view1, view2);
    }
    // Example: with view2 absent and the rest present, id is R.id.view2 and the message ends in
    // id/view2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
