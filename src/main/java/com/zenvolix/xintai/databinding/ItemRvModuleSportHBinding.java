/*
 * Gives typed access to the views of the item_rv_module_sport_h layout. inflate creates the view
 * tree from that layout and passes its root to bind. bind looks up seven children by id and builds
 * the binding only when all of them are present, otherwise it throws with the missing id's name.
 * getRoot hands back the root view that was bound, so the caller can attach or display the whole
 * item.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.CircleProgressBar;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A view binding implementation for the {@link com.welvaria.za.R.layout#item_rv_module_sport_h} layout file.
 */
public final class ItemRvModuleSportHBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Filled from hSportCardBgImage, the first id that bind checks, so a layout lacking it is
     * reported before any other missing view.
     */
    @NonNull
    public final ShapeableImageView cardBgImage;

    /**
     * Must be a CircleProgressBar in the layout; a view of another class under hSportChart makes
     * the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final CircleProgressBar chart;

    /**
     * The only child here typed as a plain ImageView; any ImageView subclass under hSportIcon is
     * also accepted.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final TextView time;

    /**
     * Keeps whatever references it is given; the annotations do not stop nulls at run time, so
     * passing views through bind is what guarantees none is missing.
     */
    public ItemRvModuleSportHBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ShapeableImageView cardBgImage, @NonNull CircleProgressBar chart,
            @NonNull ImageView icon, @NonNull TextView text1, @NonNull TextView text2,
            @NonNull TextView text3, @NonNull TextView time) {
        this.rootLayout = rootLayout;
        this.cardBgImage = cardBgImage;
        this.chart = chart;
        this.icon = icon;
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
    public static ItemRvModuleSportHBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here while still giving the parent lets the root take layout parameters
        // from the parent without being attached yet; attaching then depends only on
        // attachToParent.
        View root = inflater.inflate(R.layout.item_rv_module_sport_h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRvModuleSportHBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Every break below jumps past the constructor call to the throw, with id left at the last
        // id assigned.
        missingId: {
            id = R.id.hSportCardBgImage;
            ShapeableImageView cardBgImage = ViewBindings.findChildViewById(rootView, id);
            if (cardBgImage == null) {
                break missingId;
            }

            id = R.id.hSportChart;
            CircleProgressBar chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = R.id.hSportIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.hSportText1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.hSportText2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.hSportText3;
            TextView text3 = ViewBindings.findChildViewById(rootView, id);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.hSportTime;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The root view is cast to ConstraintLayout, so the layout's top element must be of
            // that class.
            return new ItemRvModuleSportHBinding((ConstraintLayout) rootView, cardBgImage, chart,
                    icon, text1, text2, text3, time);
        }
        // Example: if the icon is absent but the image and chart exist, id equals R.id.hSportIcon
        // and the exception text names that id as package:id/hSportIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
