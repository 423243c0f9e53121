/*
 * Binds the item_rv_module_sport_v layout to five required child views plus its root. inflate
 * creates the view tree and delegates to bind; bind resolves each child by id in a fixed order and
 * either constructs the binding or throws naming the first id not found. Unlike the sport_v_xt
 * binding, it has no background image, but it looks up the same vSport ids.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

/**
 * A view binding implementation for the {@link com.welvaria.za.R.layout#item_rv_module_sport_v} layout file.
 */
public final class ItemRvModuleSportVBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A standard ProgressBar; bind requires the view under vSportChart to be a ProgressBar or a
     * subclass of it.
     */
    @NonNull
    public final ProgressBar chart;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView time;

    /**
     * Assigns fields without any check; only bind verifies that every reference exists.
     */
    public ItemRvModuleSportVBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ProgressBar chart, @NonNull TextView text1, @NonNull TextView text2,
            @NonNull TextView text3, @NonNull TextView time) {
        this.rootLayout = rootLayout;
        this.chart = chart;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.time = time;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRvModuleSportVBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters during inflation; the view is attached below
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_rv_module_sport_v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvModuleSportVBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Leaving this block early through break means one of the five lookups returned null.
        missingId: {
            id = R.id.vSportChart;
            ProgressBar chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.vSportText1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.vSportText2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.vSportText3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.vSportTime;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The root passed to bind must itself be a ConstraintLayout, since it is cast here.
            return new ItemRvModuleSportVBinding((ConstraintLayout) rootView, chart, text1, text2,
                    text3, time);
        }
        // Example: with chart and text1 present but vSportText2 absent, id is R.id.vSportText2 and
        // the thrown message ends with package:id/vSportText2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
