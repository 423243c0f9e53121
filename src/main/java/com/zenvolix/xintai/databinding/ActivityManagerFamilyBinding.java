/*
 * Binds the activity_manager_family screen, whose root is a ConstraintLayout. Two RecyclerViews,
 * several text views, a tip image and a SmartRefreshLayout are found alongside the nested app bar
 * binding. inflate and bind follow one path: inflate produces the tree, and bind resolves all nine
 * children in declaration order before calling the constructor. A missing child stops binding with
 * a NullPointerException naming its resource, so a binding is never partly filled.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityManagerFamilyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * One of two RecyclerViews on this screen; relativeList is the other, and each has its own id
   * and field.
   */
  @NonNull
  public final RecyclerView addRelativeList;

  @NonNull
  public final TextView addRelativeMemberTv;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView associateRelative;

  @NonNull
  public final ImageView ivTipRelative;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView relativeList;

  @NonNull
  public final TextView relativeMemberLinkedTv;

  @NonNull
  public final TextView tvNotEditable;

  /**
   * Parameters follow alphabetical field order, so appBar comes fourth here rather than first as
   * in the other bindings.
   */
  public ActivityManagerFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addRelativeList, @NonNull TextView addRelativeMemberTv,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView associateRelative,
      @NonNull ImageView ivTipRelative, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView relativeList, @NonNull TextView relativeMemberLinkedTv,
      @NonNull TextView tvNotEditable) {
    this.rootView = rootView;
    this.addRelativeList = addRelativeList;
    this.addRelativeMemberTv = addRelativeMemberTv;
    this.appBar = appBar;
    this.associateRelative = associateRelative;
    this.ivTipRelative = ivTipRelative;
    this.refreshLayout = refreshLayout;
    this.relativeList = relativeList;
    this.relativeMemberLinkedTv = relativeMemberLinkedTv;
    this.tvNotEditable = tvNotEditable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, the view to attach to a window or container.
    return rootView;
  }

  @NonNull
  public static ActivityManagerFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout_ attributes get no layout params at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagerFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns this layout's root; the parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_manager_family, parent, false);
    // A true attachToParent with a null parent ends in NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagerFamilyBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookup order starts with addRelativeList. If both appBar and tvNotEditable are absent, the
    // exception names appBar, because it comes third and the search ends there.
    missingId: {
      id = R.id.addRelativeList;
      RecyclerView addRelativeList = ViewBindings.findChildViewById(rootView, id);
      if (addRelativeList == null) {
        break missingId;
      }

      id = R.id.addRelativeMemberTv;
      TextView addRelativeMemberTv = ViewBindings.findChildViewById(rootView, id);
      if (addRelativeMemberTv == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is bound mid-sequence here, so any exception from ViewAppBarBinding.bind comes
      // after the first two children have been found and before the remaining six are checked.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.associateRelative;
      TextView associateRelative = ViewBindings.findChildViewById(rootView, id);
      if (associateRelative == null) {
        break missingId;
      }

      id = R.id.ivTipRelative;
      ImageView ivTipRelative = ViewBindings.findChildViewById(rootView, id);
      if (ivTipRelative == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.relativeList;
      RecyclerView relativeList = ViewBindings.findChildViewById(rootView, id);
      if (relativeList == null) {
        break missingId;
      }

      id = R.id.relativeMemberLinkedTv;
      TextView relativeMemberLinkedTv = ViewBindings.findChildViewById(rootView, id);
      if (relativeMemberLinkedTv == null) {
        break missingId;
      }

      id = R.id.tvNotEditable;
      TextView tvNotEditable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotEditable == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a root of any other type passes every lookup and then
      // fails on this cast.
      return new ActivityManagerFamilyBinding((ConstraintLayout) rootView, addRelativeList,
          addRelativeMemberTv, binding_appBar, associateRelative, ivTipRelative, refreshLayout,
          relativeList, relativeMemberLinkedTv, tvNotEditable);
    }
    // The id still holds the resource of the failed lookup, and its full name becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
