/*
 * Binds the relative-detail layout, whose root is a LinearLayout, to an app bar binding, a cancel
 * TextView, an edit icon, a relation ConstraintLayout with its relationship text, an AvatarView
 * and a functions RecyclerView. The inflate overloads inflate the layout and pass the root to
 * bind. bind finds the seven children by id in order and builds the holder only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.AvatarView;

public final class FragmentRelativeDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Filled from the view with id cancelBinding, not cancelText, so renaming the id in the layout
   * means changing the lookup in bind.
   */
  @NonNull
  public final TextView cancelText;

  /**
   * Filled from the view with id ivEdit; the field name and the layout id differ.
   */
  @NonNull
  public final AppCompatImageView editIcon;

  @NonNull
  public final ConstraintLayout relationLayout;

  @NonNull
  public final TextView relationship;

  @NonNull
  public final AvatarView relativeAvatar;

  @NonNull
  public final RecyclerView relativeFunctions;

  public FragmentRelativeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView cancelText,
      @NonNull AppCompatImageView editIcon, @NonNull ConstraintLayout relationLayout,
      @NonNull TextView relationship, @NonNull AvatarView relativeAvatar,
      @NonNull RecyclerView relativeFunctions) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancelText = cancelText;
    this.editIcon = editIcon;
    this.relationLayout = relationLayout;
    this.relationship = relationship;
    this.relativeAvatar = relativeAvatar;
    this.relativeFunctions = relativeFunctions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelativeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelativeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root for parent while still
    // returning the root to bind.
    View root = inflater.inflate(R.layout.fragment_relative_detail, parent, false);
    // parent must not be null when attaching is requested, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelativeDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block ends at the first failed lookup, and id keeps that lookup's value so the
    // message after the block can name it.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind checks the app bar's children and can throw by itself, even though the app
      // bar view was found.
      ViewAppBarBinding appBar_ = ViewAppBarBinding.bind(appBar);

      // The lookup id differs from the field name: the view found under cancelBinding becomes
      // cancelText.
      id = R.id.cancelBinding;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.relationLayout;
      ConstraintLayout relationLayout = ViewBindings.findChildViewById(rootView, id);
      if (relationLayout == null) {
        break missingId;
      }

      id = R.id.relationship;
      TextView relationship = ViewBindings.findChildViewById(rootView, id);
      if (relationship == null) {
        break missingId;
      }

      id = R.id.relativeAvatar;
      AvatarView relativeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (relativeAvatar == null) {
        break missingId;
      }

      id = R.id.relativeFunctions;
      RecyclerView relativeFunctions = ViewBindings.findChildViewById(rootView, id);
      if (relativeFunctions == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentRelativeDetailBinding((LinearLayout) rootView, appBar_, cancelText,
          editIcon, relationLayout, relationship, relativeAvatar, relativeFunctions);
    }
    // The numeric id is turned into its resource name so the failure names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
