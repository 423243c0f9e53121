/*
 * Binds the views of R.layout.activity_input_glycated_hemoglobin, including an app bar binding, a
 * RulerView, value and tip text views, and date and time rows held in FrameLayouts, to typed final
 * fields. inflate builds the tree, optionally adds it to a parent, then delegates to bind. bind
 * checks ten required ids in a fixed order, creates the nested app bar binding first, and throws
 * on the first id it cannot find. The constructor is reached only from a fully successful bind,
 * and getRoot returns the LinearLayout root.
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
 * Every field is final and set once in the constructor. The view references never change after
 * binding.
 */
public final class ActivityInputGlycatedHemoglobinBinding implements ViewBinding {
  /**
   * This is the root bind received, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding made from the found app bar view, not the view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView bloodSugarRangeTip;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextView date;

  /**
   * The date and time rows are FrameLayouts in this layout. bind's assignment would throw
   * ClassCastException if the layout used another type under these ids.
   */
  @NonNull
  public final FrameLayout dateLayout;

  /**
   * The ruler is the custom RulerView type, exposed directly so callers can configure it.
   */
  @NonNull
  public final RulerView gHbRulerView;

  @NonNull
  public final TextView gHbValue;

  @NonNull
  public final TextView gHbValueTip;

  @NonNull
  public final TextView time;

  @NonNull
  public final FrameLayout timeLayout;

  /**
   * Stores the arguments unchanged. Only bind ensures they are real, non-null views.
   */
  public ActivityInputGlycatedHemoglobinBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView bloodSugarRangeTip,
      @NonNull TextView commit, @NonNull TextView date, @NonNull FrameLayout dateLayout,
      @NonNull RulerView gHbRulerView, @NonNull TextView gHbValue, @NonNull TextView gHbValueTip,
      @NonNull TextView time, @NonNull FrameLayout timeLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bloodSugarRangeTip = bloodSugarRangeTip;
    this.commit = commit;
    this.date = date;
    this.dateLayout = dateLayout;
    this.gHbRulerView = gHbRulerView;
    this.gHbValue = gHbValue;
    this.gHbValueTip = gHbValueTip;
    this.time = time;
    this.timeLayout = timeLayout;
  }

  /**
   * A covariant override, so callers get a LinearLayout with no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the caller decides where the root goes.
   */
  @NonNull
  public static ActivityInputGlycatedHemoglobinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputGlycatedHemoglobinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach false gives the root layout params matching parent without
    // adding it yet.
    View root = inflater.inflate(R.layout.activity_input_glycated_hemoglobin, parent, false);
    // attachToParent true with a null parent would fail at addView, so the two must be passed
    // together.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, an attached root is left in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInputGlycatedHemoglobinBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // id tracks the lookup in progress, so after a break it identifies the absent view. If
    // gHbValue is missing, id equals R.id.gHbValue when the message is built.
    missingId: {
      id = R.id.appBar;
      // Looks among the views under rootView. An id carried only by rootView itself is not found.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built right after the app bar is located, before the other lookups.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.bloodSugarRangeTip;
      TextView bloodSugarRangeTip = ViewBindings.findChildViewById(rootView, id);
      if (bloodSugarRangeTip == null) {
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

      id = R.id.gHbRulerView;
      RulerView gHbRulerView = ViewBindings.findChildViewById(rootView, id);
      if (gHbRulerView == null) {
        break missingId;
      }

      id = R.id.gHbValue;
      // The generic result narrows to TextView on assignment. A view of another class with this id
      // throws ClassCastException at this point.
      TextView gHbValue = ViewBindings.findChildViewById(rootView, id);
      if (gHbValue == null) {
        break missingId;
      }

      id = R.id.gHbValueTip;
      TextView gHbValueTip = ViewBindings.findChildViewById(rootView, id);
      if (gHbValueTip == null) {
        break missingId;
      }

      // The time lookup uses androidx.media's R id, not R.id, so the layout's time view must
      // use that id.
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

      // Runs only when all ten lookups have found a view. A non-LinearLayout root fails this cast.
      return new ActivityInputGlycatedHemoglobinBinding((LinearLayout) rootView, binding_appBar,
          bloodSugarRangeTip, commit, date, dateLayout, gHbRulerView, gHbValue, gHbValueTip, time,
          timeLayout);
    }
    // Converts the failed id to its package:type/entry name for the message. An unknown id raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception reports the missing view, so a null binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
