/*
 * Binds a list item of four text views under a ConstraintLayout root: inflate inflates
 * item_rv_value_time_with_label and bind finds dateTime, grade, unit and value by ids that match
 * the field names. The lookups go in that order, and the first missing view raises a
 * NullPointerException naming it, so a binding built through bind holds all four views.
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

public final class ItemRvValueTimeWithLabelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView dateTime;

    @NonNull
    public final TextView grade;

    @NonNull
    public final TextView unit;

    @NonNull
    public final TextView value;

    /**
     * Stores the views unchecked; bind is the path that rejects any view it could not find.
     */
    public ItemRvValueTimeWithLabelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView dateTime, @NonNull TextView grade, @NonNull TextView unit,
            @NonNull TextView value) {
        this.rootView = rootView;
        this.dateTime = dateTime;
        this.grade = grade;
        this.unit = unit;
        this.value = value;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvValueTimeWithLabelBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Any failed check breaks out here, skipping the constructor, with id left at the absent
        // view.
        missingId: {
            id = R.id.dateTime;
            TextView dateTime = ViewBindings.findChildViewById(rootView, id);
            if (dateTime == null) {
                break missingId;
            }

            id = R.id.grade;
            TextView grade = ViewBindings.findChildViewById(rootView, id);
            if (grade == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type fails with
            // ClassCastException.
            return new ItemRvValueTimeWithLabelBinding((ConstraintLayout) rootView, dateTime, grade,
                    unit, value);
        }
        // For example, if dateTime and grade are found but unit is not, id holds R.id.unit and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRvValueTimeWithLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the returned view is the item root; it is added to parent
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_rv_value_time_with_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
