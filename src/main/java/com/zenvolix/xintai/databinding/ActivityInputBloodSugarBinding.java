/*
 * Holds typed references to the views of R.layout.activity_input_blood_sugar, so an activity can
 * work with them without repeated id lookups. An instance comes from inflate, which builds the
 * layout and hands its root to bind, or from bind directly on a root that is already inflated.
 * bind finds each required child, wraps the app bar in its own nested binding, and calls the
 * constructor only after every lookup has passed. getRoot returns the LinearLayout root for the
 * caller to display.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

/**
 * The fields match the layout's children one to one, with their concrete types. The ruler is a
 * RulerView and the period list is a RecyclerView, so callers can attach adapters or listeners
 * without casting.
 */
public final class ActivityInputBloodSugarBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so the layout's top element has to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is a nested binding, not a plain view. bind builds it from the app bar view it finds.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView bloodSugar;

  @NonNull
  public final TextView bloodSugarRangeTip;

  @NonNull
  public final RulerView bloodSugarRulerView;

  @NonNull
  public final TextView bloodSugarValueTip;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextView date;

  @NonNull
  public final FrameLayout dateLayout;

  /**
   * This is a RecyclerView, so it shows nothing until the caller sets an adapter and a layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView periodRecyclerView;

  @NonNull
  public final TextView postprandialPeriodDesc;

  @NonNull
  public final TextView time;

  @NonNull
  public final FrameLayout timeLayout;

  /**
   * The constructor stores each reference as given and checks nothing. bind is the path that
   * guarantees no field is null, so a direct caller has to pass real views.
   */
  public ActivityInputBloodSugarBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView bloodSugar,
      @NonNull TextView bloodSugarRangeTip, @NonNull RulerView bloodSugarRulerView,
      @NonNull TextView bloodSugarValueTip, @NonNull TextView commit, @NonNull TextView date,
      @NonNull FrameLayout dateLayout, @NonNull RecyclerView periodRecyclerView,
      @NonNull TextView postprandialPeriodDesc, @NonNull TextView time,
      @NonNull FrameLayout timeLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bloodSugar = bloodSugar;
    this.bloodSugarRangeTip = bloodSugarRangeTip;
    this.bloodSugarRulerView = bloodSugarRulerView;
    this.bloodSugarValueTip = bloodSugarValueTip;
    this.commit = commit;
    this.date = date;
    this.dateLayout = dateLayout;
    this.periodRecyclerView = periodRecyclerView;
    this.postprandialPeriodDesc = postprandialPeriodDesc;
    this.time = time;
    this.timeLayout = timeLayout;
  }

  /**
   * The return type is narrowed from View to LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityInputBloodSugarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputBloodSugarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params that suit parent,
    // while the actual add is left to the next step.
    View root = inflater.inflate(R.layout.activity_input_blood_sugar, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInputBloodSugarBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // id always holds the last id tried, so a break leaves it naming the view that was not found.
    // For example, if date is absent, id is R.id.date when control reaches the code after the
    // block.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches inside rootView's children, so an id set on rootView itself
      // would not match.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is made as soon as the app bar is found, before any of the remaining
      // lookups.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bloodSugar;
      // The generic result is assigned straight to TextView. A view with this id but of another
      // type would throw ClassCastException here instead of breaking out.
      TextView bloodSugar = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugar == null) {
        break missingId;
      }

      id = R.id.bloodSugarRangeTip;
      TextView bloodSugarRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarRangeTip == null) {
        break missingId;
      }

      id = R.id.bloodSugarRulerView;
      RulerView bloodSugarRulerView = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarRulerView == null) {
        break missingId;
      }

      id = R.id.bloodSugarValueTip;
      TextView bloodSugarValueTip = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarValueTip == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      FrameLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.periodRecyclerView;
      RecyclerView periodRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (periodRecyclerView == null) {
        break missingId;
      }

      id = R.id.postprandialPeriodDesc;
      TextView postprandialPeriodDesc = ViewBindings.findChildViewById(rootView, id);
      if (postprandialPeriodDesc == null) {
        break missingId;
      }

      // This id comes from androidx.media's R class rather than R.id. The time view in the
      // layout must carry that same id or this lookup breaks out.
      id = androidx.media.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      FrameLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // This line is reached only when all twelve lookups succeed. The cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityInputBloodSugarBinding((LinearLayout) rootView, binding_appBar, bloodSugar,
          bloodSugarRangeTip, bloodSugarRulerView, bloodSugarValueTip, commit, date, dateLayout,
          periodRecyclerView, postprandialPeriodDesc, time, timeLayout);
    }
    // getResourceName returns a package:type/entry string, so for a missing date view the message
    // ends in id/date. An id that is not in the resources would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in this exception, so bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
