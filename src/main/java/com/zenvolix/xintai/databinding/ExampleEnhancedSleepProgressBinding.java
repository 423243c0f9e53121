/*
 * Binds the example_enhanced_sleep_progress layout, which places an included app bar, two buttons,
 * an EnhancedSleepProgressBar, a NewSleepBar and a status TextView under a LinearLayout root.
 * inflate creates the tree and hands the root to bind. bind finds the children by id in a fixed
 * order, wraps the app bar view in a ViewAppBarBinding, and throws a NullPointerException naming
 * the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.EnhancedSleepProgressBar;
import com.zenvolix.xintai.view.NewSleepBar;

public final class ExampleEnhancedSleepProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the binding built from the included app bar view rather than the view itself, so its
   * child views are reached through that binding.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final Button clearDataButton;

  @NonNull
  public final Button sampleDataButton;

  @NonNull
  public final EnhancedSleepProgressBar sleepProgressBar;

  /**
   * Field names differ from ids: clearDataButton is btnClearData, sampleDataButton is
   * btnSetSampleData, sleepProgressBar is enhancedSleepProgressBar and bleStatus is tvBle.
   */
  @NonNull
  public final NewSleepBar traditionalSleepBar;

  @NonNull
  public final TextView bleStatus;

  public ExampleEnhancedSleepProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull Button clearDataButton,
      @NonNull Button sampleDataButton, @NonNull EnhancedSleepProgressBar sleepProgressBar,
      @NonNull NewSleepBar traditionalSleepBar, @NonNull TextView bleStatus) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clearDataButton = clearDataButton;
    this.sampleDataButton = sampleDataButton;
    this.sleepProgressBar = sleepProgressBar;
    this.traditionalSleepBar = traditionalSleepBar;
    this.bleStatus = bleStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExampleEnhancedSleepProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExampleEnhancedSleepProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params; attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.example_enhanced_sleep_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExampleEnhancedSleepProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // If tvBle is the missing view, every earlier view is found and the app bar binding is built
    // before the break leaves id at R.id.tvBle.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The found view is passed to ViewAppBarBinding.bind before the remaining lookups, so that
      // call runs before btnClearData is searched.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.btnClearData;
      Button clearDataButton = ViewBindings.findChildViewById(rootView, id);
      if (clearDataButton == null) {
        break missingId;
      }

      id = R.id.btnSetSampleData;
      Button sampleDataButton = ViewBindings.findChildViewById(rootView, id);
      if (sampleDataButton == null) {
        break missingId;
      }

      id = R.id.enhancedSleepProgressBar;
      EnhancedSleepProgressBar sleepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepProgressBar == null) {
        break missingId;
      }

      id = R.id.traditionalSleepBar;
      NewSleepBar traditionalSleepBar = ViewBindings.findChildViewById(rootView, id);
      if (traditionalSleepBar == null) {
        break missingId;
      }

      id = R.id.tvBle;
      TextView bleStatus = ViewBindings.findChildViewById(rootView, id);
      if (bleStatus == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ExampleEnhancedSleepProgressBinding((LinearLayout) rootView, binding_appBar,
          clearDataButton, sampleDataButton, sleepProgressBar, traditionalSleepBar, bleStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
