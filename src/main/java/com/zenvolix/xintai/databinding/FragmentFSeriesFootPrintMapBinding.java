/*
 * Keeps the views of the footprint map fragment under a ConstraintLayout root. These are an app
 * bar binding, a MapView, date controls (previous, next, selected date and their layout), a
 * bottom-sheet layout with a RecyclerView, a user avatar and name, a locate-now image, a
 * footprint-history text view, and two plain Views named indicatorLine and line. Both inflate
 * methods end in bind. It looks up fourteen ids in a fixed order, wraps the app bar in its own
 * binding, and either returns the filled object or throws an exception naming the first id it
 * could not find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.welvaria.za.R;
import com.zenvolix.xintai.view.AvatarView;

public final class FragmentFSeriesFootPrintMapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewAppBarBinding appBarBinding;

  @NonNull
  public final LinearLayout bottomSheetLayout;

  @NonNull
  public final LinearLayout dateLayout;

  /**
   * Filled from the view with id footPrintHis, so renaming either the id or this field must keep
   * that pairing.
   */
  @NonNull
  public final TextView footPrintHistory;

  /**
   * Typed only as View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View indicatorLine;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView locateNow;

  /**
   * The binding only stores this map view and makes no calls on it, so any lifecycle calls the map
   * needs are left to the caller.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView nextDate;

  @NonNull
  public final ImageView previousDate;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView selectedDate;

  /**
   * Stored exactly as found; the binding sets nothing on the avatar.
   */
  @NonNull
  public final AvatarView userAvatar;

  @NonNull
  public final TextView userName;

  /**
   * Parameter order matches the lookup order in bind. A new view must be added to both, or the
   * arguments passed in the return statement will shift.
   */
  public FragmentFSeriesFootPrintMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAppBarBinding appBarBinding, @NonNull LinearLayout bottomSheetLayout,
      @NonNull LinearLayout dateLayout, @NonNull TextView footPrintHistory,
      @NonNull View indicatorLine, @NonNull View line, @NonNull ImageView locateNow,
      @NonNull MapView mapView, @NonNull ImageView nextDate, @NonNull ImageView previousDate,
      @NonNull RecyclerView recyclerView, @NonNull TextView selectedDate,
      @NonNull AvatarView userAvatar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.bottomSheetLayout = bottomSheetLayout;
    this.dateLayout = dateLayout;
    this.footPrintHistory = footPrintHistory;
    this.indicatorLine = indicatorLine;
    this.line = line;
    this.locateNow = locateNow;
    this.mapView = mapView;
    this.nextDate = nextDate;
    this.previousDate = previousDate;
    this.recyclerView = recyclerView;
    this.selectedDate = selectedDate;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFSeriesFootPrintMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so the
    // caller must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFSeriesFootPrintMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root; the parent only supplies
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_f_series_foot_print_map, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFSeriesFootPrintMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it at the first view not found. If
    // locateNow is missing, the six views before it were bound, id holds R.id.locateNow, and the
    // seven later views are never searched.
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar binding is built before the other lookups and is discarded if one of them
      // fails.
      ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);

      id = R.id.bottomSheetLayout;
      LinearLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.footPrintHis;
      TextView footPrintHistory = ViewBindings.findChildViewById(rootView, id);
      if (footPrintHistory == null) {
        break missingId;
      }

      id = R.id.indicatorLine;
      View indicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.locateNow;
      ImageView locateNow = ViewBindings.findChildViewById(rootView, id);
      if (locateNow == null) {
        break missingId;
      }

      id = R.id.mapView;
      // findChildViewById takes its type from this variable, so a view of another class under
      // mapView fails with ClassCastException rather than returning null.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.nextDate;
      ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
      if (nextDate == null) {
        break missingId;
      }

      id = R.id.previousDate;
      ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
      if (previousDate == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectedDate;
      TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedDate == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      AvatarView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // userName is the last of the fourteen lookups and is searched only after every other view
      // was found.
      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other type fails this cast after all
      // children were found.
      return new FragmentFSeriesFootPrintMapBinding((ConstraintLayout) rootView, appBarBinding,
          bottomSheetLayout, dateLayout, footPrintHistory, indicatorLine, line, locateNow, mapView,
          nextDate, previousDate, recyclerView, selectedDate, userAvatar, userName);
    }
    // Reached only through a break. getResourceName turns the stored id into its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is unchecked, so a layout that lacks a required view shows up only at run
    // time, in bind or either inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
