/*
 * Binds the fragment_settings layout to an app bar binding, a RecyclerView and a sign-out text
 * view under a ConstraintLayout root. inflate builds the tree, and bind resolves the three
 * children by id, returning a filled instance or throwing with the first missing id.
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

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Bound from the view whose id is functionRecyclerView. The field name differs from the id, so
   * an error about this view names functionRecyclerView.
   */
  @NonNull
  public final RecyclerView functionList;

  @NonNull
  public final TextView signOut;

  public FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView functionList,
      @NonNull TextView signOut) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.functionList = functionList;
    this.signOut = signOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no LayoutParams and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. If attachToParent is true, parent must be non-null, since the
    // root is then added with addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.functionRecyclerView;
      RecyclerView functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.signOut;
      TextView signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      // Lookups run in the order appBar, functionRecyclerView, signOut, so if all three are absent
      // only appBar is reported. The root must be a ConstraintLayout for the cast.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, binding_appBar, functionList,
          signOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
