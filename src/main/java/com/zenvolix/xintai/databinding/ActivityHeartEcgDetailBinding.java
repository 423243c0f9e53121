/*
 * Binds the views of activity_heart_ecg_detail to typed fields, including the custom EcgDiagram
 * and two scroll containers of different types. inflate creates the tree and hands its root to
 * bind. bind looks up each required id in order, wraps the included app bar in its own binding,
 * and stores all references through the constructor. Any missing id stops the lookups and raises
 * an exception naming that id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.EcgDiagram;

public final class ActivityHeartEcgDetailBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout, returned by getRoot; unlike the summary binding, no second
   * field refers to the root here.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView avgHeartRate;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final RecyclerView ecgDataList;

  /**
   * Typed as the app's EcgDiagram, so bind's assignment fails with ClassCastException if the view
   * with id ecgDiagram is any other class.
   */
  @NonNull
  public final EcgDiagram ecgDiagram;

  @NonNull
  public final TextView ecgHint;

  @NonNull
  public final TextView export;

  @NonNull
  public final TextView freeTip;

  @NonNull
  public final ImageView heartHelpInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * A HorizontalScrollView, separate from nestedScrollView above; the field with the same name in
   * the summary binding is a NestedScrollView instead.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView subModuleData1;

  /**
   * The constructor stores the references exactly as passed; bind is the path that ensures each
   * one was found in the same tree.
   */
  public ActivityHeartEcgDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView avgHeartRate,
      @NonNull TextView dataPointTime, @NonNull RecyclerView ecgDataList,
      @NonNull EcgDiagram ecgDiagram, @NonNull TextView ecgHint, @NonNull TextView export,
      @NonNull TextView freeTip, @NonNull ImageView heartHelpInfo,
      @NonNull NestedScrollView nestedScrollView, @NonNull HorizontalScrollView scrollView,
      @NonNull TextView subModuleData1) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avgHeartRate = avgHeartRate;
    this.dataPointTime = dataPointTime;
    this.ecgDataList = ecgDataList;
    this.ecgDiagram = ecgDiagram;
    this.ecgHint = ecgHint;
    this.export = export;
    this.freeTip = freeTip;
    this.heartHelpInfo = heartHelpInfo;
    this.nestedScrollView = nestedScrollView;
    this.scrollView = scrollView;
    this.subModuleData1 = subModuleData1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartEcgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartEcgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: parent only supplies layout params, and addView below does the
    // attaching, so bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_heart_ecg_detail, parent, false);
    // With attachToParent true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartEcgDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first missing id breaks out with id still set to it; for example, a layout lacking
    // freeTip is reported as freeTip even though export and every earlier view were found, and
    // heartHelpInfo and later ids are never looked up.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar is wrapped in its own binding straight away, so callers reach its children
      // through appBar rather than through separate lookups.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.avgHeartRate;
      TextView avgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (avgHeartRate == null) {
        break missingId;
      }

      id = R.id.dataPointTime;
      TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime == null) {
        break missingId;
      }

      id = R.id.ecgDataList;
      RecyclerView ecgDataList = ViewBindings.findChildViewById(rootView, id);
      if (ecgDataList == null) {
        break missingId;
      }

      id = R.id.ecgDiagram;
      EcgDiagram ecgDiagram = ViewBindings.findChildViewById(rootView, id);
      if (ecgDiagram == null) {
        break missingId;
      }

      id = R.id.ecgHint;
      TextView ecgHint = ViewBindings.findChildViewById(rootView, id);
      if (ecgHint == null) {
        break missingId;
      }

      id = R.id.export;
      TextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.freeTip;
      TextView freeTip = ViewBindings.findChildViewById(rootView, id);
      if (freeTip == null) {
        break missingId;
      }

      id = R.id.heartHelpInfo;
      ImageView heartHelpInfo = ViewBindings.findChildViewById(rootView, id);
      if (heartHelpInfo == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subModuleData1;
      TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData1 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, and the root must be a LinearLayout or
      // this cast throws.
      return new ActivityHeartEcgDetailBinding((LinearLayout) rootView, binding_appBar, avgHeartRate,
          dataPointTime, ecgDataList, ecgDiagram, ecgHint, export, freeTip, heartHelpInfo,
          nestedScrollView, scrollView, subModuleData1);
    }
    // Resolves the failed id to its resource name, so the exception message shows which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
