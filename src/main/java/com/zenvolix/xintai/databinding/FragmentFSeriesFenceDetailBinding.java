/*
 * Keeps the views of the fence detail fragment under a LinearLayout root: an app bar binding, a
 * WZMap, a bottom-sheet ConstraintLayout, a NestedScrollView, a RecyclerView, a delete text view
 * and an indicator view. Every inflate call ends in bind. It checks seven ids in a fixed order,
 * wraps the app bar in its own binding and returns the filled object. The first id it cannot find
 * ends in a NullPointerException that names it.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.wz.location.map.view.WZMap;

public final class FragmentFSeriesFenceDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBarBinding;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView deleteFence;

  /**
   * Typed only as View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View indicatorLine;

  /**
   * The binding only stores this reference and makes no calls on the map.
   */
  @NonNull
  public final WZMap mapView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments follow the order of the lookups in bind, so adding a view means changing both.
   */
  public FragmentFSeriesFenceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBarBinding, @NonNull ConstraintLayout bottomSheet,
      @NonNull TextView deleteFence, @NonNull View indicatorLine, @NonNull WZMap mapView,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.bottomSheet = bottomSheet;
    this.deleteFence = deleteFence;
    this.indicatorLine = indicatorLine;
    this.mapView = mapView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesFenceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesFenceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true here would make inflate return the parent rather than the new root, so the
    // parent is used only to build LayoutParams.
    View root = inflater.inflate(R.layout.fragment_f_series_fence_detail, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesFenceDetailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. If
    // mapView is missing, the first four lookups succeed and id is left at R.id.mapView.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar binding is built before the remaining lookups. If a later view is missing,
      // this binding is simply dropped along with the rest.
      ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.deleteFence;
      TextView deleteFence = ViewBindings.findChildViewById(rootView, id);
      if (deleteFence == null) {
        break missingId;
      }

      id = R.id.indicatorLine;
      View indicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.mapView;
      WZMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout or this cast fails.
      return new FragmentFSeriesFenceDetailBinding((LinearLayout) rootView, appBarBinding,
          bottomSheet, deleteFence, indicatorLine, mapView, nestedScrollView, recyclerView);
    }
    // Converts the numeric id into its readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
