/*
 * Gives typed access to the seven required children of the item_rv_module_stress_v_xt layout and
 * its ConstraintLayout root. inflate turns the layout into views and calls bind. bind finds each
 * child by id in a fixed order, builds the binding only when all are present, and otherwise throws
 * naming the first missing id. Compared with the stress_v binding, it adds a background image and
 * a subtitle and reads text1 from a different id.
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
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding implementation for the {@link com.welvaria.za.R.layout#item_rv_module_stress_v_xt} layout file.
 */
public final class ItemRvModuleStressVXtBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Found under stressCardBgImg, which bind checks first; the name ends in Img, not Image, and
     * must match the layout exactly.
     */
    @NonNull
    public final ShapeableImageView cardBgImage;

    @NonNull
    public final TextView date;

    /**
     * Must be a BloodFatsIndicatorBar in the layout, as in the stress_v binding; another class
     * under stressIndicator causes a ClassCastException in bind.
     */
    @NonNull
    public final BloodFatsIndicatorBar indicator;

    @NonNull
    public final TextView levelStr;

    /**
     * Present only in this binding; a layout without stressSubtitle fails bind even if every view
     * of the stress_v layout is there.
     */
    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView value;

    /**
     * Looked up under vBsText1 rather than vStressText1, so renaming that id in the layout breaks
     * bind here.
     */
    @NonNull
    public final TextView text1;

    /**
     * Assigns all eight references without checks; only bind ensures none is missing.
     */
    public ItemRvModuleStressVXtBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ShapeableImageView cardBgImage, @NonNull TextView date,
            @NonNull BloodFatsIndicatorBar indicator, @NonNull TextView levelStr,
            @NonNull TextView subtitle, @NonNull TextView value, @NonNull TextView text1) {
        this.rootLayout = rootLayout;
        this.cardBgImage = cardBgImage;
        this.date = date;
        this.indicator = indicator;
        this.levelStr = levelStr;
        this.subtitle = subtitle;
        this.value = value;
        this.text1 = text1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRvModuleStressVXtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout parameters during inflation, while attaching depends only on
        // attachToParent below.
        View root = inflater.inflate(R.layout.item_rv_module_stress_v_xt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvModuleStressVXtBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Each break below exits this block before the constructor, leaving id set to the id that
        // was not found.
        missingId: {
            id = R.id.stressCardBgImg;
            ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
            if (cardBgImage == null) {
                break missingId;
            }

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

            id = R.id.stressSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.stressValue;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            id = R.id.vBsText1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout; another root type throws
            // ClassCastException here.
            return new ItemRvModuleStressVXtBinding((ConstraintLayout) rootView, cardBgImage, date,
                    indicator, levelStr, subtitle, value, text1);
        }
        // Example: if every view through stressValue is found but vBsText1 is absent, id is
        // R.id.vBsText1 and the message ends with package:id/vBsText1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
