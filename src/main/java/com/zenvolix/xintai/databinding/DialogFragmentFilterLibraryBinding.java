/*
 * Binds the dialog_fragment_filter_library layout to typed fields. Its ConstraintLayout root holds
 * a NestedScrollView, ten Chips, two ChipGroups and an ImageView. inflate creates the root and
 * passes it to bind. bind resolves the fourteen children by id in declaration order, casts the
 * root, and only then constructs the binding. A missing child aborts with a NullPointerException
 * naming its id. Chip fields are camel-case forms of snake-case ids such as chip_0 and chip_a.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class DialogFragmentFilterLibraryBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot and obtained in bind by a cast rather than by an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as NestedScrollView and found by the id calendarView; rely on the field type, not its
   * name, when calling methods on it.
   */
  @NonNull
  public final NestedScrollView calendarView;

  /**
   * chip0 to chip4 and chipA to chipE are ten independent lookups; the layout, not this class,
   * decides which ChipGroup each chip sits in.
   */
  @NonNull
  public final Chip chip0;

  @NonNull
  public final Chip chip1;

  @NonNull
  public final Chip chip2;

  @NonNull
  public final Chip chip3;

  @NonNull
  public final Chip chip4;

  @NonNull
  public final Chip chipA;

  @NonNull
  public final Chip chipB;

  @NonNull
  public final Chip chipC;

  @NonNull
  public final Chip chipD;

  @NonNull
  public final Chip chipE;

  @NonNull
  public final ImageView closeDialog;

  /**
   * durationGroup and intensityGroup are bound after all the chips, so if a layout lacks both a
   * chip and a group, the error names the chip.
   */
  @NonNull
  public final ChipGroup durationGroup;

  @NonNull
  public final ChipGroup intensityGroup;

  /**
   * Assigns the fifteen references unchecked; direct callers must supply the same non-null views
   * that bind would find.
   */
  public DialogFragmentFilterLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView calendarView, @NonNull Chip chip0, @NonNull Chip chip1,
      @NonNull Chip chip2, @NonNull Chip chip3, @NonNull Chip chip4, @NonNull Chip chipA,
      @NonNull Chip chipB, @NonNull Chip chipC, @NonNull Chip chipD, @NonNull Chip chipE,
      @NonNull ImageView closeDialog, @NonNull ChipGroup durationGroup,
      @NonNull ChipGroup intensityGroup) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.chip0 = chip0;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.chipA = chipA;
    this.chipB = chipB;
    this.chipC = chipC;
    this.chipD = chipD;
    this.chipE = chipE;
    this.closeDialog = closeDialog;
    this.durationGroup = durationGroup;
    this.intensityGroup = intensityGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFilterLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFilterLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so parent only provides layout params; attaching happens through
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_filter_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFilterLibraryBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; id names the first one that is missing.
    int id;
    missingId: {
      id = R.id.calendarView;
      NestedScrollView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The id chip_0 maps to the field chip0; ids use snake case while fields drop the underscore
      // and capitalise letters, so chip_a becomes chipA.
      id = R.id.chip_0;
      Chip chip0 = ViewBindings.findChildViewById(rootView, id);
      if (chip0 == null) {
        break missingId;
      }

      id = R.id.chip_1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip_2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip_3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.chip_4;
      Chip chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.chip_a;
      Chip chipA = ViewBindings.findChildViewById(rootView, id);
      if (chipA == null) {
        break missingId;
      }

      id = R.id.chip_b;
      Chip chipB = ViewBindings.findChildViewById(rootView, id);
      if (chipB == null) {
        break missingId;
      }

      id = R.id.chip_c;
      Chip chipC = ViewBindings.findChildViewById(rootView, id);
      if (chipC == null) {
        break missingId;
      }

      id = R.id.chip_d;
      Chip chipD = ViewBindings.findChildViewById(rootView, id);
      if (chipD == null) {
        break missingId;
      }

      id = R.id.chip_e;
      Chip chipE = ViewBindings.findChildViewById(rootView, id);
      if (chipE == null) {
        break missingId;
      }

      // closeDialog is the only ImageView bound here and is checked after all ten chips.
      id = R.id.closeDialog;
      ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeDialog == null) {
        break missingId;
      }

      id = R.id.durationGroup;
      ChipGroup durationGroup = ViewBindings.findChildViewById(rootView, id);
      if (durationGroup == null) {
        break missingId;
      }

      id = R.id.intensityGroup;
      ChipGroup intensityGroup = ViewBindings.findChildViewById(rootView, id);
      if (intensityGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even though all
      // fourteen lookups succeeded.
      return new DialogFragmentFilterLibraryBinding((ConstraintLayout) rootView, calendarView,
          chip0, chip1, chip2, chip3, chip4, chipA, chipB, chipC, chipD, chipE, closeDialog,
          durationGroup, intensityGroup);
    }
    // The name has the form package:id/entry, so an absent chip_c gives a message ending in
    // id/chip_c.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
