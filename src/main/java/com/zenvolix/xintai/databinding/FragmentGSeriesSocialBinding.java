/*
 * Binds the fragment_g_series_social layout, whose root is a CoordinatorLayout, to final fields
 * for the nested collapsing app bar binding, a TextView, a LinearLayout and a RecyclerView.
 * Inflating goes through inflate and then bind. bind checks the four ids in order and throws
 * NullPointerException with the name of the first one missing. It builds the instance only when
 * all four are found.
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

public final class FragmentGSeriesSocialBinding implements ViewBinding {
  /**
   * Declared as CoordinatorLayout. bind casts the given root to that type, so passing a view of
   * another type throws ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Wrapper binding for the included app bar, made from the view found under the collapseAppBar
   * id.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView openNotificationListener;

  @NonNull
  public final LinearLayout openSystemSettingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentGSeriesSocialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextView openNotificationListener, @NonNull LinearLayout openSystemSettingLayout,
      @NonNull RecyclerView recyclerView) {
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
  public static FragmentGSeriesSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGSeriesSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching is done separately so that bind gets the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_g_series_social, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGSeriesSocialBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // On the first null lookup, control leaves this block with id naming that view. With
    // recyclerView absent, for instance, the message below would name recyclerView.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The nested binding is made as soon as its view is found, ahead of the three remaining
      // lookups.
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

      // Reached only after all four lookups succeeded.
      return new FragmentGSeriesSocialBinding((CoordinatorLayout) rootView, binding_collapseAppBar,
          openNotificationListener, openSystemSettingLayout, recyclerView);
    }
    // getResourceName gives the full id name, package included, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
