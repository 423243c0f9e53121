/*
 * Keeps the views of the fence setting fragment under a LinearLayout root. These are an app bar
 * binding, a WZMap, a bottom-sheet ConstraintLayout, a NestedScrollView, a RecyclerView, a commit
 * text view, an indicator view, and a ChipGroup with three Chip fields named company, home and
 * school. Both inflate methods route through bind. It looks up eleven ids in a fixed order, wraps
 * the app bar in its own binding and builds the object. The first id that is not found stops the
 * search and ends in a NullPointerException that names it.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.wz.location.map.view.WZMap;

public final class FragmentFSeriesFenceSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBarBinding;

  @NonNull
  public final ConstraintLayout bottomSheet;

  /**
   * Stored only as a view. The binding does not read its checked state or link it to the chip
   * fields.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView commit;

  /**
   * Each chip is found by its own id beneath the root rather than through chipGroup, and bind does
   * not check that it sits inside that group.
   */
  @NonNull
  public final Chip company;

  @NonNull
  public final Chip home;

  /**
   * Typed as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View indicatorLine;

  @NonNull
  public final WZMap mapView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Chip school;

  /**
   * Parameters are in the same order as the lookups in bind; keep the two in step when views are
   * added or removed.
   */
  public FragmentFSeriesFenceSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppBarBinding appBarBinding, @NonNull ConstraintLayout bottomSheet,
      @NonNull ChipGroup chipGroup, @NonNull TextView commit, @NonNull Chip company,
      @NonNull Chip home, @NonNull View indicatorLine, @NonNull WZMap mapView,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerView,
      @NonNull Chip school) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.bottomSheet = bottomSheet;
    this.chipGroup = chipGroup;
    this.commit = commit;
    this.company = company;
    this.home = home;
    this.indicatorLine = indicatorLine;
    this.mapView = mapView;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.school = school;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesFenceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesFenceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_f_series_fence_setting, parent, false);
    // addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesFenceSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id at the first missing view. If home is
    // missing, the four views before it are found, id stays at R.id.home, and the later six are
    // never searched.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built as soon as the app bar is found; it is dropped if any later lookup fails.
      ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.company;
      Chip company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.home;
      Chip home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.indicatorLine;
      View indicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.mapView;
      WZMap mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.school;
      // school is the last lookup, so it is searched only when all ten views before it were found.
      Chip school = ViewBindings.findChildViewById(rootView, id);
      if (school == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type fails here with ClassCastException.
      return new FragmentFSeriesFenceSettingBinding((LinearLayout) rootView, appBarBinding,
          bottomSheet, chipGroup, commit, company, home, indicatorLine, mapView, nestedScrollView,
          recyclerView, school);
    }
    // Only reached through a break; the resource name gives a readable id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
