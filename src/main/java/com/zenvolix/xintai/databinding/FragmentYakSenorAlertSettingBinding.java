/*
 * Wraps the alert-setting layout as typed final fields: a LinearLayout root with two parallel sets
 * of name, value, unit, ruler holder and RulerView, plus an app bar, a measure button, a range tip
 * and a save button. Callers either pass a LayoutInflater to inflate, which inflates the layout
 * and hands the result to bind, or call bind on a view they already hold. bind finds every child
 * by id and builds the object only when all are present, and otherwise throws with the missing
 * id's name. getRoot returns the root for placing on screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentYakSenorAlertSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout alertLayout1;

  @NonNull
  public final ConstraintLayout alertLayout2;

  @NonNull
  public final TextView alertName1;

  @NonNull
  public final TextView alertName2;

  @NonNull
  public final TextView alertValue1;

  @NonNull
  public final TextView alertValue2;

  /**
   * Holds the binding of the included app bar, so the app bar's own children are reached through
   * this field rather than through this class.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView measureNow;

  @NonNull
  public final TextView normalRangeTip;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final FrameLayout rulerLayout2;

  @NonNull
  public final RulerView rulerView1;

  @NonNull
  public final RulerView rulerView2;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TextView valueUnit1;

  @NonNull
  public final TextView valueUnit2;

  /**
   * Stores the references as given without checking them; bind is the path that ensures each one
   * was actually found.
   */
  public FragmentYakSenorAlertSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout alertLayout1, @NonNull ConstraintLayout alertLayout2,
      @NonNull TextView alertName1, @NonNull TextView alertName2, @NonNull TextView alertValue1,
      @NonNull TextView alertValue2, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView measureNow, @NonNull TextView normalRangeTip,
      @NonNull FrameLayout rulerLayout, @NonNull FrameLayout rulerLayout2,
      @NonNull RulerView rulerView1, @NonNull RulerView rulerView2, @NonNull TextView saveSetting,
      @NonNull TextView valueUnit1, @NonNull TextView valueUnit2) {
    this.rootView = rootView;
    this.alertLayout1 = alertLayout1;
    this.alertLayout2 = alertLayout2;
    this.alertName1 = alertName1;
    this.alertName2 = alertName2;
    this.alertValue1 = alertValue1;
    this.alertValue2 = alertValue2;
    this.appBar = appBar;
    this.measureNow = measureNow;
    this.normalRangeTip = normalRangeTip;
    this.rulerLayout = rulerLayout;
    this.rulerLayout2 = rulerLayout2;
    this.rulerView1 = rulerView1;
    this.rulerView2 = rulerView2;
    this.saveSetting = saveSetting;
    this.valueUnit1 = valueUnit1;
    this.valueUnit2 = valueUnit2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from
   * one, and nothing is attached.
   */
  @NonNull
  public static FragmentYakSenorAlertSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYakSenorAlertSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, because inflating with
    // attach true returns the parent rather than the new root, and bind needs the new root. A
    // given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_yak_senor_alert_setting, parent, false);
    // Passing true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of this layout and is a LinearLayout, because of the cast
   * on return.
   */
  @NonNull
  public static FragmentYakSenorAlertSettingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first and breaks out of this labeled block on null, which skips the
    // return and reaches the throw below with id still naming the failed view. Lookups run in the
    // order shown, so when several views are missing only the first is reported; with alertLayout1
    // present and alertLayout2 absent, the message names alertLayout2.
    missingId: {
      id = R.id.alertLayout1;
      ConstraintLayout alertLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout1 == null) {
        break missingId;
      }

      id = R.id.alertLayout2;
      ConstraintLayout alertLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout2 == null) {
        break missingId;
      }

      id = R.id.alertName1;
      TextView alertName1 = ViewBindings.findChildViewById(rootView, id);
      if (alertName1 == null) {
        break missingId;
      }

      id = R.id.alertName2;
      TextView alertName2 = ViewBindings.findChildViewById(rootView, id);
      if (alertName2 == null) {
        break missingId;
      }

      id = R.id.alertValue1;
      TextView alertValue1 = ViewBindings.findChildViewById(rootView, id);
      if (alertValue1 == null) {
        break missingId;
      }

      id = R.id.alertValue2;
      TextView alertValue2 = ViewBindings.findChildViewById(rootView, id);
      if (alertValue2 == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is found as a plain View and then wrapped by ViewAppBarBinding.bind; that
      // wrapper, not the raw view, goes into the appBar field.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.normalRangeTip;
      TextView normalRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (normalRangeTip == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.rulerLayout2;
      FrameLayout rulerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout2 == null) {
        break missingId;
      }

      id = R.id.rulerView1;
      RulerView rulerView1 = ViewBindings.findChildViewById(rootView, id);
      if (rulerView1 == null) {
        break missingId;
      }

      id = R.id.rulerView2;
      RulerView rulerView2 = ViewBindings.findChildViewById(rootView, id);
      if (rulerView2 == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.valueUnit1;
      TextView valueUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit1 == null) {
        break missingId;
      }

      id = R.id.valueUnit2;
      TextView valueUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit2 == null) {
        break missingId;
      }

      // Runs only when every lookup above succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentYakSenorAlertSettingBinding((LinearLayout) rootView, alertLayout1,
          alertLayout2, alertName1, alertName2, alertValue1, alertValue2, binding_appBar,
          measureNow, normalRangeTip, rulerLayout, rulerLayout2, rulerView1, rulerView2, saveSetting,
          valueUnit1, valueUnit2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
