/*
 * Binds the blood-sugar history layout into one object whose fields give typed access to its app
 * bar, list and year label. inflate builds the view tree without attaching it, optionally adds it
 * to a parent, then hands it to bind. bind looks up each required child and either returns a
 * filled binding or throws an exception naming the first view it could not find.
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

public final class ActivityBloodSugarHistoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a nested binding built from the found app-bar view rather than the view itself, so the
   * app bar's own children are reached through it.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final RecyclerView bloodSugarRecyclerView;

  @NonNull
  public final TextView year;

  public ActivityBloodSugarHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView bloodSugarRecyclerView,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bloodSugarRecyclerView = bloodSugarRecyclerView;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodSugarHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodSugarHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, but a non-null parent still supplies layout params
    // for the root; the root is added by hand below, so parent must be non-null whenever
    // attachToParent is true or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_blood_sugar_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodSugarHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id holding the lookup that failed and skips the return, reaching the throw;
    // for a layout lacking the year view, the message ends with the resource name of R.id.year, in
    // the form package:id/year.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bloodSugarRecyclerView;
      RecyclerView bloodSugarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarRecyclerView == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new ActivityBloodSugarHistoryBinding((LinearLayout) rootView, binding_appBar,
          bloodSugarRecyclerView, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
