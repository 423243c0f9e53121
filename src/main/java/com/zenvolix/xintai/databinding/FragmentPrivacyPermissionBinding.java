/*
 * Binds the privacy-permission layout, whose root is a LinearLayout, to its tip and data-share
 * TextViews, a RecyclerView, and two nested bindings: an app bar and a function-entrance item. The
 * inflate overloads inflate the layout and hand the root to bind. bind resolves the six child ids
 * in a fixed order, delegates the two included layouts to their own bind methods, and throws on
 * the first id it cannot find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentPrivacyPermissionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView agreementReadTip;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView dataShareSubtitle;

  @NonNull
  public final TextView dataShareTitle;

  @NonNull
  public final RecyclerView permissionUserRecyclerView;

  /**
   * Built by binding a child view of this layout directly, not by a RecyclerView adapter, so it
   * stays a single fixed row here.
   */
  @NonNull
  public final ItemRvFunctionEntranceBinding systemPermissionLayout;

  public FragmentPrivacyPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementReadTip, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView dataShareSubtitle, @NonNull TextView dataShareTitle,
      @NonNull RecyclerView permissionUserRecyclerView,
      @NonNull ItemRvFunctionEntranceBinding systemPermissionLayout) {
    this.rootView = rootView;
    this.agreementReadTip = agreementReadTip;
    this.appBar = appBar;
    this.dataShareSubtitle = dataShareSubtitle;
    this.dataShareTitle = dataShareTitle;
    this.permissionUserRecyclerView = permissionUserRecyclerView;
    this.systemPermissionLayout = systemPermissionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams for parent while
    // still returning the root itself to bind.
    View root = inflater.inflate(R.layout.fragment_privacy_permission, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true; otherwise addView throws before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first missing one breaks out with id still set, so the
    // error always names the earliest absent view.
    missingId: {
      id = R.id.agreementReadTip;
      TextView agreementReadTip = ViewBindings.findChildViewById(rootView, id);
      if (agreementReadTip == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The trailing underscore separates the nested binding from the raw View of the same name;
      // the nested bind throws by itself if the app bar is missing its own children.
      ViewAppBarBinding appBar_ = ViewAppBarBinding.bind(appBar);

      id = R.id.dataShareSubtitle;
      TextView dataShareSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dataShareSubtitle == null) {
        break missingId;
      }

      id = R.id.dataShareTitle;
      TextView dataShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataShareTitle == null) {
        break missingId;
      }

      id = R.id.permissionUserRecyclerView;
      RecyclerView permissionUserRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (permissionUserRecyclerView == null) {
        break missingId;
      }

      id = R.id.systemPermissionLayout;
      View systemPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemPermissionLayout == null) {
        break missingId;
      }
      // The found View is only the root of the included item; the nested bind resolves and checks
      // the views inside it.
      ItemRvFunctionEntranceBinding systemPermissionLayout_ = ItemRvFunctionEntranceBinding.bind(systemPermissionLayout);

      // Reached only after all six lookups succeed; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentPrivacyPermissionBinding((LinearLayout) rootView, agreementReadTip,
          appBar_, dataShareSubtitle, dataShareTitle, permissionUserRecyclerView,
          systemPermissionLayout_);
    }
    // The id is turned into its resource name so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
