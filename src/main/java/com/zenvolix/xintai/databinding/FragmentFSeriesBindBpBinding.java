/*
 * Binds the fragment_f_series_bind_bp layout to typed fields. It has the same views as the
 * fragment_f_series_bind binding plus helpTips, which comes from the view with ID getHelpTips.
 * helpTips sits third in the field list, the constructor parameters and the lookup order. Both
 * inflate overloads end in bind, which resolves each ID in turn and throws with the resource name
 * of the first view it cannot find. The root must be a ConstraintLayout.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentFSeriesBindBpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Filled from the view with ID contentCl.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the view with ID getHelpTips.
   */
  @NonNull
  public final TextView helpTips;

  @NonNull
  public final TextView imeiHint;

  @NonNull
  public final TextView imeiLocationHint;

  @NonNull
  public final EditText imeiText;

  /**
   * Filled from the view with ID imeiTopTv.
   */
  @NonNull
  public final TextView imeiTopText;

  /**
   * Filled from the view with ID ivScanQrCode.
   */
  @NonNull
  public final ImageView scanQrCodeIcon;

  /**
   * Filled from the view with ID line and typed as plain View.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final EditText remarkText;

  /**
   * Filled from the view with ID remarkTopTv.
   */
  @NonNull
  public final TextView remarkTopText;

  /**
   * Arguments are stored in the order bind passes them. Five TextView parameters sit side by side,
   * so a reorder on one side only would compile yet bind the wrong views.
   */
  public FragmentFSeriesBindBpBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView helpTips, @NonNull TextView imeiHint, @NonNull TextView imeiLocationHint,
      @NonNull EditText imeiText, @NonNull TextView imeiTopText, @NonNull ImageView scanQrCodeIcon,
      @NonNull View divider, @NonNull TextView nextStep, @NonNull EditText remarkText,
      @NonNull TextView remarkTopText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.helpTips = helpTips;
    this.imeiHint = imeiHint;
    this.imeiLocationHint = imeiLocationHint;
    this.imeiText = imeiText;
    this.imeiTopText = imeiTopText;
    this.scanQrCodeIcon = scanQrCodeIcon;
    this.divider = divider;
    this.nextStep = nextStep;
    this.remarkText = remarkText;
    this.remarkTopText = remarkTopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFSeriesBindBpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesBindBpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent true depends on the addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_bind_bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesBindBpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves it naming the missing view. If getHelpTips and
    // remarkText are both absent, getHelpTips is reported, since it is checked earlier.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is wrapped as soon as it is found, before any later lookup.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.getHelpTips;
      TextView getHelpTips = ViewBindings.findChildViewById(rootView, id);
      if (getHelpTips == null) {
        break missingId;
      }

      id = R.id.imeiHint;
      TextView imeiHint = ViewBindings.findChildViewById(rootView, id);
      if (imeiHint == null) {
        break missingId;
      }

      id = R.id.imeiLocationHint;
      TextView imeiLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (imeiLocationHint == null) {
        break missingId;
      }

      id = R.id.imeiText;
      EditText imeiText = ViewBindings.findChildViewById(rootView, id);
      if (imeiText == null) {
        break missingId;
      }

      id = R.id.imeiTopTv;
      TextView imeiTopTv = ViewBindings.findChildViewById(rootView, id);
      if (imeiTopTv == null) {
        break missingId;
      }

      id = R.id.ivScanQrCode;
      ImageView ivScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrCode == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nextStep;
      TextView nextStep = ViewBindings.findChildViewById(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.remarkText;
      EditText remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.remarkTopTv;
      TextView remarkTopTv = ViewBindings.findChildViewById(rootView, id);
      if (remarkTopTv == null) {
        break missingId;
      }

      // Reached only after all twelve children were found; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentFSeriesBindBpBinding((ConstraintLayout) rootView, binding_appBar, contentCl,
          getHelpTips, imeiHint, imeiLocationHint, imeiText, imeiTopTv, ivScanQrCode, line,
          nextStep, remarkText, remarkTopTv);
    }
    // Converts the failed ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException at bind time instead of leaving a null
    // in a non-null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
