/*
 * Connects the item_rv_module_sport_v_xt layout to six typed view fields and its ConstraintLayout
 * root. inflate creates the views and calls bind, which checks each required id in turn and throws
 * with the resource name of the first one missing. It uses the same vSport chart, text and time
 * ids as the sport_v binding and adds vSportCardBgImage, which it checks first.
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
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding implementation for the {@link com.welvaria.za.R.layout#item_rv_module_sport_v_xt} layout file.
 */
public final class ItemRvModuleSportVXtBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A ShapeableImageView from the Material library, found under vSportCardBgImage; a view of
     * another class there makes bind throw ClassCastException.
     */
    @NonNull
    public final ShapeableImageView cardBgImage;

    /**
     * Must be a ProgressBar or subclass in the layout, matching the declared type.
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
     * Fields are copied straight from the arguments; nothing here checks for null, so callers
     * outside bind must supply every view themselves.
     */
    public ItemRvModuleSportVXtBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ShapeableImageView cardBgImage, @NonNull ProgressBar chart,
            @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
            @NonNull TextView time) {
        this.rootLayout = rootLayout;
        this.cardBgImage = cardBgImage;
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
    public static ItemRvModuleSportVXtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching keeps its layout parameters while leaving
        // the attach step to the caller's flag.
        View root = inflater.inflate(R.layout.item_rv_module_sport_v_xt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvModuleSportVXtBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Reaching the code after this block is possible only through a break, since the block
        // otherwise ends in a return.
        missingId: {
            id = R.id.vSportCardBgImage;
            ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
            if (cardBgImage == null) {
                break missingId;
            }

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

            // Casting rootView means bind accepts only a root that is a ConstraintLayout.
            return new ItemRvModuleSportVXtBinding((ConstraintLayout) rootView, cardBgImage, chart,
                    text1, text2, text3, time);
        }
        // Example: if the image exists but vSportChart does not, id is R.id.vSportChart and the
        // message reads "Missing required view with ID: " followed by package:id/vSportChart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
