/*
 * Maps the about-us layout onto typed view references, so screen code can reach its children
 * without repeated lookups. Both inflate overloads end in bind. bind resolves six required
 * children by id beneath the inflated root and passes them, with the root cast to
 * ConstraintLayout, to the constructor. The included app bar is wrapped in its own
 * ViewAppBarBinding. If any child is absent, bind throws a NullPointerException naming that id, so
 * it never returns a partly filled binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aboutUsRecyclerView;

  /**
   * Binding for the included app bar, so that layout's own children are reached through this field
   * rather than from rootView.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final ShapeableImageView mainAccountAvatar;

  public ActivityAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aboutUsRecyclerView, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView appName, @NonNull TextView appVersion, @NonNull TextView companyName,
      @NonNull ShapeableImageView mainAccountAvatar) {
    this.rootView = rootView;
    this.aboutUsRecyclerView = aboutUsRecyclerView;
    this.appBar = appBar;
    this.appName = appName;
    this.appVersion = appVersion;
    this.companyName = companyName;
    this.mainAccountAvatar = mainAccountAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds getRoot() to the view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so inflate returns the layout's own root rather than parent, which bind
    // needs. Parent is still passed so the inflater can build matching layout params.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A break skips the return below and falls to the throw, with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.aboutUsRecyclerView;
      RecyclerView aboutUsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsRecyclerView == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.companyName;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.mainAccountAvatar;
      ShapeableImageView mainAccountAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mainAccountAvatar == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((ConstraintLayout) rootView, aboutUsRecyclerView,
          binding_appBar, appName, appVersion, companyName, mainAccountAvatar);
    }
    // getResourceName turns the numeric id into text of the form package:id/entry, e.g. ending in
    // id/appVersion when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
