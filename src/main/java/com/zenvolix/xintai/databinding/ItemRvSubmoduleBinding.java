/*
 * Binds the item_rv_submodule layout to a holder for its ConstraintLayout root, six TextViews and
 * one ImageView. inflate builds the tree and hands its root to bind. bind looks up rangeTip, the
 * two data texts, the icon, the name, the risk text and the time in that order, and throws naming
 * the first id it cannot find. Each field is final and assigned once by the constructor, so the
 * binding always refers to the views it was created with.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvSubmoduleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView rangeTip;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final ImageView subModuleIcon;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final TextView subModuleRiskContent;

  @NonNull
  public final TextView subModuleTime;

  public ItemRvSubmoduleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rangeTip,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull ImageView subModuleIcon, @NonNull TextView subModuleName,
      @NonNull TextView subModuleRiskContent, @NonNull TextView subModuleTime) {
    this.rootView = rootView;
    this.rangeTip = rangeTip;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleIcon = subModuleIcon;
    this.subModuleName = subModuleName;
    this.subModuleRiskContent = subModuleRiskContent;
    this.subModuleTime = subModuleTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvSubmoduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the root detached while parent supplies layout parameters.
    // addView below attaches it only when requested, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_rv_submodule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvSubmoduleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the child's id.
    // The return at the end of the block runs only when all seven were found.
    missingId: {
      id = R.id.rangeTip;
      TextView rangeTip = ViewBindings.findChildViewById(rootView, id);
      if (rangeTip == null) {
        break missingId;
      }

      id = R.id.subModuleData1;
      TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData1 == null) {
        break missingId;
      }

      id = R.id.subModuleData2;
      TextView subModuleData2 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData2 == null) {
        break missingId;
      }

      id = R.id.subModuleIcon;
      // The declared type is ImageView, so any view with this id that is an ImageView or a
      // subclass of it passes the lookup.
      ImageView subModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subModuleIcon == null) {
        break missingId;
      }

      id = R.id.subModuleName;
      TextView subModuleName = ViewBindings.findChildViewById(rootView, id);
      if (subModuleName == null) {
        break missingId;
      }

      id = R.id.subModuleRiskContent;
      TextView subModuleRiskContent = ViewBindings.findChildViewById(rootView, id);
      if (subModuleRiskContent == null) {
        break missingId;
      }

      id = R.id.subModuleTime;
      TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (subModuleTime == null) {
        break missingId;
      }

      // Here the root cast comes only after all seven lookups succeed, so a missing child is
      // always reported before a wrong root type can throw ClassCastException.
      return new ItemRvSubmoduleBinding((ConstraintLayout) rootView, rangeTip, subModuleData1,
          subModuleData2, subModuleIcon, subModuleName, subModuleRiskContent, subModuleTime);
    }
    // For example, if rangeTip and subModuleTime are both missing, the message names rangeTip, the
    // first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
