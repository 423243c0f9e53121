/*
 * Gives typed access to the views of R.layout.activity_input_brilevio, including an app bar
 * binding, a RulerView, the brilevio and unit text views, and date and time rows. Both inflate
 * overloads create the root view tree and pass it to bind, which walks nine required ids in order
 * and builds the object only when all are found. On the first missing id it converts that id to
 * its resource name and throws, so a caller either gets a complete object or an exception. getRoot
 * exposes the LinearLayout root.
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

/**
 * Binding for R.layout.activity_input_brilevio. Fields are final and never null, because bind returns
 * an instance only after every lookup succeeds.
 */
public final class ActivityInputBrilevioBinding implements ViewBinding {
  /**
   * This is the root from bind, cast to LinearLayout. A layout whose top element is another type
   * fails at that cast.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding built from the found app bar view, so its children are reached through it.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  /**
   * The date and time rows are LinearLayouts here, so code that treats them as another container
   * type would fail when bind runs its lookups.
   */
  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView brilevio;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeValue;

  /**
   * Assigns each reference as passed, with no null checks of its own.
   */
  public ActivityInputBrilevioBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView commit,
      @NonNull LinearLayout dateLayout, @NonNull TextView dateValue, @NonNull RulerView rulerView,
      @NonNull TextView brilevio, @NonNull TextView temperatureUnit,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeValue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.dateLayout = dateLayout;
    this.dateValue = dateValue;
    this.rulerView = rulerView;
    this.brilevio = brilevio;
    this.temperatureUnit = temperatureUnit;
    this.timeLayout = timeLayout;
    this.timeValue = timeValue;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that uses no parent and no attach. The root gets no container layout params.
   */
  @NonNull
  public static ActivityInputBrilevioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputBrilevioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the inflater create parent-compatible
    // layout params for the root.
    View root = inflater.inflate(R.layout.activity_input_brilevio, parent, false);
    // With attachToParent true, parent has to be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind comes after the attach, so the root may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInputBrilevioBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // Each break leaves id holding the failed lookup's id. If rulerView is absent, id is
    // R.id.rulerView and the message names that entry.
    missingId: {
      id = R.id.appBar;
      // The search covers the views under rootView, not rootView itself.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups run.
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
      // The found view is assigned to RulerView through the generic return type. A view with this
      // id of a different class would throw ClassCastException here.
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.brilevio;
      TextView brilevio = ViewBindings.findChildViewById(rootView, id);
      if (brilevio == null) {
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

      // This is reached only when all nine lookups return a view. The root is then cast to
      // LinearLayout.
      return new ActivityInputBrilevioBinding((LinearLayout) rootView, binding_appBar, commit,
          dateLayout, dateValue, rulerView, brilevio, temperatureUnit, timeLayout, timeValue);
    }
    // getResourceName gives the package:type/entry form of the failed id. An id missing from the
    // resources would throw Resources.NotFoundException before the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
