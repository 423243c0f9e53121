/*
 * Holds direct references to the views of the item_rv_module_brilevio_v_xt layout, so callers can
 * reach them without repeating id lookups. inflate builds the view tree and hands it to bind; bind
 * finds seven required children by id and passes them, with the root, to the constructor. Callers
 * that already hold an inflated view can call bind directly. Every field is final and set once, so
 * a binding stays tied to the one view tree it was built from.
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
import com.zenvolix.xintai.view.Spo2Histogram;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding implementation for the {@link com.welvaria.za.R.layout#item_rv_module_brilevio_v_xt} layout file.
 */
public final class ItemRvModuleBrilevioVXtBinding implements ViewBinding {
    /**
     * The same object that bind received as rootView; getRoot returns it, so callers place or
     * reuse the whole card through this reference.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ShapeableImageView cardBgImage;

    /**
     * Declared as Spo2Histogram, so the view under vBrilevioChart must be of that class, or the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final Spo2Histogram chart;

    @NonNull
    public final TextView risk;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView time;

    /**
     * Stores the references as given without checking them; the non-null annotations are not
     * enforced at run time, so bind is the path that ensures each view exists.
     */
    public ItemRvModuleBrilevioVXtBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ShapeableImageView cardBgImage, @NonNull Spo2Histogram chart,
            @NonNull TextView risk, @NonNull TextView text1, @NonNull TextView text2,
            @NonNull TextView text3, @NonNull TextView time) {
        this.rootLayout = rootLayout;
        this.cardBgImage = cardBgImage;
        this.chart = chart;
        this.risk = risk;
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
    public static ItemRvModuleBrilevioVXtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout attributes are resolved against it;
        // attaching is done separately below, which lets a caller that attaches the view later
        // pass false.
        View root = inflater.inflate(R.layout.item_rv_module_brilevio_v_xt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvModuleBrilevioVXtBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // A failed lookup breaks out of this labelled block and skips the constructor, so id still
        // holds the id whose lookup failed.
        missingId: {
            id = R.id.vBrilevioCardBgImage;
            ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
            if (cardBgImage == null) {
                break missingId;
            }

            id = R.id.vBrilevioChart;
            Spo2Histogram chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.vBrilevioRisk;
            TextView risk = ViewBindings.findChildViewById(rootView, id);
            if (risk == null) {
                break missingId;
            }

            id = R.id.vBrilevioText1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.vBrilevioText2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.vBrilevioText3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.vBrilevioTime;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout; any other root
            // class ends in a ClassCastException here.
            return new ItemRvModuleBrilevioVXtBinding((ConstraintLayout) rootView, cardBgImage, chart,
                    risk, text1, text2, text3, time);
        }
        // For example, if the background image is found but the chart is not, id is
        // R.id.vBrilevioChart and the message ends with a name of the form
        // package:id/vBrilevioChart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
