/*
 * Wraps the fragment_jiai_series_brilevio layout in a binding that exposes a ruler, its value
 * label, the app bar, reset, save and measure texts and a frame container as typed fields. Both
 * inflate overloads end in bind, which can also be called on a root inflated elsewhere. bind looks
 * up the seven required views in a fixed order and either builds the instance or throws on the
 * first one it cannot find, naming that view's resource.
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

/**
 * Typed handles to the required views of fragment_jiai_series_brilevio. An instance exists only after
 * bind has found every one of them, so no field is ever null.
 */
public final class FragmentJiaiSeriesBrilevioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the view whose ID is alertRulerView, so an error about a missing ruler names that
   * ID, not this field.
   */
  @NonNull
  public final RulerView alertRuler;

  @NonNull
  public final TextView alertValue;

  /**
   * A nested binding for the app bar subtree, built by bind from the view under ID appBar, not the
   * raw view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView measureNow;

  @NonNull
  public final TextView reset;

  @NonNull
  public final FrameLayout rulerLayout;

  @NonNull
  public final TextView saveSetting;

  /**
   * Stores each reference as given and checks nothing; the non-null guarantee comes from bind, so
   * a direct caller must keep it.
   */
  public FragmentJiaiSeriesBrilevioBinding(@NonNull LinearLayout rootView,
      @NonNull RulerView alertRuler, @NonNull TextView alertValue,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView measureNow, @NonNull TextView reset,
      @NonNull FrameLayout rulerLayout, @NonNull TextView saveSetting) {
    this.rootView = rootView;
    this.alertRuler = alertRuler;
    this.alertValue = alertValue;
    this.appBar = appBar;
    this.measureNow = measureNow;
    this.reset = reset;
    this.rulerLayout = rulerLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJiaiSeriesBrilevioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then attaches by hand, so when attachToParent is true, parent must be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentJiaiSeriesBrilevioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, even though attachToRoot
    // is false here.
    View root = inflater.inflate(R.layout.fragment_jiai_series_brilevio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJiaiSeriesBrilevioBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by resource name.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed; e.g. if only reset is absent, id is R.id.reset when
    // the block exits.
    missingId: {
      id = R.id.alertRulerView;
      RulerView alertRuler = ViewBindings.findChildViewById(rootView, id);
      if (alertRuler == null) {
        break missingId;
      }

      id = R.id.alertValue;
      TextView alertValue = ViewBindings.findChildViewById(rootView, id);
      if (alertValue == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.measureNow;
      TextView measureNow = ViewBindings.findChildViewById(rootView, id);
      if (measureNow == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.rulerLayout;
      FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rulerLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new FragmentJiaiSeriesBrilevioBinding((LinearLayout) rootView, alertRuler, alertValue,
          binding_appBar, measureNow, reset, rulerLayout, saveSetting);
    }
    // getResourceName gives a package:type/entry string, so the message ends in id/reset for the
    // missing-reset case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
