/*
 * Binds the fragment_health_document layout: a RecyclerView, two ImageViews and a TextView below a
 * ConstraintLayout root. The one-argument inflate defers to the three-argument form with no
 * parent, which inflates and calls bind. bind looks up the four children in declaration order and
 * builds the binding only when all are present.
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

public final class FragmentHealthDocumentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView healthDocumentList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopImage;

  @NonNull
  public final TextView tvTitle;

  public FragmentHealthDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView healthDocumentList, @NonNull ImageView ivBack,
      @NonNull ImageView ivTopImage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.healthDocumentList = healthDocumentList;
    this.ivBack = ivBack;
    this.ivTopImage = ivTopImage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthDocumentBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // Lookups run healthDocumentList, ivBack, ivTopImage, tvTitle, and the first null breaks out
    // with id still set. So a layout missing both ivBack and tvTitle reports only ivBack.
    missingId: {
      id = R.id.healthDocumentList;
      RecyclerView healthDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (healthDocumentList == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTopImage;
      ImageView ivTopImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTopImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only at construction, after all four lookups succeed; a root that is not
      // a ConstraintLayout fails here with ClassCastException.
      return new FragmentHealthDocumentBinding((ConstraintLayout) rootView, healthDocumentList,
          ivBack, ivTopImage, tvTitle);
    }
    // Ids such as tvTitle are app-wide resource ints, but the search is scoped to rootView, so the
    // same id in other layouts does not interfere.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
