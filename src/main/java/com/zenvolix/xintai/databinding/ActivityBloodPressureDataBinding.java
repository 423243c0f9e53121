/*
 * Gives typed access to the views of an inflated blood pressure data layout. The layout holds a
 * TabLayout, previous and next date image views, a chart area with one line chart and three
 * candlestick charts, a loading view and several data text views. Both inflate overloads end in
 * bind, and bind can also be called on an existing view tree. bind resolves the required views one
 * by one in a fixed order, stops at the first absent one and throws a NullPointerException naming
 * it; otherwise it passes all thirty references to the constructor. The app bar and the chart
 * loading view are included layouts held as nested bindings.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.DoubleMarkerLineChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.google.android.material.tabs.TabLayout;

/**
 * All fields are final and set once by the constructor. getRoot returns the LinearLayout root,
 * which the layout must provide because bind casts the root to it.
 */
public final class ActivityBloodPressureDataBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView aboutBloodPressure;

    @NonNull
    public final TextView adjustData;

    /**
     * A nested binding for the included app bar layout, not a View; reach its children through
     * this object.
     */
    @NonNull
    public final ViewAppBarBinding appBar;

    @NonNull
    public final RecyclerView bloodPressureDataList;

    @NonNull
    public final TextView bottomHintDesc;

    @NonNull
    public final ConstraintLayout chartAndDataLayout;

    /**
     * The only chart of the custom DoubleMarkerLineChart type; the other three chart fields are
     * MPAndroidChart CandleStickChart views.
     */
    @NonNull
    public final DoubleMarkerLineChart chartDaily;

    /**
     * A nested binding that bind builds from the found loading View, so callers reach that
     * layout's children through it.
     */
    @NonNull
    public final ViewChartLoadingBinding chartLoadingLayout;

    /**
     * chartMonthly, chartWeekly and chartYearly share the CandleStickChart type, so mixing them up
     * compiles without complaint.
     */
    @NonNull
    public final CandleStickChart chartMonthly;

    @NonNull
    public final FrameLayout chartViewContainer;

    @NonNull
    public final CandleStickChart chartWeekly;

    @NonNull
    public final CandleStickChart chartYearly;

    @NonNull
    public final TextView dataPointTime;

    @NonNull
    public final LinearLayout dayDataSpLayout;

    /**
     * A ConstraintLayout Guideline is still a required lookup, so bind throws if no view with this
     * id is found.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView monitorTitle;

    @NonNull
    public final ImageView nextDate;

    @NonNull
    public final TextView normalBloodPressureRangeHint;

    @NonNull
    public final ImageView previousDate;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView selectedDate;

    @NonNull
    public final LinearLayout statisticLayout;

    @NonNull
    public final TextView subModuleData1;

    @NonNull
    public final TextView subModuleData2;

    @NonNull
    public final TextView subModuleData3;

    @NonNull
    public final TextView subModuleData4;

    @NonNull
    public final TextView subModuleDataLabel1;

    @NonNull
    public final TextView subModuleDataLabel2;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Takes thirty positional parameters: thirteen are TextView, three are CandleStickChart, three
     * are LinearLayout and two are ImageView. Swapping two of one type compiles but binds the
     * wrong views, so keep the order matched to the call at the end of bind.
     */
    public ActivityBloodPressureDataBinding(@NonNull LinearLayout rootView,
        @NonNull TextView aboutBloodPressure,
        @NonNull TextView adjustData, @NonNull ViewAppBarBinding appBar,
        @NonNull RecyclerView bloodPressureDataList, @NonNull TextView bottomHintDesc,
        @NonNull ConstraintLayout chartAndDataLayout, @NonNull DoubleMarkerLineChart chartDaily,
        @NonNull ViewChartLoadingBinding chartLoadingLayout,
        @NonNull CandleStickChart chartMonthly, @NonNull FrameLayout chartViewContainer,
        @NonNull CandleStickChart chartWeekly, @NonNull CandleStickChart chartYearly,
        @NonNull TextView dataPointTime, @NonNull LinearLayout dayDataSpLayout,
        @NonNull Guideline guideline, @NonNull TextView monitorTitle, @NonNull ImageView nextDate,
        @NonNull TextView normalBloodPressureRangeHint, @NonNull ImageView previousDate,
        @NonNull NestedScrollView scrollView, @NonNull TextView selectedDate,
        @NonNull LinearLayout statisticLayout, @NonNull TextView subModuleData1,
        @NonNull TextView subModuleData2, @NonNull TextView subModuleData3,
        @NonNull TextView subModuleData4, @NonNull TextView subModuleDataLabel1,
        @NonNull TextView subModuleDataLabel2, @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.aboutBloodPressure = aboutBloodPressure;
        this.adjustData = adjustData;
        this.appBar = appBar;
        this.bloodPressureDataList = bloodPressureDataList;
        this.bottomHintDesc = bottomHintDesc;
        this.chartAndDataLayout = chartAndDataLayout;
        this.chartDaily = chartDaily;
        this.chartLoadingLayout = chartLoadingLayout;
        this.chartMonthly = chartMonthly;
        this.chartViewContainer = chartViewContainer;
        this.chartWeekly = chartWeekly;
        this.chartYearly = chartYearly;
        this.dataPointTime = dataPointTime;
        this.dayDataSpLayout = dayDataSpLayout;
        this.guideline = guideline;
        this.monitorTitle = monitorTitle;
        this.nextDate = nextDate;
        this.normalBloodPressureRangeHint = normalBloodPressureRangeHint;
        this.previousDate = previousDate;
        this.scrollView = scrollView;
        this.selectedDate = selectedDate;
        this.statisticLayout = statisticLayout;
        this.subModuleData1 = subModuleData1;
        this.subModuleData2 = subModuleData2;
        this.subModuleData3 = subModuleData3;
        this.subModuleData4 = subModuleData4;
        this.subModuleDataLabel1 = subModuleDataLabel1;
        this.subModuleDataLabel2 = subModuleDataLabel2;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the tree is built detached and has no parent to
     * supply layout params.
     */
    @NonNull
    public static ActivityBloodPressureDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBloodPressureDataBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflated root rather than the parent comes back for
        // bind to cast. The parent, if any, only provides layout params until the explicit addView
        // below.
        View root = inflater.inflate(R.layout.activity_blood_pressure_data, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBloodPressureDataBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // id is assigned before each lookup, so a break leaves it naming the view that was
            // absent, and the first absence in this fixed order is the one reported.
            id = R.id.aboutBloodPressure;
            TextView aboutBloodPressure = ViewBindings.findChildViewById(rootView, id);
            if (aboutBloodPressure == null) {
                break missingId;
            }

            id = R.id.adjustData;
            TextView adjustData = ViewBindings.findChildViewById(rootView, id);
            if (adjustData == null) {
                break missingId;
            }

            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // The included app bar is found as a plain View and handed to ViewAppBarBinding.bind
            // to get its nested binding. The null check before it is what reports the include
            // itself as absent.
            ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

            id = R.id.bloodPressureDataList;
            RecyclerView bloodPressureDataList = ViewBindings.findChildViewById(rootView, id);
            if (bloodPressureDataList == null) {
                break missingId;
            }

            id = R.id.bottomHintDesc;
            TextView bottomHintDesc = ViewBindings.findChildViewById(rootView, id);
            if (bottomHintDesc == null) {
                break missingId;
            }

            id = R.id.chartAndDataLayout;
            ConstraintLayout chartAndDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartAndDataLayout == null) {
                break missingId;
            }

            id = R.id.chartDaily;
            DoubleMarkerLineChart chartDaily = ViewBindings.findChildViewById(rootView, id);
            if (chartDaily == null) {
                break missingId;
            }

            id = R.id.chartLoadingLayout;
            View chartLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (chartLoadingLayout == null) {
                break missingId;
            }
            // The same pattern applies to the chart loading layout: the constructor stores this
            // nested ViewChartLoadingBinding, not the View.
            ViewChartLoadingBinding binding_chartLoadingLayout = ViewChartLoadingBinding.bind(chartLoadingLayout);

            id = R.id.chartMonthly;
            CandleStickChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
            if (chartMonthly == null) {
                break missingId;
            }

            id = R.id.chartViewContainer;
            FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartViewContainer == null) {
                break missingId;
            }

            // Each time-range chart is its own required lookup, so a layout with chartMonthly but
            // no chartWeekly still fails here.
            id = R.id.chartWeekly;
            CandleStickChart chartWeekly = ViewBindings.findChildViewById(rootView, id);
            if (chartWeekly == null) {
                break missingId;
            }

            id = R.id.chartYearly;
            CandleStickChart chartYearly = ViewBindings.findChildViewById(rootView, id);
            if (chartYearly == null) {
                break missingId;
            }

            id = R.id.dataPointTime;
            TextView dataPointTime = ViewBindings.findChildViewById(rootView, id);
            if (dataPointTime == null) {
                break missingId;
            }

            id = R.id.dayDataSpLayout;
            LinearLayout dayDataSpLayout = ViewBindings.findChildViewById(rootView, id);
            if (dayDataSpLayout == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.monitorTitle;
            TextView monitorTitle = ViewBindings.findChildViewById(rootView, id);
            if (monitorTitle == null) {
                break missingId;
            }

            id = R.id.nextDate;
            ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
            if (nextDate == null) {
                break missingId;
            }

            id = R.id.normalBloodPressureRangeHint;
            TextView normalBloodPressureRangeHint = ViewBindings.findChildViewById(rootView, id);
            if (normalBloodPressureRangeHint == null) {
                break missingId;
            }

            id = R.id.previousDate;
            ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
            if (previousDate == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.selectedDate;
            TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
            if (selectedDate == null) {
                break missingId;
            }

            id = R.id.statisticLayout;
            LinearLayout statisticLayout = ViewBindings.findChildViewById(rootView, id);
            if (statisticLayout == null) {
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

            id = R.id.subModuleData3;
            TextView subModuleData3 = ViewBindings.findChildViewById(rootView, id);
            if (subModuleData3 == null) {
                break missingId;
            }

            id = R.id.subModuleData4;
            TextView subModuleData4 = ViewBindings.findChildViewById(rootView, id);
            if (subModuleData4 == null) {
                break missingId;
            }

            id = R.id.subModuleDataLabel1;
            TextView subModuleDataLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (subModuleDataLabel1 == null) {
                break missingId;
            }

            id = R.id.subModuleDataLabel2;
            TextView subModuleDataLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (subModuleDataLabel2 == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast throws ClassCastException for a
            // non-LinearLayout root, and unlike the blood fats summary binding, no separate field
            // aliases the root.
            return new ActivityBloodPressureDataBinding((LinearLayout) rootView, aboutBloodPressure,
                adjustData, binding_appBar, bloodPressureDataList, bottomHintDesc,
                chartAndDataLayout, chartDaily, binding_chartLoadingLayout, chartMonthly,
                chartViewContainer, chartWeekly, chartYearly, dataPointTime, dayDataSpLayout,
                guideline, monitorTitle, nextDate, normalBloodPressureRangeHint, previousDate,
                scrollView, selectedDate, statisticLayout, subModuleData1, subModuleData2,
                subModuleData3, subModuleData4, subModuleDataLabel1, subModuleDataLabel2, tabLayout);
        }
        // Example: with previousDate and tabLayout both absent, the break happens at previousDate
        // and id is R.id.previousDate. The message names just that resource, in the
        // package:type/entry form from getResourceName, and tabLayout is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
