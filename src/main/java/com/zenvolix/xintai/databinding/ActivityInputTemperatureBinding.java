/*
 * Maps the views of R.layout.activity_input_temperature to typed final fields, with a collapsing
 * app bar held as a nested binding instead of a plain app bar. inflate creates the view tree and,
 * if asked, adds it to a parent before calling bind. bind resolves eleven required ids one after
 * another and calls the constructor only when every one is found. Otherwise it throws with the
 * missing id's resource name. getRoot returns the LinearLayout root.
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

public final class ActivityInputTemperatureBinding implements ViewBinding {
  /**
   * Set from bind's cast of the given root, so the layout must have a LinearLayout at its top.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The nested binding for the collapsing app bar, created from the view found under its id.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBar;

  @NonNull
  public final TextView commit;

  /**
   * The date and time rows are LinearLayouts in this layout. Another container type under these
   * ids would throw during bind.
   */
  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView moduleHint;

  @NonNull
  public final RulerView rulerView;

  @NonNull
  public final TextView temperature;

  @NonNull
  public final TextView temperatureUnit;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeValue;

  /**
   * Bound like every other child, so the layout must always contain this view, even where it is
   * never shown.
   */
  @NonNull
  public final TextView toBindDevice;

  /**
   * Copies each argument into its field with no validation. bind is what makes sure none are null.
   */
  public ActivityInputTemperatureBinding(@NonNull LinearLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView commit,
      @NonNull LinearLayout dateLayout, @NonNull TextView dateValue, @NonNull TextView moduleHint,
      @NonNull RulerView rulerView, @NonNull TextView temperature,
      @NonNull TextView temperatureUnit, @NonNull LinearLayout timeLayout,
      @NonNull TextView timeValue, @NonNull TextView toBindDevice) {
    this.rootView = rootView;
    this.collapseAppBar = collapseAppBar;
    this.commit = commit;
    this.dateLayout = dateLayout;
    this.dateValue = dateValue;
    this.moduleHint = moduleHint;
    this.rulerView = rulerView;
    this.temperature = temperature;
    this.temperatureUnit = temperatureUnit;
    this.timeLayout = timeLayout;
    this.timeValue = timeValue;
    this.toBindDevice = toBindDevice;
  }

  /**
   * Returns the root narrowed to LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attach. The caller attaches the root itself, for example as content.
   */
  @NonNull
  public static ActivityInputTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater generate layout params for parent but
    // keeps the add separate.
    View root = inflater.inflate(R.layout.activity_input_temperature, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding comes after the attach, so a failure here leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInputTemperatureBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by resource name.
    int id;
    // A break carries the current id out of the block. If toBindDevice is missing, id is
    // R.id.toBindDevice and the message names it.
    missingId: {
      id = R.id.collapseAppBar;
      // The search runs over rootView's children and their subtrees, not rootView itself.
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The collapsing app bar's binding is built before any of the other views are looked up.
      ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(
          collapseAppBar);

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

      id = R.id.moduleHint;
      TextView moduleHint = ViewBindings.findChildViewById(rootView, id);
      if (moduleHint == null) {
        break missingId;
      }

      id = R.id.rulerView;
      // Assigned to RulerView through the generic return. A different view class under this id
      // throws ClassCastException rather than breaking out.
      RulerView rulerView = ViewBindings.findChildViewById(rootView, id);
      if (rulerView == null) {
        break missingId;
      }

      id = R.id.temperature;
      TextView temperature = ViewBindings.findChildViewById(rootView, id);
      if (temperature == null) {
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

      id = R.id.toBindDevice;
      TextView toBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (toBindDevice == null) {
        break missingId;
      }

      // This is reached only when all eleven views are present. The root must be a LinearLayout
      // for this cast.
      return new ActivityInputTemperatureBinding((LinearLayout) rootView, binding_collapseAppBar,
          commit, dateLayout, dateValue, moduleHint, rulerView, temperature, temperatureUnit,
          timeLayout, timeValue, toBindDevice);
    }
    // The failed id becomes a package:type/entry name for the message. An id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends here with an exception, never with a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
