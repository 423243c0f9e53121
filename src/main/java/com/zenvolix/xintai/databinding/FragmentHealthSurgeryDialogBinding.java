/*
 * Binds the fragment_health_surgery_dialog layout: nine children under a ConstraintLayout root,
 * including an EditText, a nested ConstraintLayout and a plain View. inflate creates the tree and
 * passes its root to bind. bind fetches the children one by one in a fixed order and returns a
 * binding only if every lookup succeeds; otherwise it throws with the name of the first id not
 * found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentHealthSurgeryDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView inputSurgeryDate;

  @NonNull
  public final EditText inputSurgeryName;

  @NonNull
  public final ConstraintLayout layoutDate;

  @NonNull
  public final TextView tvSurgeryDate;

  @NonNull
  public final TextView tvSurgeryName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  public FragmentHealthSurgeryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull TextView inputSurgeryDate,
      @NonNull EditText inputSurgeryName, @NonNull ConstraintLayout layoutDate,
      @NonNull TextView tvSurgeryDate, @NonNull TextView tvSurgeryName, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.inputSurgeryDate = inputSurgeryDate;
    this.inputSurgeryName = inputSurgeryName;
    this.layoutDate = layoutDate;
    this.tvSurgeryDate = tvSurgeryDate;
    this.tvSurgeryName = tvSurgeryName;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthSurgeryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthSurgeryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_surgery_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthSurgeryDialogBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    // Lookups run in field order from cancel to viewLine, and a break leaves id at the failing
    // lookup. If the six views before tvSurgeryName are found but tvSurgeryName is not, the
    // message names tvSurgeryName and later views are never searched.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.inputSurgeryDate;
      TextView inputSurgeryDate = ViewBindings.findChildViewById(rootView, id);
      if (inputSurgeryDate == null) {
        break missingId;
      }

      id = R.id.inputSurgeryName;
      // findChildViewById is generic over the view type, so a view with this id that is not an
      // EditText fails with ClassCastException at the assignment rather than reaching the null
      // check.
      EditText inputSurgeryName = ViewBindings.findChildViewById(rootView, id);
      if (inputSurgeryName == null) {
        break missingId;
      }

      // layoutDate is a ConstraintLayout found as a child, distinct from the root that is cast at
      // construction.
      id = R.id.layoutDate;
      ConstraintLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.tvSurgeryDate;
      TextView tvSurgeryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSurgeryDate == null) {
        break missingId;
      }

      id = R.id.tvSurgeryName;
      TextView tvSurgeryName = ViewBindings.findChildViewById(rootView, id);
      if (tvSurgeryName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // viewLine is typed as View, so any view with this id is accepted.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new FragmentHealthSurgeryDialogBinding((ConstraintLayout) rootView, cancel, confirm,
          inputSurgeryDate, inputSurgeryName, layoutDate, tvSurgeryDate, tvSurgeryName, tvTitle,
          viewLine);
    }
    // getResourceName gives the id's package:type/entry name, which is joined onto the fixed
    // prefix for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
