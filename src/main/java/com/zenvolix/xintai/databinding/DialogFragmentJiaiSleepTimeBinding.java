/*
 * Holds typed references to the views of the sleep-time dialog layout, so callers need no lookups
 * of their own. Callers either inflate the layout through one of the inflate overloads, both of
 * which end in bind, or pass an already inflated root straight to bind. bind resolves eleven child
 * views by id. It stops at the first one that is absent and throws with that view's name;
 * otherwise it builds an instance whose final fields are all set. The root view must be a
 * LinearLayout, since bind casts it to that type.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogFragmentJiaiSleepTimeBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view, which getRoot hands out typed as LinearLayout rather
   * than as a plain View.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView endSleepTime;

  @NonNull
  public final FrameLayout endSleepTimeLayout;

  @NonNull
  public final TextView endSleepTitle;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final TextView notSetYet;

  @NonNull
  public final SwitchMaterial sleepRecordToggle;

  @NonNull
  public final TextView startSleepTime;

  @NonNull
  public final FrameLayout startSleepTimeLayout;

  @NonNull
  public final TextView startSleepTitle;

  @NonNull
  public final TextView toggleTitle;

  /**
   * Only stores the references and checks nothing, so bind is the path that ensures each one was
   * actually found.
   */
  public DialogFragmentJiaiSleepTimeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endSleepTime, @NonNull FrameLayout endSleepTimeLayout,
      @NonNull TextView endSleepTitle, @NonNull TextView hint, @NonNull TextView nextStep,
      @NonNull TextView notSetYet, @NonNull SwitchMaterial sleepRecordToggle,
      @NonNull TextView startSleepTime, @NonNull FrameLayout startSleepTimeLayout,
      @NonNull TextView startSleepTitle, @NonNull TextView toggleTitle) {
    this.rootView = rootView;
    this.endSleepTime = endSleepTime;
    this.endSleepTimeLayout = endSleepTimeLayout;
    this.endSleepTitle = endSleepTitle;
    this.hint = hint;
    this.nextStep = nextStep;
    this.notSetYet = notSetYet;
    this.sleepRecordToggle = sleepRecordToggle;
    this.startSleepTime = startSleepTime;
    this.startSleepTimeLayout = startSleepTimeLayout;
    this.startSleepTitle = startSleepTitle;
    this.toggleTitle = toggleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static DialogFragmentJiaiSleepTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentJiaiSleepTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the result is the layout's own root rather
    // than the parent; a parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_jiai_sleep_time, parent, false);
    // Attaching is done by hand, so calling with attachToParent true and a null parent fails at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentJiaiSleepTimeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The block ends in a return, so the only way to reach the statements after it is a break from
    // a failed lookup.
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the first in
      // the sequence; if endSleepTime exists but endSleepTimeLayout does not, id still holds
      // R.id.endSleepTimeLayout at the break.
      id = R.id.endSleepTime;
      TextView endSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (endSleepTime == null) {
        break missingId;
      }

      id = R.id.endSleepTimeLayout;
      FrameLayout endSleepTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endSleepTimeLayout == null) {
        break missingId;
      }

      id = R.id.endSleepTitle;
      TextView endSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (endSleepTitle == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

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

      id = R.id.sleepRecordToggle;
      SwitchMaterial sleepRecordToggle = ViewBindings.findChildViewById(rootView, id);
      if (sleepRecordToggle == null) {
        break missingId;
      }

      id = R.id.startSleepTime;
      TextView startSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (startSleepTime == null) {
        break missingId;
      }

      id = R.id.startSleepTimeLayout;
      FrameLayout startSleepTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startSleepTimeLayout == null) {
        break missingId;
      }

      id = R.id.startSleepTitle;
      TextView startSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (startSleepTitle == null) {
        break missingId;
      }

      id = R.id.toggleTitle;
      TextView toggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (toggleTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout, even when
      // every child was found.
      return new DialogFragmentJiaiSleepTimeBinding((LinearLayout) rootView, endSleepTime,
          endSleepTimeLayout, endSleepTitle, hint, nextStep, notSetYet, sleepRecordToggle,
          startSleepTime, startSleepTimeLayout, startSleepTitle, toggleTitle);
    }
    // id holds the lookup that failed, and its resource name turns it into a readable entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
