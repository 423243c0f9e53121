/*
 * Binds the fragment_account_security layout to an object holding its ConstraintLayout root, a
 * nested app bar binding, a RecyclerView and a TextView. inflate builds the view tree and hands it
 * to bind, which looks up three IDs in order and constructs the object only once all three are
 * found. The first absent ID ends the search and is named in a NullPointerException.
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

public final class FragmentAccountSecurityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView functionRecyclerView;

  @NonNull
  public final TextView logOut;

  public FragmentAccountSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView functionRecyclerView,
      @NonNull TextView logOut) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.functionRecyclerView = functionRecyclerView;
    this.logOut = logOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSecurityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups fall through one after another; the first null breaks out to the error path below,
    // leaving id set to that view's ID.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The appBar field keeps this nested binding rather than the raw view found above.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.functionRecyclerView;
      RecyclerView functionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (functionRecyclerView == null) {
        break missingId;
      }

      id = R.id.logOut;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, which throws ClassCastException for a layout with a
      // different root type.
      return new FragmentAccountSecurityBinding((ConstraintLayout) rootView, binding_appBar,
          functionRecyclerView, logOut);
    }
    // Example: if functionRecyclerView is absent, id is R.id.functionRecyclerView, logOut is never
    // searched, and the message names only that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
