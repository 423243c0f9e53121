/*
 * Binds the fragment_f_series_bind layout, a ConstraintLayout root with an app bar, an inner
 * ConstraintLayout, the imeiText and remarkText EditTexts, several TextViews, an ImageView, a
 * plain View and nextStep. Both inflate overloads end in bind, which looks up each child by ID in
 * a fixed order. It stops at the first one missing and throws with its resource name; otherwise it
 * passes all views to the constructor. Several fields have names that differ from their layout
 * IDs, so the lookups in bind show which ID feeds which field.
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

public final class FragmentFSeriesBindBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * Filled from the view with ID contentCl.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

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
   * Filled from the view with ID line. It is typed as a plain View, so only View methods are
   * available without a cast.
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
   * Parameters follow field order, and bind passes its locals in that same order. Reordering only
   * one side still compiles when types match, as with imeiHint and imeiLocationHint, but silently
   * swaps the two views.
   */
  public FragmentFSeriesBindBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView imeiHint, @NonNull TextView imeiLocationHint, @NonNull EditText imeiText,
      @NonNull TextView imeiTopText, @NonNull ImageView scanQrCodeIcon, @NonNull View divider,
      @NonNull TextView nextStep, @NonNull EditText remarkText, @NonNull TextView remarkTopText) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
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
  public static FragmentFSeriesBindBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so any attach happens once below; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesBindBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and each failure breaks straight to the throw. If contentCl and
    // nextStep are both absent, the message names contentCl, because its check comes first.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is wrapped right after it is found, before the remaining lookups.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.contentCl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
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

      // Reached only when all eleven children were found; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentFSeriesBindBinding((ConstraintLayout) rootView, binding_appBar, contentCl,
          imeiHint, imeiLocationHint, imeiText, imeiTopTv, ivScanQrCode, line, nextStep, remarkText,
          remarkTopTv);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns it into a readable
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout edit that drops or renames one of these IDs show up when
    // binding, not at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
