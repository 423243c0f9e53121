/*
 * Binds the initial device setting dialog layout: a title and tip, two action texts, and a
 * RecyclerView. inflate produces the tree from the layout resource and passes its root to bind.
 * bind finds all five children by id, one after another, and fails on the first absent one with a
 * NullPointerException naming it. The binding only locates switchRecyclerView; no adapter or
 * layout manager is set here, so the caller must configure it before it shows anything.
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

public final class DialogFragmentInitDeviceSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TextView notSetYet;

  @NonNull
  public final TextView settingTip;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final RecyclerView switchRecyclerView;

  public DialogFragmentInitDeviceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nextStep, @NonNull TextView notSetYet, @NonNull TextView settingTip,
      @NonNull TextView settingTitle, @NonNull RecyclerView switchRecyclerView) {
    this.rootView = rootView;
    this.nextStep = nextStep;
    this.notSetYet = notSetYet;
    this.settingTip = settingTip;
    this.settingTitle = settingTitle;
    this.switchRecyclerView = switchRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, for trees that a dialog or other owner will attach on its own.
   */
  @NonNull
  public static DialogFragmentInitDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentInitDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so its layout params still apply to the root.
    // Attaching is done only by the addView below, which throws if parent is null while
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_init_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentInitDeviceSettingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Five lookups run in declaration order and the first one that returns null ends the block.
    // For example, if settingTitle is missing, nextStep, notSetYet and settingTip have already
    // resolved, and the error names settingTitle.
    missingId: {
      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.notSetYet;
      TextView notSetYet = ViewBindings.findChildViewById(rootView, id);
      if (notSetYet == null) {
        break missingId;
      }

      id = R.id.settingTip;
      TextView settingTip = ViewBindings.findChildViewById(rootView, id);
      if (settingTip == null) {
        break missingId;
      }

      id = R.id.settingTitle;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.switchRecyclerView;
      // The generic lookup is cast to RecyclerView at this assignment, so a view of another class
      // under this id throws ClassCastException.
      RecyclerView switchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (switchRecyclerView == null) {
        break missingId;
      }

      // This cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new DialogFragmentInitDeviceSettingBinding((LinearLayout) rootView, nextStep, notSetYet,
          settingTip, settingTitle, switchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
