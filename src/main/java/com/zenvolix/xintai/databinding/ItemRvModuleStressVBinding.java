/*
 * Maps the item_rv_module_stress_v layout onto five typed child views and its ConstraintLayout
 * root. inflate builds the view tree and hands it to bind. bind looks up the date, indicator,
 * level text, value and text1 in that order, and either constructs the binding or throws with the
 * resource name of the first missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.BloodFatsIndicatorBar;

/**
 * A view binding implementation for the {@link com.welvaria.za.R.layout#item_rv_module_stress_v} layout file.
 */
public final class ItemRvModuleStressVBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView date;

    /**
     * Must be a BloodFatsIndicatorBar under stressIndicator; a view of any other class makes bind
     * fail with ClassCastException.
     */
    @NonNull
    public final BloodFatsIndicatorBar indicator;

    @NonNull
    public final TextView levelStr;

    @NonNull
    public final TextView value;

    /**
     * Found under vStressText1, the only child here whose id does not start with stress.
     */
    @NonNull
    public final TextView text1;

    /**
     * Stores each reference unchecked, in the same order bind looks them up.
     */
    public ItemRvModuleStressVBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView date,
            @NonNull BloodFatsIndicatorBar indicator, @NonNull TextView levelStr,
            @NonNull TextView value, @NonNull TextView text1) {
        this.rootLayout = rootLayout;
        this.date = date;
        this.indicator = indicator;
        this.levelStr = levelStr;
        this.value = value;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRvModuleStressVBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the root use the parent's layout
        // parameters; the attach step follows only if requested.
        View root = inflater.inflate(R.layout.item_rv_module_stress_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvModuleStressVBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A break from any lookup skips the return and reaches the throw, with id set to the id
        // that failed.
        missingId: {
            id = R.id.stressDate;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.stressIndicator;
            BloodFatsIndicatorBar indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.stressLevelStr;
            TextView levelStr = ViewBindings.findChildViewById(rootView, id);
            if (levelStr == null) {
                break missingId;
            }

            id = R.id.stressValue;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.vStressText1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // Requires the layout's root to be a ConstraintLayout, as rootView is cast here.
            return new ItemRvModuleStressVBinding((ConstraintLayout) rootView, date, indicator,
                    levelStr, value, text1);
        }
        // Example: if date and indicator are found but stressLevelStr is not, id is
        // R.id.stressLevelStr and the message ends with package:id/stressLevelStr.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
