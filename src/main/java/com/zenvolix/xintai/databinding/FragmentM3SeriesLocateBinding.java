/*
 * Holds typed references to the views of the fragment_m3_series_locate layout: an AMap map view, a
 * location switch, interval and type labels, a bottom sheet with an indicator line, frame layouts
 * for locating at once and for the remind interval, and locate-now and save text views, plus an
 * included app bar wrapped in its own binding. Both inflate overloads end in bind, which looks up
 * the eleven required children in a fixed order and throws a NullPointerException naming the first
 * one it cannot find. The constructor only stores references, so bind is what guarantees every
 * field points at a view from this layout.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * A view binding class for the `fragment_m3_series_locate.xml` layout file.
 */
public final class FragmentM3SeriesLocateBinding implements ViewBinding {

    /**
     * The root view.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * The AppBar view.
     */
    @NonNull
    public final ViewAppBarBinding appBar;

    /**
     * The bottom sheet for the location.
     */
    @NonNull
    public final LinearLayout bottomSheet;

    /**
     * The indicator line for the location.
     */
    @NonNull
    public final View indicatorLine;

    /**
     * The frame layout for the location.
     */
    @NonNull
    public final FrameLayout locateImmediatelyLayout;

    /**
     * The locate now text view.
     */
    @NonNull
    public final TextView locateNow;

    /**
     * The location interval text view.
     */
    @NonNull
    public final TextView locationInterval;

    /**
     * The location switch for the location.
     */
    @NonNull
    public final SwitchMaterial locationSwitch;

    /**
     * The location type text view.
     */
    @NonNull
    public final TextView locationType;

    /**
     * The map view for the location.
     */
    @NonNull
    public final MapView mapView;

    /**
     * The frame layout for the remind interval.
     */
    @NonNull
    public final FrameLayout remindIntervalLayout;

    /**
     * The save settings text view.
     */
    @NonNull
    public final TextView saveSetting;

    /**
     * Stores the arguments in the order bind passes them; no lookups or checks happen here, so
     * hand-built instances carry no guarantee that the views belong to this layout.
     */
    public FragmentM3SeriesLocateBinding(
            @NonNull LinearLayout root,
            @NonNull ViewAppBarBinding appBar,
            @NonNull LinearLayout bottomSheet,
            @NonNull View indicatorLine,
            @NonNull FrameLayout locateImmediatelyLayout,
            @NonNull TextView locateNow,
            @NonNull TextView locationInterval,
            @NonNull SwitchMaterial locationSwitch,
            @NonNull TextView locationType,
            @NonNull MapView mapView,
            @NonNull FrameLayout remindIntervalLayout,
            @NonNull TextView saveSetting
    ) {
        this.root = root;
        this.appBar = appBar;
        this.bottomSheet = bottomSheet;
        this.indicatorLine = indicatorLine;
        this.locateImmediatelyLayout = locateImmediatelyLayout;
        this.locateNow = locateNow;
        this.locationInterval = locationInterval;
        this.locationSwitch = locationSwitch;
        this.locationType = locationType;
        // This class only stores the MapView reference and makes no calls on it.
        this.mapView = mapView;
        this.remindIntervalLayout = remindIntervalLayout;
        this.saveSetting = saveSetting;
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout and returns the same root that was inflated or
     * passed to bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static FragmentM3SeriesLocateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params unless attachToParent is true, in which case it must be
     * non-null because addView is called on it.
     */
    @NonNull
    public static FragmentM3SeriesLocateBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.fragment_m3_series_locate, parent, false);
        // Attached here rather than by the inflater, since inflating with attach set to true would
        // return the parent, and bind must receive the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's LinearLayout root; the final cast throws ClassCastException
     * otherwise. Each lookup uses ViewBindings.findChildViewById, and the first null result stops
     * the search.
     */
    @NonNull
    public static FragmentM3SeriesLocateBinding bind(@NonNull View rootView) {
        // The initial 0 is never read: every break follows an assignment of the id being looked
        // up, so the message always names a real lookup.
        int missingId=0;
    // Each break jumps past the return to the error path after the block, so the return is reached
    // only when all eleven views were found.
    findViewById:
           {
               missingId = R.id.appBar;
               // The app bar is an included layout, so it is fetched as a plain View and typed by
               // its own binding class.
               View appBar = ViewBindings.findChildViewById(rootView, missingId);
               if (appBar == null) {

                   break findViewById;
               }
               ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);
               missingId = R.id.bottomSheet;
               LinearLayout bottomSheet = (LinearLayout) ViewBindings.findChildViewById(rootView, missingId);
               if (bottomSheet == null) {

                   break findViewById;
               }
               missingId = R.id.indicatorLine;
               // indicatorLine stays a plain View, so no cast can fail for it; only its presence
               // is checked.
               View indicatorLine = ViewBindings.findChildViewById(rootView, missingId);
               if (indicatorLine == null) {

                   break findViewById;
               }
               missingId = R.id.locateImmediatelyLayout;
               FrameLayout locateImmediatelyLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
               if (locateImmediatelyLayout == null) {

                   break findViewById;
               }
               missingId = R.id.locateNow;
               TextView locateNow = (TextView) ViewBindings.findChildViewById(rootView, missingId);
               if (locateNow == null) {

                   break findViewById;
               }
               missingId = R.id.locationInterval;
               TextView locationInterval = (TextView) ViewBindings.findChildViewById(rootView, missingId);
               if (locationInterval == null) {

                   break findViewById;
               }
               missingId = R.id.locationSwitch;
               // SwitchMaterial comes from the Material Components library; a plain Switch
               // declared under this id would fail the cast with ClassCastException.
               SwitchMaterial locationSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, missingId);
               if (locationSwitch == null) {

                   break findViewById;
               }
               missingId = R.id.locationType;
               TextView locationType = (TextView) ViewBindings.findChildViewById(rootView, missingId);
               if (locationType == null) {

                   break findViewById;
               }
               missingId = R.id.mapView;
               // This is the AMap SDK's MapView, so the layout must declare that class under this
               // id or the cast fails.
               MapView mapView = (MapView) ViewBindings.findChildViewById(rootView, missingId);
               if (mapView == null) {

                   break findViewById;
               }
               missingId = R.id.remindIntervalLayout;
               FrameLayout remindIntervalLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
               if (remindIntervalLayout == null) {

                   break findViewById;
               }
               missingId = R.id.saveSetting;
               TextView saveSetting = (TextView) ViewBindings.findChildViewById(rootView, missingId);
               if (saveSetting == null) {

                   break findViewById;
               }
               // Arguments follow the constructor's parameter order, and the root is cast to
               // LinearLayout here.
               return new FragmentM3SeriesLocateBinding(
                       (LinearLayout) rootView,
                       appBarBinding,
                       bottomSheet,
                       indicatorLine,
                       locateImmediatelyLayout,
                       locateNow,
                       locationInterval,
                       locationSwitch,
                       locationType,
                       mapView,
                       remindIntervalLayout,
                       saveSetting
               );
           }

        // Example: if bottomSheet is found but indicatorLine is not, missingId holds
        // R.id.indicatorLine and the message ends with that id's full package:id/indicatorLine
        // name.
        String missingViewName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingViewName));
    }
}
