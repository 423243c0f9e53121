/*
 * Gives typed access to the views of the fragment_g_series_high_heart_rate_setting layout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each required
 * child by id, wraps the included app bar in a ViewAppBarBinding, and constructs the object. bind
 * may also be called on a view inflated elsewhere from the same layout. After construction the
 * instance holds only final references and adds nothing beyond getRoot.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

public final class FragmentGSeriesHighHeartRateSettingBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to LinearLayout, so a root of any other
     * type throws ClassCastException instead of reaching this field.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewAppBarBinding appBar;

    @NonNull
    public final TextView highAlertValue;

    @NonNull
    public final RulerView highValueRulerView;

    @NonNull
    public final TextView lowAlertValue;

    @NonNull
    public final RulerView lowValueRulerView;

    @NonNull
    public final TextView saveSetting;

    public FragmentGSeriesHighHeartRateSettingBinding(@NonNull LinearLayout rootView,
            @NonNull ViewAppBarBinding appBar, @NonNull TextView highAlertValue,
            @NonNull RulerView highValueRulerView, @NonNull TextView lowAlertValue,
            @NonNull RulerView lowValueRulerView, @NonNull TextView saveSetting) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.highAlertValue = highAlertValue;
        this.highValueRulerView = highValueRulerView;
        this.lowAlertValue = lowAlertValue;
        this.lowValueRulerView = lowValueRulerView;
        this.saveSetting = saveSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent, so the root is left detached and gets no layout
     * params from a container.
     */
    @NonNull
    public static FragmentGSeriesHighHeartRateSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGSeriesHighHeartRateSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create fitting layout params for the root.
        // attachToRoot stays false because with true the inflater returns the parent, and bind
        // needs the layout root itself.
        View root = inflater.inflate(R.layout.fragment_g_series_high_heart_rate_setting, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGSeriesHighHeartRateSettingBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

            id = R.id.highAlertValue;
            TextView highAlertValue = ViewBindings.findChildViewById(rootView, id);
            if (highAlertValue == null) {
                break missingId;
            }

            id = R.id.highValueRulerView;
            RulerView highValueRulerView = ViewBindings.findChildViewById(rootView, id);
            if (highValueRulerView == null) {
                break missingId;
            }

            id = R.id.lowAlertValue;
            TextView lowAlertValue = ViewBindings.findChildViewById(rootView, id);
            if (lowAlertValue == null) {
                break missingId;
            }

            id = R.id.lowValueRulerView;
            RulerView lowValueRulerView = ViewBindings.findChildViewById(rootView, id);
            if (lowValueRulerView == null) {
                break missingId;
            }

            id = R.id.saveSetting;
            TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
            if (saveSetting == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; for example, if highAlertValue is
            // absent, control leaves at its check and the ruler views and saveSetting are never
            // searched.
            return new FragmentGSeriesHighHeartRateSettingBinding((LinearLayout) rootView, binding_appBar,
                    highAlertValue, highValueRulerView, lowAlertValue, lowValueRulerView, saveSetting);
        }
        // id still holds the last id tried, which is the one not found, and getResourceName gives
        // its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
