/*
 * Holds typed references to the views of the fragment_my_relatives layout: an app bar, an
 * associate text, and a list inside a refresh layout. inflate builds the tree and passes its root
 * to bind. bind looks up each ID in alphabetical order, wraps the app bar in its own binding and
 * throws naming the first ID it cannot find. References are final, so a new binding is needed for
 * a new tree.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMyRelativesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView associateRelative;

  /**
   * The SmartRefreshLayout and the RecyclerView are found by their own IDs, so callers can drive
   * refreshing and the list's contents independently.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView relativeList;

  public FragmentMyRelativesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView associateRelative,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView relativeList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.associateRelative = associateRelative;
    this.refreshLayout = refreshLayout;
    this.relativeList = relativeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyRelativesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyRelativesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_relatives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyRelativesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar binding is built before the other three lookups, so it is created even if one
      // of those later fails.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.associateRelative;
      TextView associateRelative = ViewBindings.findChildViewById(rootView, id);
      if (associateRelative == null) {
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

      // Only reached after every lookup succeeds; the cast then requires a ConstraintLayout root.
      return new FragmentMyRelativesBinding((ConstraintLayout) rootView, binding_appBar,
          associateRelative, refreshLayout, relativeList);
    }
    // With relativeList alone missing, id still holds R.id.relativeList here, because each earlier
    // lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
