/*
 * Turns the inflated fragment_a_series_social layout into an object holding its CoordinatorLayout
 * root and four child views, one of them wrapped in its own nested binding. inflate builds the
 * view tree and hands it to bind, which looks each child up by ID in a fixed order. It either
 * builds the binding from all four or throws on the first one it cannot find. Callers reach the
 * views through the final fields once construction succeeds.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentASeriesSocialBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView openNotificationListener;

  @NonNull
  public final LinearLayout openSystemSettingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentASeriesSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextView openNotificationListener,
      @NonNull LinearLayout openSystemSettingLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.openNotificationListener = openNotificationListener;
    this.openSystemSettingLayout = openSystemSettingLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentASeriesSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentASeriesSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here; attaching is a separate step
    // below, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_a_series_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentASeriesSocialBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every successful lookup falls through to the return at the end of this block; any failed one
    // breaks out to the code after it, where id still names the view that was missing.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The collapseAppBar field stores this nested binding, not the raw view that was found.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.openNotificationListener;
      TextView openNotificationListener = ViewBindings.findChildViewById(rootView, id);
      if (openNotificationListener == null) {
        break missingId;
      }

      id = R.id.openSystemSettingLayout;
      LinearLayout openSystemSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (openSystemSettingLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting to CoordinatorLayout fails with ClassCastException if the layout's root is another
      // type.
      return new FragmentASeriesSocialBinding((CoordinatorLayout) rootView, binding_collapseAppBar,
          openNotificationListener, openSystemSettingLayout, recyclerView);
    }
    // Example: with collapseAppBar present but openNotificationListener absent, id was last set to
    // R.id.openNotificationListener, so the message carries that resource's full name and the last
    // two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
