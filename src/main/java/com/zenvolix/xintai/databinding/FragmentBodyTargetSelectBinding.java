/*
 * Binds three required children of the fragment_body_target_select layout, a RecyclerView and two
 * TextViews, to final fields under a ConstraintLayout root. inflate creates the root and passes it
 * to bind. bind finds each child and builds the instance, or throws naming the first absent ID. No
 * app bar is bound here.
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

public final class FragmentBodyTargetSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind finds this field under an ID that differs from its name, and the same holds for both
   * TextViews.
   */
  @NonNull
  public final RecyclerView bodyTargetList;

  @NonNull
  public final TextView baseInfoText;

  @NonNull
  public final TextView selectBodyText;

  public FragmentBodyTargetSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bodyTargetList, @NonNull TextView baseInfoText,
      @NonNull TextView selectBodyText) {
    this.rootView = rootView;
    this.bodyTargetList = bodyTargetList;
    this.baseInfoText = baseInfoText;
    this.selectBodyText = selectBodyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBodyTargetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBodyTargetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the return value. The optional addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_body_target_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBodyTargetSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each break leaves id at the failing lookup, which the code after the block turns into the
    // message.
    missingId: {
      id = R.id.bodyTargetRv;
      RecyclerView bodyTargetList = ViewBindings.findChildViewById(rootView, id);
      if (bodyTargetList == null) {
        break missingId;
      }

      id = R.id.tvBaseInfo;
      TextView baseInfoText = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoText == null) {
        break missingId;
      }

      id = R.id.tvSelectBody;
      TextView selectBodyText = ViewBindings.findChildViewById(rootView, id);
      if (selectBodyText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentBodyTargetSelectBinding((ConstraintLayout) rootView, bodyTargetList,
          baseInfoText, selectBodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
