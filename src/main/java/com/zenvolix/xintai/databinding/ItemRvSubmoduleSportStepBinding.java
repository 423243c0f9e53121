/*
 * Binds the sport step list item layout: inflate inflates item_rv_submodule_sport_step and hands
 * the root to bind, which looks up nine child views by id and stores them with the root in final
 * fields. The lookups run in a fixed order, and any miss ends in a NullPointerException naming the
 * absent id, so an instance built through bind has every view present. getRoot returns the same
 * root view that bind received.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ItemRvSubmoduleSportStepBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.dailyTargetProgress; the generic lookup casts to the declared type, so a
     * view of another type under that id fails with ClassCastException.
     */
    @NonNull
    public final ProgressBar dailyTargetProgress;

    @NonNull
    public final TextView subModuleData1;

    @NonNull
    public final TextView subModuleData2;

    @NonNull
    public final ImageView subModuleIcon;

    @NonNull
    public final TextView subModuleName;

    @NonNull
    public final TextView subModuleRiskContent;

    @NonNull
    public final TextView subModuleTime;

    /**
     * Bound to the view with id R.id.target, so the field name and the layout id differ; renaming
     * either must keep that pairing.
     */
    @NonNull
    public final TextView targetValue;

    /**
     * Group is a ConstraintLayout helper rather than a drawn widget, yet it is looked up and
     * stored like the other views.
     */
    @NonNull
    public final Group targetHintGroup;

    /**
     * Stores the views exactly as given, without checks; bind is the path that ensures each one
     * was found.
     */
    public ItemRvSubmoduleSportStepBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar dailyTargetProgress, @NonNull TextView subModuleData1,
            @NonNull TextView subModuleData2, @NonNull ImageView subModuleIcon,
            @NonNull TextView subModuleName, @NonNull TextView subModuleRiskContent,
            @NonNull TextView subModuleTime, @NonNull TextView targetValue,
            @NonNull Group targetHintGroup) {
        this.rootView = rootView;
        this.dailyTargetProgress = dailyTargetProgress;
        this.subModuleData1 = subModuleData1;
        this.subModuleData2 = subModuleData2;
        this.subModuleIcon = subModuleIcon;
        this.subModuleName = subModuleName;
        this.subModuleRiskContent = subModuleRiskContent;
        this.subModuleTime = subModuleTime;
        this.targetValue = targetValue;
        this.targetHintGroup = targetHintGroup;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRvSubmoduleSportStepBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the constructor and
        // falling through to the error path with id still set to the missing view.
        missingId: {
            id = R.id.dailyTargetProgress;
            ProgressBar dailyTargetProgress = ViewBindings.findChildViewById(rootView, id);
            if (dailyTargetProgress == null) {
                break missingId;
            }

            id = R.id.subModuleData1;
            TextView subModuleData1 = ViewBindings.findChildViewById(rootView, id);
            if (subModuleData1 == null) {
                break missingId;
            }

            id = R.id.subModuleData2;
            TextView subModuleData2 = ViewBindings.findChildViewById(rootView, id);
            if (subModuleData2 == null) {
                break missingId;
            }

            id = R.id.subModuleIcon;
            ImageView subModuleIcon = ViewBindings.findChildViewById(rootView, id);
            if (subModuleIcon == null) {
                break missingId;
            }

            id = R.id.subModuleName;
            TextView subModuleName = ViewBindings.findChildViewById(rootView, id);
            if (subModuleName == null) {
                break missingId;
            }

            id = R.id.subModuleRiskContent;
            TextView subModuleRiskContent = ViewBindings.findChildViewById(rootView, id);
            if (subModuleRiskContent == null) {
                break missingId;
            }

            id = R.id.subModuleTime;
            TextView subModuleTime = ViewBindings.findChildViewById(rootView, id);
            if (subModuleTime == null) {
                break missingId;
            }

            // The targetValue field is read from R.id.target, not from an id matching its own
            // name.
            id = R.id.target;
            TextView targetValue = ViewBindings.findChildViewById(rootView, id);
            if (targetValue == null) {
                break missingId;
            }

            id = R.id.targetHintGroup;
            Group targetHintGroup = ViewBindings.findChildViewById(rootView, id);
            if (targetHintGroup == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast needs the root itself to be a
            // ConstraintLayout, otherwise a ClassCastException is thrown here.
            return new ItemRvSubmoduleSportStepBinding((ConstraintLayout) rootView, dailyTargetProgress,
                    subModuleData1, subModuleData2, subModuleIcon, subModuleName, subModuleRiskContent,
                    subModuleTime, targetValue, targetHintGroup);
        }
        // For example, if the progress bar is found but subModuleData1 is not, id still holds
        // R.id.subModuleData1 and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRvSubmoduleSportStepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so parent only supplies layout parameters and the
        // returned view is the item root, not the parent; attaching happens in the next step.
        View root = inflater.inflate(R.layout.item_rv_submodule_sport_step, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
