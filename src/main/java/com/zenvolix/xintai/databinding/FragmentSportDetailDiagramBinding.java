/*
 * Binds the fragment_sport_detail_diagram layout, a FrameLayout root with one RecyclerView child,
 * to a typed object. inflate builds the tree and bind checks the single child id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentSportDetailDiagramBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView diagramList;

  public FragmentSportDetailDiagramBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView diagramList) {
    this.rootView = rootView;
    this.diagramList = diagramList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportDetailDiagramBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportDetailDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent afterwards when asked, so bind always gets the
    // FrameLayout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sport_detail_diagram, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportDetailDiagramBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With only one lookup, any error names diagramList.
    missingId: {
      id = R.id.diagramList;
      RecyclerView diagramList = ViewBindings.findChildViewById(rootView, id);
      if (diagramList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentSportDetailDiagramBinding((FrameLayout) rootView, diagramList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
