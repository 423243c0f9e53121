/*
 * Gives typed access to the views of the fragment_g_series_long_seat layout, ten children in all
 * under a LinearLayout root. Both inflate overloads create the tree without attaching it,
 * optionally add it to a parent, and pass the root to bind. bind looks up each child by id in a
 * fixed order and turns the coordinatorAppBar view into a ViewCollapseAppBarBinding. It either
 * constructs the binding or throws with the resource name of the first child it could not find.
 * The instance keeps only these final references.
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

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentGSeriesLongSeatBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind's cast to LinearLayout means a differently typed root throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under the id coordinatorAppBar but stored as a ViewCollapseAppBarBinding, the nested
     * binding built from that view in bind.
     */
    @NonNull
    public final ViewCollapseAppBarBinding coordinatorAppBar;

    @NonNull
    public final LinearLayout endLayout;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final RulerView intervalRulerView;

    @NonNull
    public final TextView minute;

    @NonNull
    public final LinearLayout remindIntervalLayout;

    @NonNull
    public final FrameLayout rulerLayout;

    @NonNull
    public final TextView saveSetting;

    @NonNull
    public final LinearLayout startLayout;

    @NonNull
    public final TextView startTime;

    /**
     * Assigns the given views without any null or type checks; bind is the path that confirms
     * every view exists before calling this.
     */
    public FragmentGSeriesLongSeatBinding(@NonNull LinearLayout rootView,
            @NonNull ViewCollapseAppBarBinding coordinatorAppBar,
            @NonNull LinearLayout endLayout, @NonNull TextView endTime,
            @NonNull RulerView intervalRulerView, @NonNull TextView minute,
            @NonNull LinearLayout remindIntervalLayout, @NonNull FrameLayout rulerLayout,
            @NonNull TextView saveSetting, @NonNull LinearLayout startLayout,
            @NonNull TextView startTime) {
        this.rootView = rootView;
        this.coordinatorAppBar = coordinatorAppBar;
        this.endLayout = endLayout;
        this.endTime = endTime;
        this.intervalRulerView = intervalRulerView;
        this.minute = minute;
        this.remindIntervalLayout = remindIntervalLayout;
        this.rulerLayout = rulerLayout;
        this.saveSetting = saveSetting;
        this.startLayout = startLayout;
        this.startTime = startTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, leaving the caller to place the returned root.
     */
    @NonNull
    public static FragmentGSeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGSeriesLongSeatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root, not the parent, which
        // bind requires; the parent only lends layout params.
        View root = inflater.inflate(R.layout.fragment_g_series_long_seat, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGSeriesLongSeatBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with the id of the view that was not found.
        int id;
        // Each failed check jumps past the return with id still set. For example, if minute is
        // absent, id equals R.id.minute when control leaves, and the five later lookups never run.
        missingId: {
            id = R.id.coordinatorAppBar;
            View coordinatorAppBar = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorAppBar == null) {
                break missingId;
            }
            ViewCollapseAppBarBinding binding_coordinatorAppBar = ViewCollapseAppBarBinding.bind(coordinatorAppBar);

            id = R.id.endLayout;
            LinearLayout endLayout = ViewBindings.findChildViewById(rootView, id);
            if (endLayout == null) {
                break missingId;
            }

            id = R.id.endTime;
            TextView endTime = ViewBindings.findChildViewById(rootView, id);
            if (endTime == null) {
                break missingId;
            }

            id = R.id.intervalRulerView;
            RulerView intervalRulerView = ViewBindings.findChildViewById(rootView, id);
            if (intervalRulerView == null) {
                break missingId;
            }

            id = R.id.minute;
            TextView minute = ViewBindings.findChildViewById(rootView, id);
            if (minute == null) {
                break missingId;
            }

            id = R.id.remindIntervalLayout;
            LinearLayout remindIntervalLayout = ViewBindings.findChildViewById(rootView, id);
            if (remindIntervalLayout == null) {
                break missingId;
            }

            id = R.id.rulerLayout;
            FrameLayout rulerLayout = ViewBindings.findChildViewById(rootView, id);
            if (rulerLayout == null) {
                break missingId;
            }

            id = R.id.saveSetting;
            TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
            if (saveSetting == null) {
                break missingId;
            }

            id = R.id.startLayout;
            LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLayout == null) {
                break missingId;
            }

            id = R.id.startTime;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            return new FragmentGSeriesLongSeatBinding((LinearLayout) rootView, binding_coordinatorAppBar,
                    endLayout, endTime, intervalRulerView, minute, remindIntervalLayout, rulerLayout,
                    saveSetting, startLayout, startTime);
        }
        // Turns the failed id into its full resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
