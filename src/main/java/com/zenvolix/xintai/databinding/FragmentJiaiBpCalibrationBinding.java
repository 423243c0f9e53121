/*
 * Gives one calibration screen typed access to its eleven required views. These are two RulerView
 * widgets, each paired with a value TextView, along with labels, unit texts, a FrameLayout, a save
 * text and an app bar kept as a nested binding. inflate builds the tree from the layout resource
 * and passes it to bind. bind checks every child in a fixed order and throws for the first one it
 * cannot find. Only when all eleven are present does it call the constructor. The fields are
 * final, so the holder's references never change after bind returns them.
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
import com.zenvolix.xintai.view.RulerView;

public final class FragmentJiaiBpCalibrationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final TextView alertName2;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * RulerView is this app's own view type. bind only locates it by id and does not configure it.
   */
  @NonNull
  public final RulerView dbpBaseRuler;

  @NonNull
  public final TextView dbpBaseValue;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final RulerView sbpBaseRuler;

  @NonNull
  public final TextView sbpBaseValue;

  @NonNull
  public final TextView valueUnit;

  @NonNull
  public final TextView valueUnit2;

  /**
   * The parameters follow the field names in alphabetical order. Most of them share the TextView
   * type, so swapping two still compiles but wires the wrong views. The call in bind is what keeps
   * this order matched.
   */
  public FragmentJiaiBpCalibrationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertName, @NonNull TextView alertName2, @NonNull ViewAppBarBinding appBar,
      @NonNull RulerView dbpBaseRuler, @NonNull TextView dbpBaseValue,
      @NonNull FrameLayout rulerLayout, @NonNull TextView saveSetting,
      @NonNull RulerView sbpBaseRuler, @NonNull TextView sbpBaseValue, @NonNull TextView valueUnit,
      @NonNull TextView valueUnit2) {
    this.rootView = rootView;
    this.alertName = alertName;
    this.alertName2 = alertName2;
    this.appBar = appBar;
    this.dbpBaseRuler = dbpBaseRuler;
    this.dbpBaseValue = dbpBaseValue;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
    this.sbpBaseRuler = sbpBaseRuler;
    this.sbpBaseValue = sbpBaseValue;
    this.valueUnit = valueUnit;
    this.valueUnit2 = valueUnit2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiaiBpCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes are not applied until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJiaiBpCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_jiai_bp_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiBpCalibrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The checks follow the same alphabetical order as the fields. If alertName is present but
    // alertName2 is missing, the loop stops at the second check, and alertName2 is the id
    // reported.
    missingId: {
      id = R.id.alertName;
      TextView alertName = ViewBindings.findChildViewById(rootView, id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.alertName2;
      TextView alertName2 = ViewBindings.findChildViewById(rootView, id);
      if (alertName2 == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.dbpBaseRuler;
      // The lookup's result is assigned to a RulerView, so a view with this id of any other type
      // throws a ClassCastException rather than returning null.
      RulerView dbpBaseRuler = ViewBindings.findChildViewById(rootView, id);
      if (dbpBaseRuler == null) {
        break missingId;
      }

      id = R.id.dbpBaseValue;
      TextView dbpBaseValue = ViewBindings.findChildViewById(rootView, id);
      if (dbpBaseValue == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      // rulerLayout is required like every other child, even though no other field here refers to
      // it.
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.sbpBaseRuler;
      RulerView sbpBaseRuler = ViewBindings.findChildViewById(rootView, id);
      if (sbpBaseRuler == null) {
        break missingId;
      }

      id = R.id.sbpBaseValue;
      TextView sbpBaseValue = ViewBindings.findChildViewById(rootView, id);
      if (sbpBaseValue == null) {
        break missingId;
      }

      id = R.id.valueUnit;
      TextView valueUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit == null) {
        break missingId;
      }

      id = R.id.valueUnit2;
      TextView valueUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (valueUnit2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw a ClassCastException
      // even after all eleven lookups have passed.
      return new FragmentJiaiBpCalibrationBinding((LinearLayout) rootView, alertName, alertName2,
          binding_appBar, dbpBaseRuler, dbpBaseValue, rulerLayout, saveSetting, sbpBaseRuler,
          sbpBaseValue, valueUnit, valueUnit2);
    }
    // At this point id holds the first failed lookup. For example, a layout lacking only
    // valueUnit2 passes ten checks and reports the resource name of R.id.valueUnit2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
