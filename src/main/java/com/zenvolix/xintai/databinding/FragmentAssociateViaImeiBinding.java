/*
 * Ties one inflated layout to typed, non-null references to ten of its child views plus its root.
 * inflate builds the view tree and passes its root to bind, which looks every required view up by
 * id. bind then either builds the binding or throws, naming the first view it could not find. The
 * constructor only stores what bind found, so each field is assigned once and stays fixed. The
 * view with id collapseAppBar is exposed as a nested ViewCollapseAppBarBinding rather than as a
 * plain View.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentAssociateViaImeiBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final RecyclerView aliasList;

  @NonNull
  public final TextView bindWithMobile;

  /**
   * Nested binding built from the collapseAppBar child; the views inside it are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView getHelpTips;

  @NonNull
  public final TextInputLayout imeiLayout;

  @NonNull
  public final TextView imeiLocationHint;

  @NonNull
  public final TextInputEditText imeiText;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TextInputLayout relationLayout;

  @NonNull
  public final TextInputEditText relationText;

  /**
   * Does no lookup or checking of its own, so building an instance directly skips the missing-view
   * detection in bind.
   */
  public FragmentAssociateViaImeiBinding(@NonNull CoordinatorLayout root,
      @NonNull RecyclerView aliasList, @NonNull TextView bindWithMobile,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView getHelpTips,
      @NonNull TextInputLayout imeiLayout, @NonNull TextView imeiLocationHint,
      @NonNull TextInputEditText imeiText, @NonNull TextView nextStep,
      @NonNull TextInputLayout relationLayout, @NonNull TextInputEditText relationText) {
    this.root = root;
    this.aliasList = aliasList;
    this.bindWithMobile = bindWithMobile;
    this.collapseAppBar = collapseAppBar;
    this.getHelpTips = getHelpTips;
    this.imeiLayout = imeiLayout;
    this.imeiLocationHint = imeiLocationHint;
    this.imeiText = imeiText;
    this.nextStep = nextStep;
    this.relationLayout = relationLayout;
    this.relationText = relationText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAssociateViaImeiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssociateViaImeiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and attaching
    // is done by addView; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_associate_via_imei, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssociateViaImeiBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id of the view that was
    // missing.
    int id;
    // Any break jumps past the return to the error path below; lookups run in a fixed order, so if
    // both nextStep and relationText are absent only nextStep is reported.
    missingId: {
      id = R.id.aliasList;
      RecyclerView aliasList = ViewBindings.findChildViewById(rootView, id);
      if (aliasList == null) {
        break missingId;
      }

      id = R.id.bindWithMobile;
      TextView bindWithMobile = ViewBindings.findChildViewById(rootView, id);
      if (bindWithMobile == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.getHelpTips;
      TextView getHelpTips = ViewBindings.findChildViewById(rootView, id);
      if (getHelpTips == null) {
        break missingId;
      }

      id = R.id.imeiLayout;
      TextInputLayout imeiLayout = ViewBindings.findChildViewById(rootView, id);
      if (imeiLayout == null) {
        break missingId;
      }

      id = R.id.imeiLocationHint;
      TextView imeiLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (imeiLocationHint == null) {
        break missingId;
      }

      id = R.id.imeiText;
      TextInputEditText imeiText = ViewBindings.findChildViewById(rootView, id);
      if (imeiText == null) {
        break missingId;
      }

      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.relationLayout;
      TextInputLayout relationLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationLayout == null) {
        break missingId;
      }

      id = R.id.relationText;
      TextInputEditText relationText = ViewBindings.findChildViewById(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new FragmentAssociateViaImeiBinding((CoordinatorLayout) rootView, aliasList,
          bindWithMobile, binding_collapseAppBar, getHelpTips, imeiLayout, imeiLocationHint,
          imeiText, nextStep, relationLayout, relationText);
    }
    // getResourceName turns the numeric id into its full name, in the form package:id/entry, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
