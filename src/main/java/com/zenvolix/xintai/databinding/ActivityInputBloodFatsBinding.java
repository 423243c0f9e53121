/*
 * Exposes the LinearLayout root and twelve required child views of the activity_input_blood_fats
 * layout as typed final fields. inflate creates the layout and feeds its root to bind. bind checks
 * the children by ID in the order of the fields, turns the app bar view into a ViewAppBarBinding,
 * and builds the binding only when none is missing. Each of the three RulerView fields sits beside
 * a TextView value field of matching prefix. This class only holds these references and sets up no
 * link between them.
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

public final class ActivityInputBloodFatsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding rather than a View: bind replaces the found appBar view with the result of
   * ViewAppBarBinding.bind.
   */
  @NonNull
  public final ViewAppBarBinding appBar;

  @NonNull
  public final TextView commit;

  /**
   * Bound as LinearLayout, so the element with this ID must be a LinearLayout or subclass; the
   * same applies to timeLayout.
   */
  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateValue;

  /**
   * The element with ID hdlRulerView must be a RulerView, or its assignment in bind throws
   * ClassCastException; the same applies to ldlRulerView and totalRulerView.
   */
  @NonNull
  public final RulerView hdlRulerView;

  @NonNull
  public final TextView hdlValue;

  @NonNull
  public final RulerView ldlRulerView;

  @NonNull
  public final TextView ldlValue;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final RulerView totalRulerView;

  @NonNull
  public final TextView totalValue;

  /**
   * Assigns all thirteen references without checking them; only bind makes sure that none is null.
   */
  public ActivityInputBloodFatsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBar, @NonNull TextView commit,
      @NonNull LinearLayout dateLayout, @NonNull TextView dateValue,
      @NonNull RulerView hdlRulerView, @NonNull TextView hdlValue,
      @NonNull RulerView ldlRulerView, @NonNull TextView ldlValue,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeValue,
      @NonNull RulerView totalRulerView, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.commit = commit;
    this.dateLayout = dateLayout;
    this.dateValue = dateValue;
    this.hdlRulerView = hdlRulerView;
    this.hdlValue = hdlValue;
    this.ldlRulerView = ldlRulerView;
    this.ldlValue = ldlValue;
    this.timeLayout = timeLayout;
    this.timeValue = timeValue;
    this.totalRulerView = totalRulerView;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputBloodFatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: it passes no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputBloodFatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind. The parent still
    // supplies layout params. Attaching is done separately below and needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_input_blood_fats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputBloodFatsBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Because id is updated before each lookup, the break leaves it at the ID that was not
      // found. The lookup order decides which ID is reported when several are missing.
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar's children are resolved as soon as its view is found, before the commit
      // lookup.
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

      // findChildViewById returns a generic type that is cast to RulerView on assignment. An
      // element with this ID but a different class therefore throws ClassCastException, not the
      // missing-view NullPointerException.
      id = R.id.hdlRulerView;
      RulerView hdlRulerView = ViewBindings.findChildViewById(rootView, id);
      if (hdlRulerView == null) {
        break missingId;
      }

      id = R.id.hdlValue;
      TextView hdlValue = ViewBindings.findChildViewById(rootView, id);
      if (hdlValue == null) {
        break missingId;
      }

      id = R.id.ldlRulerView;
      RulerView ldlRulerView = ViewBindings.findChildViewById(rootView, id);
      if (ldlRulerView == null) {
        break missingId;
      }

      id = R.id.ldlValue;
      TextView ldlValue = ViewBindings.findChildViewById(rootView, id);
      if (ldlValue == null) {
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

      id = R.id.totalRulerView;
      RulerView totalRulerView = ViewBindings.findChildViewById(rootView, id);
      if (totalRulerView == null) {
        break missingId;
      }

      // This is the last lookup. If only totalValue is missing, all eleven earlier lookups still
      // run before the break reports R.id.totalValue.
      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // Reached only when all twelve children were found. The cast requires the layout root to be
      // a LinearLayout.
      return new ActivityInputBloodFatsBinding((LinearLayout) rootView, binding_appBar, commit,
          dateLayout, dateValue, hdlRulerView, hdlValue, ldlRulerView, ldlValue, timeLayout,
          timeValue, totalRulerView, totalValue);
    }
    // Produces the full resource name of the failing ID, so a missing dateValue gives a message
    // ending in id/dateValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
