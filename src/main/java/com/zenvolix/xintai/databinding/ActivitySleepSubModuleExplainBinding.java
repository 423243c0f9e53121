/*
 * Binds the activity_sleep_sub_module_explain layout by resolving one nested collapsing app bar
 * binding plus ten text views into final fields. The two inflate overloads differ only in whether
 * a parent is involved, and both end in bind. bind must find every id, checked in declaration
 * order, before the constructor runs; the first missing id stops the search and becomes the
 * exception message. The root is expected to be a CoordinatorLayout, and getRoot hands back that
 * same instance.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class ActivitySleepSubModuleExplainBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ViewCollapseAppBarBinding collapseAppBar;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView level;

    @NonNull
    public final TextView mainContent1;

    @NonNull
    public final TextView mainContent2;

    @NonNull
    public final TextView mainContent3;

    @NonNull
    public final TextView percent;

    @NonNull
    public final TextView reference;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    public ActivitySleepSubModuleExplainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView duration,
            @NonNull TextView level, @NonNull TextView mainContent1,
            @NonNull TextView mainContent2, @NonNull TextView mainContent3,
            @NonNull TextView percent, @NonNull TextView reference,
            @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3) {
        this.rootView = rootView;
        this.collapseAppBar = collapseAppBar;
        this.duration = duration;
        this.level = level;
        this.mainContent1 = mainContent1;
        this.mainContent2 = mainContent2;
        this.mainContent3 = mainContent3;
        this.percent = percent;
        this.reference = reference;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySleepSubModuleExplainBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySleepSubModuleExplainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching the root itself; when
        // attachToParent is true, parent.addView does it instead, so parent must be non-null in
        // that case or the call throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_sleep_sub_module_explain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySleepSubModuleExplainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error code below, while id
        // still holds the value set just before that lookup. For example, if collapseAppBar and
        // duration are found but level is not, id equals R.id.level when the break runs.
        missingId: {
            id = R.id.collapseAppBar;
            View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
            if (collapseAppBar == null) {
                break missingId;
            }
            // Binding the nested bar happens before the text views are checked, so a later missing
            // view throws after this work is already done and the result is dropped.
            ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

            id = R.id.duration;
            // The typed result relies on a cast at assignment, so a view with this id that is not
            // a TextView causes ClassCastException rather than a break.
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.level;
            TextView level = ViewBindings.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }

            id = R.id.mainContent1;
            TextView mainContent1 = ViewBindings.findChildViewById(rootView, id);
            if (mainContent1 == null) {
                break missingId;
            }

            id = R.id.mainContent2;
            TextView mainContent2 = ViewBindings.findChildViewById(rootView, id);
            if (mainContent2 == null) {
                break missingId;
            }

            id = R.id.mainContent3;
            TextView mainContent3 = ViewBindings.findChildViewById(rootView, id);
            if (mainContent3 == null) {
                break missingId;
            }

            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.reference;
            TextView reference = ViewBindings.findChildViewById(rootView, id);
            if (reference == null) {
                break missingId;
            }

            id = R.id.title1;
            TextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.title2;
            TextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.title3;
            TextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            // Runs only after all eleven lookups returned non-null; the root is cast to
            // CoordinatorLayout, which throws ClassCastException for any other root type.
            return new ActivitySleepSubModuleExplainBinding((CoordinatorLayout) rootView,
                    binding_collapseAppBar, duration, level, mainContent1, mainContent2,
                    mainContent3, percent, reference, title1, title2, title3);
        }
        // getResourceName turns the numeric id into a package:type/entry string so the message
        // says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
