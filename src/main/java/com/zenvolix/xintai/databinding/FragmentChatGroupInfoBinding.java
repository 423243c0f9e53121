/*
 * Wraps the fragment_chat_group_info layout in typed view references. inflate builds the view tree
 * from the layout resource and passes its root to bind. bind finds each required child by id and
 * hands them all to the constructor. bind stops at the first child it cannot find and throws a
 * NullPointerException naming that id, so a binding that is returned holds every view. The root
 * must be a LinearLayout because bind casts it.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentChatGroupInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, and the same instance that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding built from the appBar child, not the raw child view.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final FrameLayout groupNameLayout;

  @NonNull
  public final SwitchMaterial isTopToggle;

  @NonNull
  public final RecyclerView relationRecyclerView;

  public FragmentChatGroupInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView groupName,
      @NonNull FrameLayout groupNameLayout, @NonNull SwitchMaterial isTopToggle,
      @NonNull RecyclerView relationRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.groupName = groupName;
    this.groupNameLayout = groupNameLayout;
    this.isTopToggle = isTopToggle;
    this.relationRecyclerView = relationRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentChatGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still passing parent lets the inflater build the root's layout
    // params from parent. Attaching is then done separately by addView.
    View root = inflater.inflate(R.layout.fragment_chat_group_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatGroupInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below and skips the
    // constructor. Reaching the return means all five lookups succeeded.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view is wrapped by ViewAppBarBinding.bind, and that result is what the
      // constructor receives as appBar.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupNameLayout;
      FrameLayout groupNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.isTopToggle;
      SwitchMaterial isTopToggle = ViewBindings.findChildViewById(rootView, id);
      if (isTopToggle == null) {
        break missingId;
      }

      id = R.id.relationRecyclerView;
      RecyclerView relationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relationRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException even when every child was found.
      return new FragmentChatGroupInfoBinding((LinearLayout) rootView, binding_appBar, groupName,
          groupNameLayout, isTopToggle, relationRecyclerView);
    }
    // This is reached only after a break, so id still holds the lookup that failed. For example,
    // if groupName is absent, id is R.id.groupName and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
