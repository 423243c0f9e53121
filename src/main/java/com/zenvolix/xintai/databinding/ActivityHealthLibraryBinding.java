/*
 * Gives typed access to the health library layout: a ConstraintLayout root, an app bar wrapped in
 * its own binding type, a RecyclerView and a SmartRefreshLayout. inflate builds the view tree and
 * passes its root to bind, which looks up the three children by id in turn and either returns a
 * complete binding or throws naming the first id not found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHealthLibraryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView libraryList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityHealthLibraryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView libraryList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.libraryList = libraryList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHealthLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent set layout params while returning the inflated
    // root for bind; attaching is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthLibraryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a null result, which breaks out of the block, leaves
    // the missing view's id for the error message.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding type before the list and refresh layout are
      // looked up.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.libraryList;
      RecyclerView libraryList = ViewBindings.findChildViewById(rootView, id);
      if (libraryList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new ActivityHealthLibraryBinding((ConstraintLayout) rootView, binding_appBar,
          libraryList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
