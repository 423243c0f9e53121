/*
 * Wraps one inflated activity_brilevio_data_diagram view tree in an object whose final fields
 * point at its required children. Both inflate overloads build the tree and hand its root to bind.
 * bind looks up each child by id in a fixed order and calls the constructor only when every lookup
 * succeeds; otherwise it throws, naming the first id it could not find. The nested app bar is
 * exposed as its own binding object rather than as a raw View. Nothing is shared or mutable: all
 * fields are assigned once in the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Holds direct references to the views of the activity_brilevio_data_diagram layout, including the
 * BarChart and the nested app bar binding.
 */
public final class ActivityBrilevioDataDiagramBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewAppBarBinding appBar;

    @NonNull
    public final BarChart chartDaily;

    @NonNull
    public final TextView dataPointTime;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView nextDate;

    @NonNull
    public final ImageView previousDate;

    @NonNull
    public final TextView selectedDate;

    @NonNull
    public final TextView subModuleData1;

    @NonNull
    public final TextView subModuleData2;

    public ActivityBrilevioDataDiagramBinding(@NonNull LinearLayout rootView,
            @NonNull ViewAppBarBinding appBar, @NonNull BarChart chartDaily,
            @NonNull TextView dataPointTime, @NonNull TextView label, @NonNull ImageView nextDate,
            @NonNull ImageView previousDate, @NonNull TextView selectedDate,
            @NonNull TextView subModuleData1, @NonNull TextView subModuleData2) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.chartDaily = chartDaily;
        this.dataPointTime = dataPointTime;
        this.label = label;
        this.nextDate = nextDate;
        this.previousDate = previousDate;
        this.selectedDate = selectedDate;
        this.subModuleData1 = subModuleData1;
        this.subModuleData2 = subModuleData2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrilevioDataDiagramBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root receives no layout params from a container
        // and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrilevioDataDiagramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, so the parent only supplies layout params here; attaching
        // happens in the addView call below, which means attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_brilevio_data_diagram, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrilevioDataDiagramBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the id it is about to search for into id before calling
        // findChildViewById, which returns null when no descendant carries that id. A break
        // therefore leaves id naming the first absent view: if appBar exists but chartDaily does
        // not, id holds R.id.chartDaily.
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // The nested binding is built as soon as its container is found, before the remaining
            // lookups; if a later view is missing, this object is discarded by the break.
            ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

            id = R.id.chartDaily;
            BarChart chartDaily = ViewBindings.findChildViewById(rootView, id);
            if (chartDaily == null) {
                break missingId;
            }

            id = R.id.dataPointTime;
            TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
            if (dataPointTime == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.nextDate;
            ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
            if (nextDate == null) {
                break missingId;
            }

            id = R.id.previousDate;
            ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
            if (previousDate == null) {
                break missingId;
            }

            id = R.id.selectedDate;
            TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
            if (selectedDate == null) {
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

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the supplied root is not a LinearLayout.
            return new ActivityBrilevioDataDiagramBinding((LinearLayout) rootView, binding_appBar,
                    chartDaily, dataPointTime, label, nextDate, previousDate, selectedDate,
                    subModuleData1, subModuleData2);
        }
        // Only the break path reaches here; the failure is reported as a NullPointerException,
        // with the full resource name of the missing id (package:id/chartDaily in the example
        // above) appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
