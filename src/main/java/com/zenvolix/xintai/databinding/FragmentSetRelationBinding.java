/*
 * Binds the fragment_set_relation layout to typed fields for an alias list, a collapsing app bar,
 * a commit view and a text field. inflate produces the view tree and hands its root to bind. bind
 * resolves each child by id in a fixed order and throws, naming the first id it cannot find. The
 * collapsing app bar is held as a ViewCollapseAppBarBinding built from the found view, not as the
 * raw View.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentSetRelationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView aliasList;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView commit;

  @NonNull
  public final EditText relationShipEditText;

  public FragmentSetRelationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView aliasList, @NonNull ViewCollapseAppBarBinding collapseAppBar,
      @NonNull TextView commit, @NonNull EditText relationShipEditText) {
    this.rootView = rootView;
    this.aliasList = aliasList;
    this.collapseAppBar = collapseAppBar;
    this.commit = commit;
    this.relationShipEditText = relationShipEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetRelationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_* attributes yield no LayoutParams and the
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout parameters. Attaching is done
    // separately below so that bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_set_relation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetRelationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // With aliasList checked first, a layout missing every child reports aliasList, because id is
    // set before each lookup and breaking leaves it unchanged.
    missingId: {
      id = R.id.aliasList;
      RecyclerView aliasList = ViewBindings.findChildViewById(rootView, id);
      if (aliasList == null) {
        break missingId;
      }

      id = R.id.collapseAppBar;
      // Looked up as a plain View because it is passed straight to ViewCollapseAppBarBinding.bind
      // rather than stored.
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.relationShipEditText;
      EditText relationShipEditText = ViewBindings.findChildViewById(rootView, id);
      if (relationShipEditText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentSetRelationBinding((LinearLayout) rootView, aliasList,
          binding_collapseAppBar, commit, relationShipEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
