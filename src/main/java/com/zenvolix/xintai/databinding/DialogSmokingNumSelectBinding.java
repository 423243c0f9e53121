/*
 * Binds the dialog_smoking_num_select layout into typed final fields. inflate creates the view
 * tree and hands its root to bind, which looks up six children by id and builds the binding from
 * them. A missing child stops binding with a NullPointerException naming its resource, so callers
 * get either a fully populated binding or an exception.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.QuantitySelector;

public final class DialogSmokingNumSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Bound from R.id.layoutDate, so the field name and the layout id differ; search the layout for
   * layoutDate when changing this view.
   */
  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final QuantitySelector numSelect;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  public DialogSmokingNumSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull LinearLayout dateLayout,
      @NonNull QuantitySelector numSelect, @NonNull TextView tvTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.dateLayout = dateLayout;
    this.numSelect = numSelect;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmokingNumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmokingNumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent while
    // attaching is decided below; when attachToParent is true, parent must be non-null for addView
    // to succeed.
    View root = inflater.inflate(R.layout.dialog_smoking_num_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmokingNumSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run in this order, and the first null breaks out with id still set to that view: if
    // confirm is absent, cancel is found, id becomes R.id.confirm, the break skips the remaining
    // lookups, and the error names confirm.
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

      id = R.id.layoutDate;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.numSelect;
      QuantitySelector numSelect = ViewBindings.findChildViewById(rootView, id);
      if (numSelect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogSmokingNumSelectBinding((ConstraintLayout) rootView, cancel, confirm,
          dateLayout, numSelect, tvTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
