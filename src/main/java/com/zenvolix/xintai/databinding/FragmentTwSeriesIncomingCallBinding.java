/*
 * Binds the incoming-call settings layout: an app bar, four radio buttons, their radio group and a
 * save control. inflate creates the tree and delegates to bind. bind resolves the views one after
 * another through nested null checks. It returns a final-field object only when every view exists,
 * and otherwise throws with the name of the first one missing.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentTwSeriesIncomingCallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RadioButton incomingMode1;

  @NonNull
  public final RadioButton incomingMode2;

  @NonNull
  public final RadioButton incomingMode3;

  @NonNull
  public final RadioButton incomingMode4;

  /**
   * This field is filled from the view whose id is incomingRG, not incomingRadioGroup. Keep that
   * pairing when renaming either the field or the layout id.
   */
  @NonNull
  public final RadioGroup incomingRadioGroup;

  @NonNull
  public final TextView saveSetting;

  /**
   * The four RadioButton parameters share a type, so an argument order that differs from the call
   * in bind would compile but swap which mode each field points to.
   */
  public FragmentTwSeriesIncomingCallBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RadioButton incomingMode1,
      @NonNull RadioButton incomingMode2, @NonNull RadioButton incomingMode3,
      @NonNull RadioButton incomingMode4, @NonNull RadioGroup incomingRadioGroup,
      @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.incomingMode1 = incomingMode1;
    this.incomingMode2 = incomingMode2;
    this.incomingMode3 = incomingMode3;
    this.incomingMode4 = incomingMode4;
    this.incomingRadioGroup = incomingRadioGroup;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwSeriesIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwSeriesIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root when asked, and bind
    // sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_tw_series_incoming_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwSeriesIncomingCallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // The radio buttons and the group are each searched from rootView, not from inside the group,
    // so the layout can place them anywhere under the root.
    missingId: {
      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar != null) {
        ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);
        // Each nested if assigns id before its lookup. Any null drops out of the nesting to the
        // break with id naming that view. For example, a null incomingMode2 leaves id at
        // R.id.incomingMode2, and modes three and four are not searched.
        id = R.id.incomingMode1;
        RadioButton incomingMode1 = ViewBindings.findChildViewById(rootView, id);
        if (incomingMode1 != null) {
          id = R.id.incomingMode2;
          RadioButton incomingMode2 = ViewBindings.findChildViewById(rootView, id);
          if (incomingMode2 != null) {
            id = R.id.incomingMode3;
            RadioButton incomingMode3 = ViewBindings.findChildViewById(rootView, id);
            if (incomingMode3 != null) {
              id = R.id.incomingMode4;
              RadioButton incomingMode4 = ViewBindings.findChildViewById(rootView, id);
              if (incomingMode4 != null) {
                id = R.id.incomingRG;
                RadioGroup incomingRadioGroup = ViewBindings.findChildViewById(rootView, id);
                if (incomingRadioGroup != null) {
                  id = R.id.saveSetting;
                  TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
                  if (saveSetting != null) {
                    // This is reached only when all seven lookups succeed. The root must be a
                    // LinearLayout for the cast to hold.
                    return new FragmentTwSeriesIncomingCallBinding((LinearLayout) rootView,
                        binding_appBar, incomingMode1, incomingMode2, incomingMode3, incomingMode4,
                        incomingRadioGroup, saveSetting);
                  }
                }
              }
            }
          }
        }
        // Every nested failure lands here. A null appBar instead skips this block entirely, yet
        // still reaches the throw with R.id.appBar.
        break missingId;
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
