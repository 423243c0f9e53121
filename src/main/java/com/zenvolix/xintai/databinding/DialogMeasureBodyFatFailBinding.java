/*
 * Binds the body-fat measurement failure dialog: a Banner from the imported youth banner library,
 * a confirm text view, and title and description text views on a ConstraintLayout root. Only the
 * three-argument inflate is offered, so every caller states a parent, which may be null, and
 * whether to attach. inflate builds the layout and passes the root to bind, which finds the four
 * children in fixed order or throws a NullPointerException naming the first missing ID.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.youth.banner.Banner;

public final class DialogMeasureBodyFatFailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerBodyFat;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMeasureFailDesc;

  @NonNull
  public final TextView tvMeasureFailTitle;

  public DialogMeasureBodyFatFailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Banner bannerBodyFat, @NonNull TextView tvConfirm,
      @NonNull TextView tvMeasureFailDesc, @NonNull TextView tvMeasureFailTitle) {
    this.rootView = rootView;
    this.bannerBodyFat = bannerBodyFat;
    this.tvConfirm = tvConfirm;
    this.tvMeasureFailDesc = tvMeasureFailDesc;
    this.tvMeasureFailTitle = tvMeasureFailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeasureBodyFatFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false; with true and no parent the addView
    // call below throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_measure_body_fat_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeasureBodyFatFailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The Banner is looked up first, so if it and a later view are both missing, the error names
      // the Banner.
      id = R.id.bannerBodyFat;
      Banner bannerBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (bannerBodyFat == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMeasureFailDesc;
      TextView tvMeasureFailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureFailDesc == null) {
        break missingId;
      }

      id = R.id.tvMeasureFailTitle;
      TextView tvMeasureFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureFailTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new DialogMeasureBodyFatFailBinding((ConstraintLayout) rootView, bannerBodyFat,
          tvConfirm, tvMeasureFailDesc, tvMeasureFailTitle);
    }
    // getResourceName gives the package-qualified name of the failing ID, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
