/*
 * Binds the risk history detail screen: inflate builds the activity_risk_history_detail tree, and
 * bind looks up the included app bar, the factor RecyclerView and two TextViews by id. Each is
 * kept in a final field. Lookups stop at the first missing view, whose id is named in the thrown
 * exception.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityRiskHistoryDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the included app bar, built in bind from the view with id appBar.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView factorRecyclerView;

  @NonNull
  public final TextView reference;

  @NonNull
  public final TextView riskTitle;

  public ActivityRiskHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView factorRecyclerView,
      @NonNull TextView reference, @NonNull TextView riskTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.factorRecyclerView = factorRecyclerView;
    this.reference = reference;
    this.riskTitle = riskTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRiskHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() in a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRiskHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching happens below only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_risk_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRiskHistoryDetailBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the exception below.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      // If appBar is missing, control leaves the block with id still R.id.appBar, skipping the
      // other three lookups.
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        id = R.id.factorRecyclerView;
        RecyclerView factorRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (factorRecyclerView == null) {
          break missingId;
        }

        id = R.id.reference;
        TextView reference = ViewBindings.findChildViewById(rootView, id);
        if (reference == null) {
          break missingId;
        }

        id = R.id.riskTitle;
        TextView riskTitle = ViewBindings.findChildViewById(rootView, id);
        if (riskTitle == null) {
          break missingId;
        }

        // The layout's root must be a LinearLayout for this cast.
        return new ActivityRiskHistoryDetailBinding((LinearLayout) rootView, binding_appBar,
            factorRecyclerView, reference, riskTitle);
      }
    }
    // Example: if reference is absent, id is R.id.reference when the block breaks, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
