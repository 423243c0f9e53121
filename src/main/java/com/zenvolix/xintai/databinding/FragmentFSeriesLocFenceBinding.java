/*
 * Gives typed access to the location-fence fragment layout: an add-fence text, the app bar held as
 * a nested binding, and a RecyclerView. The inflate methods create the tree and pass it to bind.
 * bind fails with a NullPointerException naming the first id it cannot find.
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

public final class FragmentFSeriesLocFenceBinding implements ViewBinding {
  /**
   * Unlike the other bindings, this root field is named rootView and typed ConstraintLayout, and
   * getRoot returns it as that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addNewFence;

  @NonNull
  public final ViewAppBarBinding appBarBinding;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentFSeriesLocFenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addNewFence, @NonNull ViewAppBarBinding appBarBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addNewFence = addNewFence;
    this.appBarBinding = appBarBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesLocFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesLocFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_loc_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesLocFenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Lookups run addNewFence, appBar, recyclerView. If both appBar and recyclerView are missing,
    // only appBar is reported, because the block exits at the first null.
    missingId: {
      id = R.id.addNewFence;
      TextView addNewFence = ViewBindings.findChildViewById(rootView, id);
      if (addNewFence == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, even after every
      // child was found.
      return new FragmentFSeriesLocFenceBinding((ConstraintLayout) rootView, addNewFence,
          appBarBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
