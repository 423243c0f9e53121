/*
 * Binds the personal detail screen: inflate builds the view tree from the activity_personal_detail
 * layout and hands its root to bind. bind finds each required child by id and stores it in a final
 * field for callers to use. It checks the children in a fixed order and stops at the first one
 * absent, so each exception names one missing view. The app bar is an included layout, so its view
 * is wrapped in its own ViewAppBarBinding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.AvatarView;

public final class ActivityPersonalDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the included app bar, built in bind from the view found with id appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView bodyInfoRecyclerView;

  @NonNull
  public final RecyclerView extraInfoRecyclerView;

  @NonNull
  public final AvatarView mainAccountAvatar;

  @NonNull
  public final ImageView mainAvatarIcon;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final RecyclerView personalInfoRecyclerView;

  public ActivityPersonalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView bodyInfoRecyclerView,
      @NonNull RecyclerView extraInfoRecyclerView, @NonNull AvatarView mainAccountAvatar,
      @NonNull ImageView mainAvatarIcon, @NonNull TextView nickNameTv,
      @NonNull RecyclerView personalInfoRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bodyInfoRecyclerView = bodyInfoRecyclerView;
    this.extraInfoRecyclerView = extraInfoRecyclerView;
    this.mainAccountAvatar = mainAccountAvatar;
    this.mainAvatarIcon = mainAvatarIcon;
    this.nickNameTv = nickNameTv;
    this.personalInfoRecyclerView = personalInfoRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the new tree detached, so the caller must
    // place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater make layout params
    // that fit it, and attaching is done by hand below. When attachToParent is true, parent must
    // not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_personal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the exception below.
    int id;
    // Checks run appBar, bodyInfoRecyclerView, extraInfoRecyclerView, mainAccountAvatar,
    // mainAvatarIcon, nickNameTv, personalInfoRecyclerView; if several views are missing, only the
    // earliest is reported.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      // A missing appBar skips the whole if body and falls to the throw with id still R.id.appBar.
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        id = R.id.bodyInfoRecyclerView;
        RecyclerView bodyInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (bodyInfoRecyclerView == null) {
          break missingId;
        }

        id = R.id.extraInfoRecyclerView;
        RecyclerView extraInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (extraInfoRecyclerView == null) {
          break missingId;
        }

        id = R.id.mainAccountAvatar;
        AvatarView mainAccountAvatar = ViewBindings.findChildViewById(rootView, id);
        if (mainAccountAvatar == null) {
          break missingId;
        }

        id = R.id.mainAvatarIcon;
        ImageView mainAvatarIcon = ViewBindings.findChildViewById(rootView, id);
        if (mainAvatarIcon == null) {
          break missingId;
        }

        id = R.id.nickNameTv;
        TextView nickNameTv = ViewBindings.findChildViewById(rootView, id);
        if (nickNameTv == null) {
          break missingId;
        }

        id = R.id.personalInfoRecyclerView;
        RecyclerView personalInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (personalInfoRecyclerView == null) {
          break missingId;
        }

        // rootView must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityPersonalDetailBinding((LinearLayout) rootView, binding_appBar,
            bodyInfoRecyclerView, extraInfoRecyclerView, mainAccountAvatar, mainAvatarIcon,
            nickNameTv, personalInfoRecyclerView);
      }
    }
    // Example: if only mainAvatarIcon is absent, the checks before it pass, id holds
    // R.id.mainAvatarIcon, and the message ends with that id's resource name in the form
    // package:id/mainAvatarIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
