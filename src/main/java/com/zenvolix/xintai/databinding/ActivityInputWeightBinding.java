/*
 * Ties the views of the activity_input_weight layout to typed fields. inflate builds the tree and
 * passes its root to bind, which looks up nine required children and builds the binding only when
 * all are present. The nested ViewAppBarBinding is created inside bind as soon as the app bar view
 * is found. Any child that cannot be found ends binding with a NullPointerException that names its
 * resource.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class ActivityInputWeightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  /**
   * Here the date and time rows are LinearLayouts, so a layout change that turns either into
   * another container type must be mirrored in this field, the constructor and bind.
   */
  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateValue;

  /**
   * Bound as the project's RulerView; the type given to findChildViewById decides the cast, so a
   * different widget under this id fails at bind time.
   */
  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final TextView weight;

  /**
   * Performs no lookups or checks; callers that skip bind must supply views from the same tree
   * themselves.
   */
  public ActivityInputWeightBinding(@NonNull LinearLayout rootView, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView commit, @NonNull LinearLayout dateLayout, @NonNull TextView dateValue,
      @NonNull RulerView rulerView, @NonNull TextView temperatureUnit,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeValue, @NonNull TextView weight) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.dateLayout = dateLayout;
    this.dateValue = dateValue;
    this.rulerView = rulerView;
    this.temperatureUnit = temperatureUnit;
    this.timeLayout = timeLayout;
    this.timeValue = timeValue;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Meant for a top-level view with no container, such as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching yields the layout root with proper layout params;
    // addView below then attaches it only on request.
    View root = inflater.inflate(R.layout.activity_input_weight, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputWeightBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Children are checked in declaration order. With rulerView and weight both missing, the loop
    // stops at rulerView and weight is never searched for.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.rulerView;
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.temperatureUnit;
      TextView temperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUnit == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeValue;
      TextView timeValue = ViewBindings.findChildViewById(rootView, id);
      if (timeValue == null) {
        break missingId;
      }

      id = R.id.weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityInputWeightBinding((LinearLayout) rootView, binding_appBar, commit,
          dateLayout, dateValue, rulerView, temperatureUnit, timeLayout, timeValue, weight);
    }
    // The id still holds the value of the lookup that failed, so its resource name identifies the
    // absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
