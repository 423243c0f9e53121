/*
 * Wraps the alarm list layout so callers reach its app bar, save text view and recycler view
 * through final fields instead of repeated id lookups. Either inflate overload creates the view
 * tree and hands it to bind. bind looks each child up in a fixed order and constructs the binding
 * only when every one is present. The app bar child is wrapped in its own ViewAppBarBinding, and
 * the root must be a LinearLayout because the constructor and getRoot use that type.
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

public final class FragmentWSeriesAlarmListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final RecyclerView wSeriesAlarmRecyclerView;

  public FragmentWSeriesAlarmListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView saveSetting,
      @NonNull RecyclerView wSeriesAlarmRecyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.saveSetting = saveSetting;
    this.wSeriesAlarmRecyclerView = wSeriesAlarmRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWSeriesAlarmListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWSeriesAlarmListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false still lets the parent supply layout
    // parameters, while the addView below does the attaching. Passing true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_w_series_alarm_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWSeriesAlarmListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      View appBar;
      id = R.id.appBar;
      appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      id = R.id.wSeriesAlarmRecyclerView;
      RecyclerView wSeriesAlarmRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wSeriesAlarmRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout. Example: if
      // appBar and saveSetting are found but the recycler view is not, this line is never reached
      // and id still holds R.id.wSeriesAlarmRecyclerView.
      return new FragmentWSeriesAlarmListBinding((LinearLayout) rootView, binding_appBar,
          saveSetting, wSeriesAlarmRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
