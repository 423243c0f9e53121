/*
 * Binds the fragment_set_goal layout, which repeats one group of views for step, distance, cal and
 * sleep. Each group has a goal TextView, an indicator image, a top LinearLayout and a RulerView,
 * and the layout also holds a shared app bar and a confirm TextView. inflate creates the root and
 * passes it to bind, which resolves all eighteen ids in alphabetical order of id name and stores
 * them in final fields. A single missing view aborts the whole binding with a NullPointerException
 * naming that view's resource name, so callers never get an instance with some fields unset.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentSetGoalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with id appBar rather than the view itself.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView calGoal;

  @NonNull
  public final AppCompatImageView calIndicator;

  @NonNull
  public final LinearLayout calTopLl;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView distanceGoal;

  @NonNull
  public final AppCompatImageView distanceIndicator;

  @NonNull
  public final LinearLayout distanceTopLl;

  /**
   * The four RulerView fields match the goal groups only by name suffix. This class stores the
   * views and sets up no link between a ruler and its goal text or indicator.
   */
  @NonNull
  public final RulerView rulerViewCal;

  @NonNull
  public final RulerView rulerViewDistance;

  @NonNull
  public final RulerView rulerViewSleep;

  @NonNull
  public final RulerView rulerViewStep;

  @NonNull
  public final AppCompatImageView sleepIndicator;

  @NonNull
  public final TextView sleepLengthGoal;

  @NonNull
  public final LinearLayout sleepTopLl;

  @NonNull
  public final TextView stepGoal;

  @NonNull
  public final AppCompatImageView stepIndicator;

  @NonNull
  public final LinearLayout stepTopLl;

  /**
   * Stores its arguments as given and does no checking of its own; only bind verifies that every
   * view exists.
   */
  public FragmentSetGoalBinding(@NonNull ConstraintLayout rootView, @NonNull ViewAppBarBinding appBar,
      @NonNull TextView calGoal, @NonNull AppCompatImageView calIndicator,
      @NonNull LinearLayout calTopLl, @NonNull TextView confirm, @NonNull TextView distanceGoal,
      @NonNull AppCompatImageView distanceIndicator, @NonNull LinearLayout distanceTopLl,
      @NonNull RulerView rulerViewCal, @NonNull RulerView rulerViewDistance,
      @NonNull RulerView rulerViewSleep, @NonNull RulerView rulerViewStep,
      @NonNull AppCompatImageView sleepIndicator, @NonNull TextView sleepLengthGoal,
      @NonNull LinearLayout sleepTopLl, @NonNull TextView stepGoal,
      @NonNull AppCompatImageView stepIndicator, @NonNull LinearLayout stepTopLl) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.calGoal = calGoal;
    this.calIndicator = calIndicator;
    this.calTopLl = calTopLl;
    this.confirm = confirm;
    this.distanceGoal = distanceGoal;
    this.distanceIndicator = distanceIndicator;
    this.distanceTopLl = distanceTopLl;
    this.rulerViewCal = rulerViewCal;
    this.rulerViewDistance = rulerViewDistance;
    this.rulerViewSleep = rulerViewSleep;
    this.rulerViewStep = rulerViewStep;
    this.sleepIndicator = sleepIndicator;
    this.sleepLengthGoal = sleepLengthGoal;
    this.sleepTopLl = sleepTopLl;
    this.stepGoal = stepGoal;
    this.stepIndicator = stepIndicator;
    this.stepTopLl = stepTopLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the root passed to bind is the inflated layout itself;
    // attaching, when asked for, is the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_set_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetGoalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block past the return. Of the eighteen checks, only
    // the first missing id in this order is reported: if both confirm and stepGoal are absent, the
    // message names confirm.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested binding is created right after appBar is found and before the other seventeen
      // lookups.
      ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

      id = R.id.calGoal;
      TextView calGoal = ViewBindings.findChildViewById(rootView, id);
      if (calGoal == null) {
        break missingId;
      }

      id = R.id.calIndicator;
      AppCompatImageView calIndicator = ViewBindings.findChildViewById(rootView, id);
      if (calIndicator == null) {
        break missingId;
      }

      id = R.id.calTopLl;
      LinearLayout calTopLl = ViewBindings.findChildViewById(rootView, id);
      if (calTopLl == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.distanceGoal;
      TextView distanceGoal = ViewBindings.findChildViewById(rootView, id);
      if (distanceGoal == null) {
        break missingId;
      }

      id = R.id.distanceIndicator;
      AppCompatImageView distanceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (distanceIndicator == null) {
        break missingId;
      }

      id = R.id.distanceTopLl;
      LinearLayout distanceTopLl = ViewBindings.findChildViewById(rootView, id);
      if (distanceTopLl == null) {
        break missingId;
      }

      id = R.id.rulerViewCal;
      RulerView rulerViewCal = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewCal == null) {
        break missingId;
      }

      id = R.id.rulerViewDistance;
      RulerView rulerViewDistance = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewDistance == null) {
        break missingId;
      }

      // rulerViewSleep is checked before sleepIndicator, so the reporting order follows id names
      // rather than the four goal groups.
      id = R.id.rulerViewSleep;
      RulerView rulerViewSleep = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewSleep == null) {
        break missingId;
      }

      id = R.id.rulerViewStep;
      RulerView rulerViewStep = ViewBindings.findChildViewById(rootView, id);
      if (rulerViewStep == null) {
        break missingId;
      }

      id = R.id.sleepIndicator;
      AppCompatImageView sleepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sleepIndicator == null) {
        break missingId;
      }

      id = R.id.sleepLengthGoal;
      TextView sleepLengthGoal = ViewBindings.findChildViewById(rootView, id);
      if (sleepLengthGoal == null) {
        break missingId;
      }

      id = R.id.sleepTopLl;
      LinearLayout sleepTopLl = ViewBindings.findChildViewById(rootView, id);
      if (sleepTopLl == null) {
        break missingId;
      }

      id = R.id.stepGoal;
      TextView stepGoal = ViewBindings.findChildViewById(rootView, id);
      if (stepGoal == null) {
        break missingId;
      }

      id = R.id.stepIndicator;
      AppCompatImageView stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.stepTopLl;
      LinearLayout stepTopLl = ViewBindings.findChildViewById(rootView, id);
      if (stepTopLl == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the goal groups; the cast requires
      // the layout root to be a ConstraintLayout.
      return new FragmentSetGoalBinding((ConstraintLayout) rootView, binding_appBar, calGoal,
          calIndicator, calTopLl, confirm, distanceGoal, distanceIndicator, distanceTopLl,
          rulerViewCal, rulerViewDistance, rulerViewSleep, rulerViewStep, sleepIndicator,
          sleepLengthGoal, sleepTopLl, stepGoal, stepIndicator, stepTopLl);
    }
    // id still holds the failed lookup, and getResourceName turns it into the package:type/entry
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
