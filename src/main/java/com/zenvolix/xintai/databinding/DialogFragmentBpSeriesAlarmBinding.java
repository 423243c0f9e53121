/*
 * Gives typed access to the fifteen child views of the dialog_fragment_bp_series_alarm layout
 * under a LinearLayout root: two WheelView pickers, an EditText, seven CheckBox fields, and text
 * and layout views. inflate builds the tree and hands the root to bind. bind resolves each id in a
 * fixed order and constructs the binding only when every view exists, so a binding made that way
 * has no null field. The first absent id ends bind with a NullPointerException that carries its
 * resource name, and no partial binding is returned.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

/**
 * A view binding class for the layout file 'dialog_fragment_bp_series_alarm.xml'.
 */
public final class DialogFragmentBpSeriesAlarmBinding implements ViewBinding {
    /**
     * The same object bind receives, cast to LinearLayout. getRoot returns it unchanged.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout checkBoxLayout;

    @NonNull
    public final TextView delete;

    /**
     * Each weekday CheckBox is a separate view with its own id. bind checks them in the order
     * written there, not in weekday order. For example, if both fri and mon are missing, the error
     * names fri.
     */
    @NonNull
    public final CheckBox fri;

    /**
     * WheelView comes from the contrarywind library. The binding only holds the reference and sets
     * no adapter, range or listener on either picker.
     */
    @NonNull
    public final WheelView hourPicker;

    @NonNull
    public final WheelView minutePicker;

    @NonNull
    public final CheckBox mon;

    /**
     * Kept as EditText, so callers get editable text without a cast. The binding itself never
     * reads or writes its content.
     */
    @NonNull
    public final EditText remindContent;

    @NonNull
    public final TextView repeatTitle;

    @NonNull
    public final CheckBox sat;

    @NonNull
    public final TextView saveSetting;

    @NonNull
    public final CheckBox sun;

    @NonNull
    public final CheckBox thu;

    @NonNull
    public final LinearLayout timeLayout;

    @NonNull
    public final CheckBox tue;

    @NonNull
    public final CheckBox wed;

    /**
     * Assigns the sixteen references exactly as passed, with no null or type check. Only bind
     * guarantees they are present.
     */
    public DialogFragmentBpSeriesAlarmBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout checkBoxLayout, @NonNull TextView delete, @NonNull CheckBox fri,
            @NonNull WheelView hourPicker, @NonNull WheelView minutePicker, @NonNull CheckBox mon,
            @NonNull EditText remindContent, @NonNull TextView repeatTitle, @NonNull CheckBox sat,
            @NonNull TextView saveSetting, @NonNull CheckBox sun, @NonNull CheckBox thu,
            @NonNull LinearLayout timeLayout, @NonNull CheckBox tue, @NonNull CheckBox wed) {
        this.rootView = rootView;
        this.checkBoxLayout = checkBoxLayout;
        this.delete = delete;
        this.fri = fri;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.mon = mon;
        this.remindContent = remindContent;
        this.repeatTitle = repeatTitle;
        this.sat = sat;
        this.saveSetting = saveSetting;
        this.sun = sun;
        this.thu = thu;
        this.timeLayout = timeLayout;
        this.tue = tue;
        this.wed = wed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentBpSeriesAlarmBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the returned root has no container layout params until
        // the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentBpSeriesAlarmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told false, even when attaching is requested. The parent here
        // serves only to turn the root's layout attributes into matching params.
        View root = inflater.inflate(R.layout.dialog_fragment_bp_series_alarm, parent, false);
        // attachToParent true with a null parent fails on the addView call, so callers asking to
        // attach must supply a container.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached. A missing child therefore throws while the root
        // already sits in the parent.
        return bind(root);
    }

    @NonNull
    public static DialogFragmentBpSeriesAlarmBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Every step writes its id to id before searching, so breaking out leaves the id of the
        // first view not found. Example: if checkBoxLayout, delete and fri are found but
        // hourPicker is not, id holds R.id.hourPicker, and minutePicker and the rest are never
        // looked up.
        missingId: {
            id = R.id.checkBoxLayout;
            LinearLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxLayout == null) {
                break missingId;
            }

            id = R.id.delete;
            TextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.fri;
            CheckBox fri = ViewBindings.findChildViewById(rootView, id);
            if (fri == null) {
                break missingId;
            }

            id = R.id.hourPicker;
            WheelView hourPicker = ViewBindings.findChildViewById(rootView, id);
            if (hourPicker == null) {
                break missingId;
            }

            id = R.id.minutePicker;
            WheelView minutePicker = ViewBindings.findChildViewById(rootView, id);
            if (minutePicker == null) {
                break missingId;
            }

            id = R.id.mon;
            CheckBox mon = ViewBindings.findChildViewById(rootView, id);
            if (mon == null) {
                break missingId;
            }

            id = R.id.remindContent;
            EditText remindContent = ViewBindings.findChildViewById(rootView, id);
            if (remindContent == null) {
                break missingId;
            }

            id = R.id.repeatTitle;
            TextView repeatTitle = ViewBindings.findChildViewById(rootView, id);
            if (repeatTitle == null) {
                break missingId;
            }

            id = R.id.sat;
            CheckBox sat = ViewBindings.findChildViewById(rootView, id);
            if (sat == null) {
                break missingId;
            }

            id = R.id.saveSetting;
            TextView saveSetting = ViewBindings.findChildViewById(rootView, id);
            if (saveSetting == null) {
                break missingId;
            }

            id = R.id.sun;
            CheckBox sun = ViewBindings.findChildViewById(rootView, id);
            if (sun == null) {
                break missingId;
            }

            id = R.id.thu;
            CheckBox thu = ViewBindings.findChildViewById(rootView, id);
            if (thu == null) {
                break missingId;
            }

            id = R.id.timeLayout;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.tue;
            CheckBox tue = ViewBindings.findChildViewById(rootView, id);
            if (tue == null) {
                break missingId;
            }

            id = R.id.wed;
            CheckBox wed = ViewBindings.findChildViewById(rootView, id);
            if (wed == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout. Any other type throws ClassCastException
            // here, after all fifteen lookups have already succeeded.
            return new DialogFragmentBpSeriesAlarmBinding((LinearLayout) rootView, checkBoxLayout,
                    delete, fri, hourPicker, minutePicker, mon, remindContent, repeatTitle, sat,
                    saveSetting, sun, thu, timeLayout, tue, wed);
        }
        // Reached only by a break. The leftover numeric id is resolved to its package:type/name
        // string for the message, so the error names the missing view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
