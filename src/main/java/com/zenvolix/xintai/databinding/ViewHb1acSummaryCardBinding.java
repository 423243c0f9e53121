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
 * Binds the hb1Ac summary card; field names drop the hb1Ac prefix of the layout ids, so descText
 * comes from hb1AcDescText.
 */
public final class ViewHb1acSummaryCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView controlTarget;

  @NonNull
  public final TextView descText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subModuleData1;

  @NonNull
  public final TextView subModuleData2;

  @NonNull
  public final ImageView subModuleIcon;

  @NonNull
  public final TextView subModuleName;

  @NonNull
  public final TextView subModuleRiskContent;

  @NonNull
  public final TextView subModuleTime;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * bind passes the same ConstraintLayout as rootView and containerLayout, so changes through
   * either affect one view.
   */
  public ViewHb1acSummaryCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView controlTarget, @NonNull TextView descText, @NonNull View divider,
      @NonNull TextView subModuleData1, @NonNull TextView subModuleData2,
      @NonNull ImageView subModuleIcon, @NonNull TextView subModuleName,
      @NonNull TextView subModuleRiskContent, @NonNull TextView subModuleTime,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.controlTarget = controlTarget;
    this.descText = descText;
    this.divider = divider;
    this.subModuleData1 = subModuleData1;
    this.subModuleData2 = subModuleData2;
    this.subModuleIcon = subModuleIcon;
    this.subModuleName = subModuleName;
    this.subModuleRiskContent = subModuleRiskContent;
    this.subModuleTime = subModuleTime;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires all nine hb1Ac children; the first one absent, in field order, is the one named in
   * the exception.
   */
  @NonNull
  public static ViewHb1acSummaryCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.hb1AcControlTarget;
      TextView controlTarget = ViewBindings.findChildViewById(rootView, id);
      if (controlTarget == null) {
        break missingId;
      }

      id = R.id.hb1AcDescText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // divider reads the hb1AcDivider id, not the plain divider id that the ECG card binds.
      id = R.id.hb1AcDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleData1;
      TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData1 == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleData2;
      TextView subModuleData2 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData2 == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleIcon;
      ImageView subModuleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subModuleIcon == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleName;
      TextView subModuleName = ViewBindings.findChildViewById(rootView, id);
      if (subModuleName == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleRiskContent;
      TextView subModuleRiskContent = ViewBindings.findChildViewById(rootView, id);
      if (subModuleRiskContent == null) {
        break missingId;
      }

      id = R.id.hb1AcSubModuleTime;
      TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
      if (subModuleTime == null) {
        break missingId;
      }

      // The cast comes after the lookups, so missing children are reported before a wrong root
      // type raises ClassCastException. It aliases rootView because the id search never matches
      // the root itself.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new ViewHb1acSummaryCardBinding((ConstraintLayout) rootView, controlTarget, descText,
          divider, subModuleData1, subModuleData2, subModuleIcon, subModuleName,
          subModuleRiskContent, subModuleTime, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
