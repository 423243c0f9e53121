/*
 * Gives typed access to the views of the guardian fragment layout, so callers reach them without
 * repeated id lookups. Both inflate methods build the view tree and pass it to bind. bind finds
 * each required child by id in a fixed order and throws a NullPointerException naming the first
 * one it cannot find, so a returned binding never holds a null field.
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

/**
 * Every field is final and set once by the constructor. Instances come from bind, which has
 * already checked each reference.
 */
public final class FragmentFSeriesGuardianBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewCollapseAppBarBinding collapseAppBarBinding;

  @NonNull
  public final TextView listenNow;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView saveSetting;

  public FragmentFSeriesGuardianBinding(@NonNull LinearLayout rootLayout,
      @NonNull ViewCollapseAppBarBinding collapseAppBarBinding, @NonNull TextView listenNow,
      @NonNull TextView phone, @NonNull LinearLayout phoneLayout, @NonNull TextView saveSetting) {
    this.rootLayout = rootLayout;
    this.collapseAppBarBinding = collapseAppBarBinding;
    this.listenNow = listenNow;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
    this.saveSetting = saveSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentFSeriesGuardianBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view gets no layout params from a parent and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. Attaching is always
    // left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_f_series_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesGuardianBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // For example, if collapseAppBar and listenNow are found but phone is not, the break leaves id
    // as R.id.phone. Lookups after that point are skipped and the error names phone.
    missingId: {
      id = R.id.collapseAppBar;
      View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
      if (collapseAppBar == null) {
        break missingId;
      }
      // The app bar view is wrapped by its own binding before the next id is checked.
      ViewCollapseAppBarBinding collapseAppBarBinding = ViewCollapseAppBarBinding.bind(collapseAppBar);

      id = R.id.listenNow;
      TextView listenNow = ViewBindings.findChildViewById(rootView, id);
      if (listenNow == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.saveSetting;
      TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
      if (saveSetting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a tree whose root is another type fails here with a
      // ClassCastException.
      return new FragmentFSeriesGuardianBinding((LinearLayout) rootView, collapseAppBarBinding,
          listenNow, phone, phoneLayout, saveSetting);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
