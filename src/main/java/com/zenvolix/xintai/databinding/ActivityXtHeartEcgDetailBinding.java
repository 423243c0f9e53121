/*
 * Holds typed references to the views with IDs in the activity_xt_heart_ecg_detail layout, so
 * callers reach them through fields instead of repeated lookups. Both inflate overloads create the
 * view tree and pass it to bind. bind finds each view by ID, wraps the app bar and detail card
 * includes in their own binding objects, and builds an instance only when every required view is
 * present. One missing view stops binding with a NullPointerException that names its ID, so a
 * layout edit that drops or renames an ID fails at the first bind call. All fields are final and
 * set once by the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.zenvolix.xintai.view.PreEcgDiagram;

public final class ActivityXtHeartEcgDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
   * root element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView analyseContent;

  @NonNull
  public final FrameLayout analyseLayout;

  /**
   * An included layout exposed as its own binding rather than a bare view; its children are
   * reached through that binding's fields.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView avgHeartRate;

  @NonNull
  public final ImageView checkFull;

  @NonNull
  public final TextView dataPointTime;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView ecgDataList;

  @NonNull
  public final ViewXtVipEcgDetailCardBinding ecgDetailCard;

  /**
   * A custom view from this app's view package; the layout must declare this type, because the
   * unchecked result of the lookup is assigned straight to it.
   */
  @NonNull
  public final PreEcgDiagram ecgDiagram;

  @NonNull
  public final TextView ecgHint;

  @NonNull
  public final RecyclerView ecgLineChartRecyclerView;

  @NonNull
  public final TextView export;

  @NonNull
  public final TextView fullScreenCheck;

  @NonNull
  public final ImageView heartHelpInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView subModuleData1;

  /**
   * Only stores what it is given and checks nothing, so a caller other than bind must pass
   * non-null views taken from one tree.
   */
  public ActivityXtHeartEcgDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView analyseContent, @NonNull FrameLayout analyseLayout,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView avgHeartRate,
      @NonNull ImageView checkFull, @NonNull TextView dataPointTime, @NonNull View divider,
      @NonNull RecyclerView ecgDataList, @NonNull ViewXtVipEcgDetailCardBinding ecgDetailCard,
      @NonNull PreEcgDiagram ecgDiagram, @NonNull TextView ecgHint,
      @NonNull RecyclerView ecgLineChartRecyclerView, @NonNull TextView export,
      @NonNull TextView fullScreenCheck, @NonNull ImageView heartHelpInfo,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView subModuleData1) {
    this.rootView = rootView;
    this.analyseContent = analyseContent;
    this.analyseLayout = analyseLayout;
    this.appBar = appBar;
    this.avgHeartRate = avgHeartRate;
    this.checkFull = checkFull;
    this.dataPointTime = dataPointTime;
    this.divider = divider;
    this.ecgDataList = ecgDataList;
    this.ecgDetailCard = ecgDetailCard;
    this.ecgDiagram = ecgDiagram;
    this.ecgHint = ecgHint;
    this.ecgLineChartRecyclerView = ecgLineChartRecyclerView;
    this.export = export;
    this.fullScreenCheck = fullScreenCheck;
    this.heartHelpInfo = heartHelpInfo;
    this.nestedScrollView = nestedScrollView;
    this.subModuleData1 = subModuleData1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityXtHeartEcgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityXtHeartEcgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater build the root's layout params from
    // that parent without attaching it, and returns the layout root instead of the parent.
    // Attaching is then done by hand below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_xt_heart_ecg_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityXtHeartEcgDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that was not found and
    // the error below can name it.
    int id;
    // Each failed lookup breaks out of this labeled block, so reaching its return means all
    // required views were found.
    missingId: {
      id = R.id.analyseContent;
      TextView analyseContent = ViewBindings.findChildViewById(rootView, id);
      if (analyseContent == null) {
        break missingId;
      }

      id = R.id.analyseLayout;
      FrameLayout analyseLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyseLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Binding the include here means a view missing inside the app bar layout fails from
      // ViewAppBarBinding.bind, not from this method.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.avgHeartRate;
      TextView avgHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (avgHeartRate == null) {
        break missingId;
      }

      id = R.id.checkFull;
      ImageView checkFull = ViewBindings.findChildViewById(rootView, id);
      if (checkFull == null) {
        break missingId;
      }

      id = R.id.dataPointTime;
      TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
      if (dataPointTime == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ecgDataList;
      RecyclerView ecgDataList = ViewBindings.findChildViewById(rootView, id);
      if (ecgDataList == null) {
        break missingId;
      }

      id = R.id.ecgDetailCard;
      View ecgDetailCard = ViewBindings.findChildViewById(rootView, id);
      if (ecgDetailCard == null) {
        break missingId;
      }
      ViewXtVipEcgDetailCardBinding binding_ecgDetailCard = ViewXtVipEcgDetailCardBinding.bind(ecgDetailCard);

      id = R.id.ecgDiagram;
      PreEcgDiagram ecgDiagram = ViewBindings.findChildViewById(rootView, id);
      if (ecgDiagram == null) {
        break missingId;
      }

      id = R.id.ecgHint;
      TextView ecgHint = ViewBindings.findChildViewById(rootView, id);
      if (ecgHint == null) {
        break missingId;
      }

      id = R.id.ecgLineChartRecyclerView;
      RecyclerView ecgLineChartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ecgLineChartRecyclerView == null) {
        break missingId;
      }

      id = R.id.export;
      TextView export = ViewBindings.findChildViewById(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.fullScreenCheck;
      TextView fullScreenCheck = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCheck == null) {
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

      id = R.id.subModuleData1;
      TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
      if (subModuleData1 == null) {
        break missingId;
      }

      // rootView is cast without a check; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityXtHeartEcgDetailBinding((LinearLayout) rootView, analyseContent,
          analyseLayout, binding_appBar, avgHeartRate, checkFull, dataPointTime, divider,
          ecgDataList, binding_ecgDetailCard, ecgDiagram, ecgHint, ecgLineChartRecyclerView,
          export, fullScreenCheck, heartHelpInfo, nestedScrollView, subModuleData1);
    }
    // Example: if ecgHint is absent, the break leaves id equal to R.id.ecgHint and the message
    // ends with that resource's full name, in the package:id/ecgHint form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
