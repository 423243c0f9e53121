/*
 * Binds the views of the ECG summary layout, which holds an app bar, two card sub-layouts, two
 * RecyclerViews and several text and layout views. The inflate overloads always end in bind. bind
 * looks up each required child by id in order and wraps the app bar and both cards in their own
 * binding classes. Any missing child stops the lookup with a NullPointerException that names it.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivityHeartEcgSummaryXtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  /**
   * A nested binding rather than a view, so the card's own children are reached through it.
   */
  @NonNull
  public final ViewEcgSummaryCardBinding ecgCountCard;

  @NonNull
  public final RecyclerView ecgDataList;

  @NonNull
  public final RecyclerView ecgPreRecyclerView;

  /**
   * Also a nested binding, built from the child with id heartEcgVipCard.
   */
  @NonNull
  public final ViewXtHeartEcgVipCardBinding heartEcgVipCard;

  @NonNull
  public final TextView isSupportEcgText;

  @NonNull
  public final TextView startDetect;

  @NonNull
  public final LinearLayout startMeasureLayout;

  @NonNull
  public final LinearLayout statisticLayout;

  /**
   * Takes views already resolved by bind; ecgDataList and ecgPreRecyclerView share a type, so
   * swapping them in a call still compiles and the order must match this list.
   */
  public ActivityHeartEcgSummaryXtBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull ViewEcgSummaryCardBinding ecgCountCard,
      @NonNull RecyclerView ecgDataList, @NonNull RecyclerView ecgPreRecyclerView,
      @NonNull ViewXtHeartEcgVipCardBinding heartEcgVipCard, @NonNull TextView isSupportEcgText,
      @NonNull TextView startDetect, @NonNull LinearLayout startMeasureLayout,
      @NonNull LinearLayout statisticLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ecgCountCard = ecgCountCard;
    this.ecgDataList = ecgDataList;
    this.ecgPreRecyclerView = ecgPreRecyclerView;
    this.heartEcgVipCard = heartEcgVipCard;
    this.isSupportEcgText = isSupportEcgText;
    this.startDetect = startDetect;
    this.startMeasureLayout = startMeasureLayout;
    this.statisticLayout = statisticLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartEcgSummaryXtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartEcgSummaryXtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_heart_ecg_summary_xt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartEcgSummaryXtBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Because id is set just before each lookup, the labelled break exits with the failing id; for
    // example, a layout without heartEcgVipCard leaves id at R.id.heartEcgVipCard even though
    // ecgCountCard was found earlier.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Each nested binding is created right after its view is found and before the next lookup,
      // so the nested bind runs even if a later lookup here fails.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.ecgCountCard;
      // Looked up as a plain View because its typed access comes from the nested binding made on
      // the next lines.
      View ecgCountCard = ViewBindings.findChildViewById(rootView, id);
      if (ecgCountCard == null) {
        break missingId;
      }
      ViewEcgSummaryCardBinding binding_ecgCountCard = ViewEcgSummaryCardBinding.bind(ecgCountCard);

      id = R.id.ecgDataList;
      RecyclerView ecgDataList = ViewBindings.findChildViewById(rootView, id);
      if (ecgDataList == null) {
        break missingId;
      }

      id = R.id.ecgPreRecyclerView;
      RecyclerView ecgPreRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ecgPreRecyclerView == null) {
        break missingId;
      }

      id = R.id.heartEcgVipCard;
      View heartEcgVipCard = ViewBindings.findChildViewById(rootView, id);
      if (heartEcgVipCard == null) {
        break missingId;
      }
      ViewXtHeartEcgVipCardBinding binding_heartEcgVipCard = ViewXtHeartEcgVipCardBinding.bind(heartEcgVipCard);

      id = R.id.isSupportEcgText;
      TextView isSupportEcgText = ViewBindings.findChildViewById(rootView, id);
      if (isSupportEcgText == null) {
        break missingId;
      }

      id = R.id.startDetect;
      TextView startDetect = ViewBindings.findChildViewById(rootView, id);
      if (startDetect == null) {
        break missingId;
      }

      id = R.id.startMeasureLayout;
      LinearLayout startMeasureLayout = ViewBindings.findChildViewById(rootView, id);
      if (startMeasureLayout == null) {
        break missingId;
      }

      id = R.id.statisticLayout;
      LinearLayout statisticLayout = ViewBindings.findChildViewById(rootView, id);
      if (statisticLayout == null) {
        break missingId;
      }

      return new ActivityHeartEcgSummaryXtBinding((LinearLayout) rootView, binding_appBar,
          binding_ecgCountCard, ecgDataList, ecgPreRecyclerView, binding_heartEcgVipCard,
          isSupportEcgText, startDetect, startMeasureLayout, statisticLayout);
    }
    // Reached only by a break; the resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
