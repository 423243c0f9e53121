/*
 * Gives typed references to the views of the fragment_allergy_his layout, with a ConstraintLayout
 * root. inflate builds that layout and calls bind, which checks five ids beneath the root, wraps
 * appBar in a ViewAppBarBinding, and throws for the first absent id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentAllergyHisBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView commit;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * The single RecyclerView in this layout; this class only stores it and configures nothing on
   * it.
   */
  @NonNull
  public final RecyclerView rvAllergyHis;

  public FragmentAllergyHisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView cancel, @NonNull TextView commit,
      @NonNull LinearLayout layoutBottom, @NonNull RecyclerView rvAllergyHis) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancel = cancel;
    this.commit = commit;
    this.layoutBottom = layoutBottom;
    this.rvAllergyHis = rvAllergyHis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllergyHisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllergyHisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; parent, when present, only
    // informs its layout params.
    View root = inflater.inflate(R.layout.fragment_allergy_his, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllergyHisBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id.
    int id;
    missingId: {
      // With ids checked alphabetically, a layout lacking both cancel and rvAllergyHis reports
      // cancel, because the break happens there.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rvAllergyHis;
      RecyclerView rvAllergyHis = ViewBindings.findChildViewById(rootView, id);
      if (rvAllergyHis == null) {
        break missingId;
      }

      // Only reached when all five views exist; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new FragmentAllergyHisBinding((ConstraintLayout) rootView, binding_appBar, cancel,
          commit, layoutBottom, rvAllergyHis);
    }
    // id names the lookup that failed, so the message carries that child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
