/*
 * Gives typed access to the views of the item_rv_foot_print_pass layout. inflate builds the view
 * tree and passes its root to bind. bind looks up five required children by id and stores them,
 * with the ConstraintLayout root, in final fields. A binding exists only when every child was
 * found, so callers can read the fields without null checks.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvFootPrintPassBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pass;

  @NonNull
  public final TextView passDataFrom;

  @NonNull
  public final ImageView passDot;

  @NonNull
  public final TextView street;

  @NonNull
  public final TextView timePoint;

  public ItemRvFootPrintPassBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pass,
      @NonNull TextView passDataFrom, @NonNull ImageView passDot, @NonNull TextView street,
      @NonNull TextView timePoint) {
    this.rootView = rootView;
    this.pass = pass;
    this.passDataFrom = passDataFrom;
    this.passDot = passDot;
    this.street = street;
    this.timePoint = timePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRvFootPrintPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params for the root without
    // attaching it; attaching happens only under the flag below. When attachToParent is true,
    // parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_rv_foot_print_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRvFootPrintPassBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id left in `id`.
    int id;
    // Lookups run in the order pass, passDataFrom, passDot, street, timePoint. When several
    // children are absent, only the first one in that order is reported. Reaching the return means
    // all five were found.
    missingId: {
      id = R.id.pass;
      TextView pass = ViewBindings.findChildViewById(rootView, id);
      if (pass == null) {
        break missingId;
      }

      id = R.id.passDataFrom;
      TextView passDataFrom = ViewBindings.findChildViewById(rootView, id);
      if (passDataFrom == null) {
        break missingId;
      }

      id = R.id.passDot;
      ImageView passDot = ViewBindings.findChildViewById(rootView, id);
      if (passDot == null) {
        break missingId;
      }

      id = R.id.street;
      TextView street = ViewBindings.findChildViewById(rootView, id);
      if (street == null) {
        break missingId;
      }

      id = R.id.timePoint;
      TextView timePoint = ViewBindings.findChildViewById(rootView, id);
      if (timePoint == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even when every child exists.
      return new ItemRvFootPrintPassBinding((ConstraintLayout) rootView, pass, passDataFrom,
          passDot, street, timePoint);
    }
    // Reached only through a break. For example, with passDot absent, id still holds R.id.passDot,
    // and the message ends with its full resource name, of the form package:id/passDot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
