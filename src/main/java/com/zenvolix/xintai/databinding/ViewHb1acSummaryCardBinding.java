/*
 * Wraps an hb1Ac summary card whose nine children (seven TextViews, an ImageView and a divider
 * View) are found by id and stored in final fields. The ConstraintLayout root is held twice, as
 * rootView and containerLayout. bind performs the lookups in field order, stops at the first child
 * not found, and throws a NullPointerException carrying that child's resource name. Otherwise it
 * builds the binding through the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Binds the hb1Ac summary card.
 */
public final class ViewHb1acSummaryCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView hb1AcControlTarget;

  @NonNull
  public final TextView hb1AcDescText;

  /**
   * Typed as a plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View hb1AcDivider;

  @NonNull
  public final TextView hb1AcSubModuleData1;

  @NonNull
  public final TextView hb1AcSubModuleData2;

  @NonNull
  public final ImageView hb1AcSubModuleIcon;

  @NonNull
  public final TextView hb1AcSubModuleName;

  @NonNull
  public final TextView hb1AcSubModuleRiskContent;

  @NonNull
  public final TextView hb1AcSubModuleTime;

  /**
   * Not looked up: bind sets it to the root itself, so it and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Stores eleven views as given, without null checks. Several adjacent parameters share the
   * TextView type, so a swapped argument compiles and binds text to the wrong view.
   */
  public ViewHb1acSummaryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hb1AcControlTarget, @NonNull TextView hb1AcDescText, @NonNull View hb1AcDivider,
      @NonNull TextView hb1AcSubModuleData1, @NonNull TextView hb1AcSubModuleData2,
      @NonNull ImageView hb1AcSubModuleIcon, @NonNull TextView hb1AcSubModuleName,
      @NonNull TextView hb1AcSubModuleRiskContent, @NonNull TextView hb1AcSubModuleTime,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.hb1AcControlTarget = hb1AcControlTarget;
    this.hb1AcDescText = hb1AcDescText;
    this.hb1AcDivider = hb1AcDivider;
    this.hb1AcSubModuleData1 = hb1AcSubModuleData1;
    this.hb1AcSubModuleData2 = hb1AcSubModuleData2;
    this.hb1AcSubModuleIcon = hb1AcSubModuleIcon;
    this.hb1AcSubModuleName = hb1AcSubModuleName;
    this.hb1AcSubModuleRiskContent = hb1AcSubModuleRiskContent;
    this.hb1AcSubModuleTime = hb1AcSubModuleTime;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are tried from hb1AcControlTarget to hb1AcSubModuleTime. If hb1AcSubModuleName and
   * hb1AcSubModuleTime are both absent, only hb1AcSubModuleName is reported, because the break
   * happens at the seventh lookup.
   */
  @NonNull
  public static ViewHb1acSummaryCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.hb1AcControlTarget;
      TextView hb1AcControlTarget = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcControlTarget == null) {
        break missingId;
      }

      id = R.id.hb1AcDescText;
      TextView hb1AcDescText = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcDescText == null) {
        break missingId;
      }

      // The hb1AcDivider id, not the plain divider id that the ECG card binds.
      id = R.id.hb1AcDivider;
      View hb1AcDivider = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcDivider == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleData1;
      TextView hb1AcSubModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcSubModuleData1 == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleData2;
      TextView hb1AcSubModuleData2 = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcSubModuleData2 == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleIcon;
      ImageView hb1AcSubModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcSubModuleIcon == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleName;
      TextView hb1AcSubModuleName = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcSubModuleName == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleRiskContent;
      TextView hb1AcSubModuleRiskContent = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcSubModuleRiskContent == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleTime;
      TextView hb1AcSubModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (hb1AcSubModuleTime == null) {
        break missingId;
      }

      // The cast comes after all nine lookups, so a root of the wrong type fails only once every
      // child was found, with a ClassCastException rather than the missing-view message.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new ViewHb1acSummaryCardBinding((ConstraintLayout) rootView, hb1AcControlTarget, hb1AcDescText,
          hb1AcDivider, hb1AcSubModuleData1, hb1AcSubModuleData2, hb1AcSubModuleIcon, hb1AcSubModuleName,
          hb1AcSubModuleRiskContent, hb1AcSubModuleTime, containerLayout);
    }
    // id still holds the value set just before the failed lookup, which getResourceName turns into
    // a name such as package:id/hb1AcSubModuleName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
