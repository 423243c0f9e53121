/*
 * Provides typed references to the views of the item_rv_module_step_v_xt layout: a background
 * image, a progress chart, three text views and a time label. inflate produces the view tree from
 * the layout and passes it to bind, which finds each child under its vStep id and constructs the
 * binding only when all six exist. A missing child ends in a NullPointerException naming its id,
 * and getRoot returns the bound root view.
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
 * A view binding implementation for the {@link com.welvaria.za.R.layout#item_rv_module_step_v_xt} layout file.
 */
public final class ItemRvModuleStepVXtBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Looked up under vStepCardBgImage before anything else, so its absence is the first failure
     * bind reports.
     */
    @NonNull
    public final ShapeableImageView cardBgImage;

    /**
     * The view under vStepChart must be a ProgressBar or subclass, otherwise bind throws
     * ClassCastException on assignment.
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
     * Takes the views as they are; non-null is only annotated, not checked, so bind is the way to
     * get a fully checked binding.
     */
    public ItemRvModuleStepVXtBinding(@NonNull ConstraintLayout rootLayout,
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
    public static ItemRvModuleStepVXtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters here, but attaching happens only through the
        // addView call below.
        View root = inflater.inflate(R.layout.item_rv_module_step_v_xt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvModuleStepVXtBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Each null result breaks here, so the constructor runs only after all six lookups
        // succeed.
        missingId: {
            id = R.id.vStepCardBgImage;
            ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
            if (cardBgImage == null) {
                break missingId;
            }

            id = R.id.vStepChart;
            ProgressBar chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.vStepText1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.vStepText2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.vStepText3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.vStepTime;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The top element of the layout must be a ConstraintLayout, since rootView is cast to
            // one.
            return new ItemRvModuleStepVXtBinding((ConstraintLayout) rootView, cardBgImage, chart,
                    text1, text2, text3, time);
        }
        // Example: with the image, chart and first two texts found but vStepText3 missing, id is
        // R.id.vStepText3 and the message names package:id/vStepText3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
