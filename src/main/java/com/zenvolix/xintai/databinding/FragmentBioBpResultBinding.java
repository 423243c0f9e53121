/*
 * Binds the children of the fragment_bio_bp_result layout to typed final fields. Either inflate
 * overload inflates the layout without attaching it, optionally adds it to the parent, and passes
 * the root to bind. bind looks up nine required children beneath the root, turning the app bar
 * view into its own nested binding, and hands them all to the constructor. A missing child raises
 * an exception naming its resource ID instead of yielding a partly filled binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentBioBpResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView dBpDesc;

  @NonNull
  public final MaterialButton disconnect;

  @NonNull
  public final LinearLayout indicatorLayout;

  /**
   * bind finds the two Guideline fields under IDs that differ from their field names, so renaming
   * either field does not change which view it holds.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final MaterialButton measureAgain;

  @NonNull
  public final TextView pulseDesc;

  @NonNull
  public final TextView sBpDesc;

  /**
   * Stores the references unchecked, so callers outside bind must supply live views themselves.
   */
  public FragmentBioBpResultBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView dBpDesc,
      @NonNull MaterialButton disconnect, @NonNull LinearLayout indicatorLayout,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull MaterialButton measureAgain, @NonNull TextView pulseDesc,
      @NonNull TextView sBpDesc) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.dBpDesc = dBpDesc;
    this.disconnect = disconnect;
    this.indicatorLayout = indicatorLayout;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.measureAgain = measureAgain;
    this.pulseDesc = pulseDesc;
    this.sBpDesc = sBpDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBioBpResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBioBpResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout parameters for that parent while
    // still returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_bio_bp_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioBpResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its ID.
    int id;
    // id is reassigned before each lookup, so any break leaves it holding the ID that just failed;
    // only the return inside the block skips the exception below.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.dBpDesc;
      TextView dBpDesc = ViewBindings.findChildViewById(rootView, id);
      if (dBpDesc == null) {
        break missingId;
      }

      // Lookup order decides the message when several children are absent: if both disconnect and
      // pulseDesc are missing, the break here fires first and only this ID is reported.
      id = R.id.disconnect;
      MaterialButton disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.indicatorLayout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.l1;
      // findChildViewById searches the whole subtree under the root, so a guideline nested inside
      // an inner layout is still found.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.l2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.measureAgain;
      MaterialButton measureAgain = ViewBindings.findChildViewById(rootView, id);
      if (measureAgain == null) {
        break missingId;
      }

      id = R.id.pulseDesc;
      TextView pulseDesc = ViewBindings.findChildViewById(rootView, id);
      if (pulseDesc == null) {
        break missingId;
      }

      id = R.id.sBpDesc;
      TextView sBpDesc = ViewBindings.findChildViewById(rootView, id);
      if (sBpDesc == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new FragmentBioBpResultBinding((LinearLayout) rootView, binding_appBar, dBpDesc,
          disconnect, indicatorLayout, guideline1, guideline2, measureAgain, pulseDesc, sBpDesc);
    }
    // getResourceName expands the int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
