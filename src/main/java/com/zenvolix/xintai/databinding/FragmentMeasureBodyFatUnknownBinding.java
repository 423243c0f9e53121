/*
 * Holds typed references to the views of the fragment_measure_body_fat_unknown layout: a
 * background image, title and subtitle text, and measure-again and save-data text views. Both
 * inflate overloads end in bind, which requires all five children and throws a
 * NullPointerException naming the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * Fields are final and set once by the constructor; only bind checks that each view was actually
 * found in the layout.
 */
public final class FragmentMeasureBodyFatUnknownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivConnectBleBg;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvMeasureAgain;

  @NonNull
  public final TextView tvSaveData;

  public FragmentMeasureBodyFatUnknownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivConnectBleBg, @NonNull TextView subTitle, @NonNull TextView title,
      @NonNull TextView tvMeasureAgain, @NonNull TextView tvSaveData) {
    this.rootView = rootView;
    this.ivConnectBleBg = ivConnectBleBg;
    this.subTitle = subTitle;
    this.title = title;
    this.tvMeasureAgain = tvMeasureAgain;
    this.tvSaveData = tvSaveData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeasureBodyFatUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeasureBodyFatUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards so bind receives the layout's own root; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_measure_body_fat_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeasureBodyFatUnknownBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error path can name it; the block label missingId
    // and the later String missingId live in separate namespaces, so they do not clash.
    int id;
    missingId: {
      id = R.id.ivConnectBleBg;
      ImageView ivConnectBleBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivConnectBleBg == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from the androidx.media R class rather than this
      // app's R, so the lookup succeeds only if the layout's title view carries the id that
      // constant holds.
      id = androidx.media.R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvMeasureAgain;
      TextView tvMeasureAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureAgain == null) {
        break missingId;
      }

      id = R.id.tvSaveData;
      TextView tvSaveData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveData == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here; a different root type throws ClassCastException
      // instead of returning.
      return new FragmentMeasureBodyFatUnknownBinding((ConstraintLayout) rootView, ivConnectBleBg,
          subTitle, title, tvMeasureAgain, tvSaveData);
    }
    // Example: if ivConnectBleBg and subTitle are found but the title lookup returns null, id
    // still holds the androidx.media title id and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
