/*
 * Exposes the views of the activity_input_blood_pressure layout, whose root is a
 * CoordinatorLayout, as typed final fields. inflate builds the layout and passes its root to bind.
 * bind finds thirteen required children by ID in order and wraps the collapseAppBarBinding view in
 * a ViewCollapseAppBarBinding. It throws a NullPointerException naming the first child it cannot
 * find. The root is stored twice, as rootView for getRoot and as root, and both fields refer to
 * the same object.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.LockableNestedScrollView;
import com.zenvolix.xintai.view.RulerView;

public final class ActivityInputBloodPressureBinding implements ViewBinding {
  /**
   * Same object as root; this is the one getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the ViewCollapseAppBarBinding built from the view with ID collapseAppBarBinding, not the
   * raw view, giving typed access to that view's children.
   */
  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBarBinding;

  @NonNull
  public final TextView commit;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView diastolic;

  @NonNull
  public final RulerView diastolicRulerView;

  @NonNull
  public final TextView moduleHint;

  /**
   * Not looked up by ID: bind fills it by casting the root it was given, because findChildViewById
   * searches only below the root and would not return the root itself.
   */
  @NonNull
  public final CoordinatorLayout root;

  /**
   * Typed as LockableNestedScrollView, so the element with ID scrollView must be that class or a
   * subclass, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LockableNestedScrollView scrollView;

  @NonNull
  public final TextView systolic;

  @NonNull
  public final RulerView systolicRulerView;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final TextView toBindDevice;

  /**
   * Takes the root twice and checks nothing. bind passes the same CoordinatorLayout for both
   * rootView and root, and is the path that ensures no argument is null.
   */
  public ActivityInputBloodPressureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewCollapseAppBarBinding collapseAppBarBinding, @NonNull TextView commit,
      @NonNull LinearLayout dateLayout, @NonNull TextView dateValue, @NonNull TextView diastolic,
      @NonNull RulerView diastolicRulerView, @NonNull TextView moduleHint,
      @NonNull CoordinatorLayout root, @NonNull LockableNestedScrollView scrollView,
      @NonNull TextView systolic, @NonNull RulerView systolicRulerView,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeValue,
      @NonNull TextView toBindDevice) {
    this.rootView = rootView;
    this.collapseAppBarBinding = collapseAppBarBinding;
    this.commit = commit;
    this.dateLayout = dateLayout;
    this.dateValue = dateValue;
    this.diastolic = diastolic;
    this.diastolicRulerView = diastolicRulerView;
    this.moduleHint = moduleHint;
    this.root = root;
    this.scrollView = scrollView;
    this.systolic = systolic;
    this.systolicRulerView = systolicRulerView;
    this.timeLayout = timeLayout;
    this.timeValue = timeValue;
    this.toBindDevice = toBindDevice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputBloodPressureBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputBloodPressureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind needs.
    // The parent only contributes layout params. When attachToParent is true, the parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_input_blood_pressure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputBloodPressureBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the absent view. For example, with
      // moduleHint and toBindDevice both missing, only moduleHint is reported, since it is checked
      // first.
      id = R.id.collapseAppBarBinding;
      View collapseAppBarBinding = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBarBinding == null) {
        break missingId;
      }
      // The nested binding resolves the collapse app bar's own children right away, before the
      // commit lookup.
      ViewCollapseAppBarBinding binding_collapseAppBarBinding = ViewCollapseAppBarBinding.bind(collapseAppBarBinding);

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

      id = R.id.diastolic;
      TextView diastolic = ViewBindings.findChildViewById(rootView, id);
      if (diastolic == null) {
        break missingId;
      }

      id = R.id.diastolicRulerView;
      RulerView diastolicRulerView = ViewBindings.findChildViewById(rootView, id);
      if (diastolicRulerView == null) {
        break missingId;
      }

      id = R.id.moduleHint;
      TextView moduleHint = ViewBindings.findChildViewById(rootView, id);
      if (moduleHint == null) {
        break missingId;
      }

      // Cast rather than looked up, since the search helper skips the root. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before the later lookups run.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // The generic result is cast to LockableNestedScrollView on assignment, so an element of
      // another class with this ID throws rather than reaching the null check.
      id = R.id.scrollView;
      LockableNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.systolic;
      TextView systolic = ViewBindings.findChildViewById(rootView, id);
      if (systolic == null) {
        break missingId;
      }

      id = R.id.systolicRulerView;
      RulerView systolicRulerView = ViewBindings.findChildViewById(rootView, id);
      if (systolicRulerView == null) {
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

      // Last of the thirteen lookups; success here means every required child exists.
      id = R.id.toBindDevice;
      TextView toBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (toBindDevice == null) {
        break missingId;
      }

      // The first argument repeats the cast that produced root, so rootView and root receive one
      // and the same view.
      return new ActivityInputBloodPressureBinding((CoordinatorLayout) rootView,
          binding_collapseAppBarBinding, commit, dateLayout, dateValue, diastolic,
          diastolicRulerView, moduleHint, root, scrollView, systolic, systolicRulerView, timeLayout,
          timeValue, toBindDevice);
    }
    // Converts the failing numeric ID into its resource name for the exception message, so a
    // missing scrollView gives a message ending in id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
