/*
 * Holds typed references to the views of the dialog_fragment_blood_pressure_adjust layout, whose
 * root is a LinearLayout. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each of the nine child views by id and calls the constructor only after every
 * lookup succeeds, so a binding made that way holds no null field. If a child is absent, bind
 * throws a NullPointerException naming that id, and no binding is made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

/**
 * A view binding class for the layout file 'dialog_fragment_blood_pressure_adjust.xml'.
 */
public final class DialogFragmentBloodPressureAdjustBinding implements ViewBinding {
    /**
     * The root as handed to bind, cast to LinearLayout. getRoot returns this same instance, so
     * callers add or show the whole dialog content through it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView commit;

    @NonNull
    public final TextView dateTime;

    @NonNull
    public final TextView diastolic;

    /**
     * Both ruler fields use the app's own RulerView type. They are found by the same id lookup as
     * the plain widgets, and bind gives up if either id is not found under the root.
     */
    @NonNull
    public final RulerView diastolicRulerView;

    @NonNull
    public final TextView systolic;

    @NonNull
    public final RulerView systolicRulerView;

    @NonNull
    public final LinearLayout timeLayout;

    @NonNull
    public final TextView title;

    /**
     * Stores each reference as given and checks nothing. bind is the path that proves every
     * argument non-null before calling here.
     */
    public DialogFragmentBloodPressureAdjustBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView close, @NonNull TextView commit, @NonNull TextView dateTime,
            @NonNull TextView diastolic, @NonNull RulerView diastolicRulerView,
            @NonNull TextView systolic, @NonNull RulerView systolicRulerView,
            @NonNull LinearLayout timeLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.commit = commit;
        this.dateTime = dateTime;
        this.diastolic = diastolic;
        this.diastolicRulerView = diastolicRulerView;
        this.systolic = systolic;
        this.systolicRulerView = systolicRulerView;
        this.timeLayout = timeLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentBloodPressureAdjustBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the root gets no layout params from a container and the
        // caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBloodPressureAdjustBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes produce params that fit it.
        // The inflater is always told not to attach, and attaching is done by hand just below.
        View root = inflater.inflate(R.layout.dialog_fragment_blood_pressure_adjust, parent, false);
        // With attachToParent true, the parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a lookup fails, the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBloodPressureAdjustBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Each step stores its id in id before searching, so a break out of this labelled block
        // leaves the id of the first missing view. Lookups run in the fixed order below and stop
        // at the first failure: if close is found but commit is not, id equals R.id.commit and the
        // later views are never searched.
        missingId: {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.commit;
            TextView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            id = R.id.dateTime;
            TextView dateTime = ViewBindings.findChildViewById(rootView, id);
            if (dateTime == null) {
                break missingId;
            }

            id = R.id.diastolic;
            TextView diastolic = ViewBindings.findChildViewById(rootView, id);
            if (diastolic == null) {
                break missingId;
            }

            id = R.id.diastolicRulerView;
            RulerView diastolicRulerView = ViewBindings.findChildViewById(rootView, id);
            if (diastolicRulerView == null) {
                break missingId;
            }

            id = R.id.systolic;
            TextView systolic = ViewBindings.findChildViewById(rootView, id);
            if (systolic == null) {
                break missingId;
            }

            id = R.id.systolicRulerView;
            RulerView systolicRulerView = ViewBindings.findChildViewById(rootView, id);
            if (systolicRulerView == null) {
                break missingId;
            }

            id = R.id.timeLayout;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = androidx.media.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the root itself to be a LinearLayout. Any other root type throws
            // ClassCastException here, even after all nine children were found.
            return new DialogFragmentBloodPressureAdjustBinding((LinearLayout) rootView, close,
                    commit, dateTime, diastolic, diastolicRulerView, systolic, systolicRulerView,
                    timeLayout, title);
        }
        // Reached only through a break. getResourceName turns the leftover numeric id into its
        // full package:type/name form, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
