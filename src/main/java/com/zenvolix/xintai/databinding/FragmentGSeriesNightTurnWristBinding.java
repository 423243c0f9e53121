/*
 * Gives typed access to the views of the fragment_g_series_night_turn_wrist layout: twelve
 * children under a LinearLayout root, including a collapse app bar, a SwitchMaterial toggle and a
 * RulerView. The inflate overloads create the tree without attaching it, add it to a parent on
 * request, and hand the root to bind. bind resolves the children in a fixed order and wraps the
 * coordinatorAppBar view in a ViewCollapseAppBarBinding. It either builds the binding or throws
 * with the resource name of the first child not found. The result holds only final references and
 * getRoot.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentGSeriesNightTurnWristBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts its argument to LinearLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Built by ViewCollapseAppBarBinding.bind from the view with id coordinatorAppBar, not stored
     * as a plain View.
     */
    @NonNull
    public final ViewCollapseAppBarBinding coordinatorAppBar;

    @NonNull
    public final LinearLayout endLayout;

    @NonNull
    public final TextView endTime;

    @NonNull
    public final SwitchMaterial functionToggle;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView recommendText;

    @NonNull
    public final FrameLayout rulerLayout;

    @NonNull
    public final TextView saveSetting;

    @NonNull
    public final LinearLayout sensitivityLayout;

    @NonNull
    public final RulerView sensitivityRulerView;

    @NonNull
    public final LinearLayout startLayout;

    @NonNull
    public final TextView startTime;

    /**
     * Takes the views as given with no checks; bind calls it only once all twelve lookups have
     * returned a view.
     */
    public FragmentGSeriesNightTurnWristBinding(@NonNull LinearLayout rootView,
            @NonNull ViewCollapseAppBarBinding coordinatorAppBar,
            @NonNull LinearLayout endLayout, @NonNull TextView endTime,
            @NonNull SwitchMaterial functionToggle, @NonNull TextView levelText,
            @NonNull TextView recommendText, @NonNull FrameLayout rulerLayout,
            @NonNull TextView saveSetting, @NonNull LinearLayout sensitivityLayout,
            @NonNull RulerView sensitivityRulerView, @NonNull LinearLayout startLayout,
            @NonNull TextView startTime) {
        this.rootView = rootView;
        this.coordinatorAppBar = coordinatorAppBar;
        this.endLayout = endLayout;
        this.endTime = endTime;
        this.functionToggle = functionToggle;
        this.levelText = levelText;
        this.recommendText = recommendText;
        this.rulerLayout = rulerLayout;
        this.saveSetting = saveSetting;
        this.sensitivityLayout = sensitivityLayout;
        this.sensitivityRulerView = sensitivityRulerView;
        this.startLayout = startLayout;
        this.startTime = startTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is involved, so the returned root has no container layout params and is not
     * attached.
     */
    @NonNull
    public static FragmentGSeriesNightTurnWristBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGSeriesNightTurnWristBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root rather than the parent,
        // which is the view bind must receive.
        View root = inflater.inflate(R.layout.fragment_g_series_night_turn_wrist, parent, false);
        // parent must be non-null here, since addView is called on it when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGSeriesNightTurnWristBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with the id of the view that was not found.
        int id;
        // Order matters for the error: with both levelText and startTime missing, the levelText
        // check breaks first, so the message names levelText and startTime is never looked up.
        missingId: {
            id = R.id.coordinatorAppBar;
            View coordinatorAppBar = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorAppBar == null) {
                break missingId;
            }
            // The nested binding is created as soon as its view is found, before any later child
            // is checked.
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

            id = R.id.functionToggle;
            SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
            if (functionToggle == null) {
                break missingId;
            }

            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.recommendText;
            TextView recommendText = ViewBindings.findChildViewById(rootView, id);
            if (recommendText == null) {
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

            id = R.id.sensitivityLayout;
            LinearLayout sensitivityLayout = ViewBindings.findChildViewById(rootView, id);
            if (sensitivityLayout == null) {
                break missingId;
            }

            id = R.id.sensitivityRulerView;
            RulerView sensitivityRulerView = ViewBindings.findChildViewById(rootView, id);
            if (sensitivityRulerView == null) {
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

            // All twelve references are non-null at this point, matching the @NonNull fields.
            return new FragmentGSeriesNightTurnWristBinding((LinearLayout) rootView, binding_coordinatorAppBar,
                    endLayout, endTime, functionToggle, levelText, recommendText, rulerLayout, saveSetting,
                    sensitivityLayout, sensitivityRulerView, startLayout, startTime);
        }
        // id still holds the id of the lookup that failed, which getResourceName turns into its
        // full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
