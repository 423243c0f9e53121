/*
 * Gives typed access to the fragment_g_series_low_power layout: a LinearLayout root holding a
 * collapse app bar and a SwitchMaterial toggle. inflate builds the tree and calls bind. bind finds
 * both children by id, wraps the app bar view in a ViewCollapseAppBarBinding and returns the
 * binding, or throws naming the first id not found.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentGSeriesLowPowerBinding implements ViewBinding {
    /**
     * What getRoot returns; set from the view bind receives after casting it to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewCollapseAppBarBinding coordinatorAppBar;

    @NonNull
    public final SwitchMaterial functionToggle;

    public FragmentGSeriesLowPowerBinding(@NonNull LinearLayout rootView,
            @NonNull ViewCollapseAppBarBinding coordinatorAppBar,
            @NonNull SwitchMaterial functionToggle) {
        this.rootView = rootView;
        this.coordinatorAppBar = coordinatorAppBar;
        this.functionToggle = functionToggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGSeriesLowPowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGSeriesLowPowerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the new root itself, which bind needs;
        // parent only provides layout params.
        View root = inflater.inflate(R.layout.fragment_g_series_low_power, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGSeriesLowPowerBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.coordinatorAppBar;
            View coordinatorAppBar = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorAppBar == null) {
                break missingId;
            }
            // If this view exists but functionToggle does not, the nested binding is still built
            // before the throw below.
            ViewCollapseAppBarBinding binding_coordinatorAppBar = ViewCollapseAppBarBinding.bind(coordinatorAppBar);

            id = R.id.functionToggle;
            SwitchMaterial functionToggle = ViewBindings.findChildViewById(rootView, id);
            if (functionToggle == null) {
                break missingId;
            }

            return new FragmentGSeriesLowPowerBinding((LinearLayout) rootView, binding_coordinatorAppBar,
                    functionToggle);
        }
        // id holds the id that failed, either coordinatorAppBar or functionToggle, resolved to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
