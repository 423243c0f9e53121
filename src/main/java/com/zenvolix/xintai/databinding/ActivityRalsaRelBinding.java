/*
 * Binds the views of the stress summary layout into one object of typed, non-null references.
 * Callers either inflate the layout through one of the two inflate methods or pass an already
 * inflated root to bind. Both paths end in bind, which looks up every required child by resource
 * id in a fixed order. If all lookups succeed, the constructor stores each reference in a final
 * field and getRoot hands back the outer LinearLayout. If a child is absent, bind stops at the
 * first missing id and throws a NullPointerException naming it, so bind returns no half-filled
 * binding.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds final references fixed at construction. None is reassigned, so a binding keeps pointing at
 * the views it was built from even if the hierarchy later changes.
 */
public final class ActivityRalsaRelBinding implements ViewBinding {
    /**
     * The outer view of the layout. bind casts the view it was given to LinearLayout, so this is
     * that same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout anxietyCard;

    @NonNull
    public final TextView anxietyTestResult;

    @NonNull
    public final TextView anxietyTestValue;

    @NonNull
    public final TextView anxietyTitle;

    /**
     * Unlike the other fields, this holds a nested binding built from the included app bar view
     * rather than a View. Callers reach the app bar's children through it.
     */
    @NonNull
    public final ViewAppBarBinding appBar;

    @NonNull
    public final RecyclerView articleRecyclerView;

    @NonNull
    public final TextView avgPressureDesc;

    /**
     * A ConstraintLayout guideline, looked up like any other child. The layout must still contain
     * it under this id or bind fails.
     */
    @NonNull
    public final Guideline centerLine;

    /**
     * The daily chart is a BarChart while the weekly, monthly and yearly fields below are
     * LineChart. Code switching between periods cannot treat all four as the same class.
     */
    @NonNull
    public final BarChart chartDaily;

    @NonNull
    public final LineChart chartMonthly;

    @NonNull
    public final TextView chartSelectValue;

    @NonNull
    public final FrameLayout chartViewContainer;

    @NonNull
    public final LineChart chartWeekly;

    @NonNull
    public final LineChart chartYearly;

    @NonNull
    public final MaterialButton controlButton;

    @NonNull
    public final FlexboxLayout dataTypeLayout;

    @NonNull
    public final ConstraintLayout depressionCard;

    @NonNull
    public final TextView depressionTestResult;

    @NonNull
    public final TextView depressionTestValue;

    @NonNull
    public final TextView depressionTitle;

    @NonNull
    public final TextView labelHigh;

    @NonNull
    public final TextView labelMiddle;

    @NonNull
    public final TextView labelNormal;

    @NonNull
    public final TextView labelRelax;

    @NonNull
    public final TextView moreArticle;

    @NonNull
    public final TextView moreTest;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ImageButton nextDate;

    @NonNull
    public final TextView perHigh;

    @NonNull
    public final TextView perMiddle;

    @NonNull
    public final TextView perNormal;

    @NonNull
    public final TextView perRelax;

    @NonNull
    public final LinearLayout placeholderLayout;

    @NonNull
    public final ConstraintLayout pressureChartDataLayout;

    @NonNull
    public final TextView pressureMinMax;

    @NonNull
    public final PieChart pressurePieChart;

    @NonNull
    public final TextView pressureWiki;

    @NonNull
    public final ImageButton previousDate;

    @NonNull
    public final TextView selectValueDate;

    @NonNull
    public final TextView selectedDate;

    @NonNull
    public final ConstraintLayout statisticInfoCard;

    @NonNull
    public final MaterialButton syncStressData;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final FrameLayout tabLayoutParentLayout;

    @NonNull
    public final TextView titleAvgPressure;

    @NonNull
    public final TextView titleMinMax;

    @NonNull
    public final TextView titlePressure;

    @NonNull
    public final TextView titleTest;

    @NonNull
    public final TextView valueTip;

    /**
     * Only stores its arguments and performs no lookup or null check of its own. The non-null
     * guarantee on the fields comes from bind, which calls this only after every lookup has
     * succeeded.
     */
    public ActivityRalsaRelBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout anxietyCard, @NonNull TextView anxietyTestResult,
            @NonNull TextView anxietyTestValue, @NonNull TextView anxietyTitle,
            @NonNull ViewAppBarBinding appBar, @NonNull RecyclerView articleRecyclerView,
            @NonNull TextView avgPressureDesc, @NonNull Guideline centerLine,
            @NonNull BarChart chartDaily, @NonNull LineChart chartMonthly,
            @NonNull TextView chartSelectValue, @NonNull FrameLayout chartViewContainer,
            @NonNull LineChart chartWeekly, @NonNull LineChart chartYearly,
            @NonNull MaterialButton controlButton, @NonNull FlexboxLayout dataTypeLayout,
            @NonNull ConstraintLayout depressionCard, @NonNull TextView depressionTestResult,
            @NonNull TextView depressionTestValue, @NonNull TextView depressionTitle,
            @NonNull TextView labelHigh, @NonNull TextView labelMiddle,
            @NonNull TextView labelNormal, @NonNull TextView labelRelax,
            @NonNull TextView moreArticle, @NonNull TextView moreTest,
            @NonNull NestedScrollView nestedScrollView, @NonNull ImageButton nextDate,
            @NonNull TextView perHigh, @NonNull TextView perMiddle, @NonNull TextView perNormal,
            @NonNull TextView perRelax, @NonNull LinearLayout placeholderLayout,
            @NonNull ConstraintLayout pressureChartDataLayout, @NonNull TextView pressureMinMax,
            @NonNull PieChart pressurePieChart, @NonNull TextView pressureWiki,
            @NonNull ImageButton previousDate, @NonNull TextView selectValueDate,
            @NonNull TextView selectedDate, @NonNull ConstraintLayout statisticInfoCard,
            @NonNull MaterialButton syncStressData, @NonNull TabLayout tabLayout,
            @NonNull FrameLayout tabLayoutParentLayout, @NonNull TextView titleAvgPressure,
            @NonNull TextView titleMinMax, @NonNull TextView titlePressure,
            @NonNull TextView titleTest, @NonNull TextView valueTip) {
        this.rootView = rootView;
        this.anxietyCard = anxietyCard;
        this.anxietyTestResult = anxietyTestResult;
        this.anxietyTestValue = anxietyTestValue;
        this.anxietyTitle = anxietyTitle;
        this.appBar = appBar;
        this.articleRecyclerView = articleRecyclerView;
        this.avgPressureDesc = avgPressureDesc;
        this.centerLine = centerLine;
        this.chartDaily = chartDaily;
        this.chartMonthly = chartMonthly;
        this.chartSelectValue = chartSelectValue;
        this.chartViewContainer = chartViewContainer;
        this.chartWeekly = chartWeekly;
        this.chartYearly = chartYearly;
        this.controlButton = controlButton;
        this.dataTypeLayout = dataTypeLayout;
        this.depressionCard = depressionCard;
        this.depressionTestResult = depressionTestResult;
        this.depressionTestValue = depressionTestValue;
        this.depressionTitle = depressionTitle;
        this.labelHigh = labelHigh;
        this.labelMiddle = labelMiddle;
        this.labelNormal = labelNormal;
        this.labelRelax = labelRelax;
        this.moreArticle = moreArticle;
        this.moreTest = moreTest;
        this.nestedScrollView = nestedScrollView;
        this.nextDate = nextDate;
        this.perHigh = perHigh;
        this.perMiddle = perMiddle;
        this.perNormal = perNormal;
        this.perRelax = perRelax;
        this.placeholderLayout = placeholderLayout;
        this.pressureChartDataLayout = pressureChartDataLayout;
        this.pressureMinMax = pressureMinMax;
        this.pressurePieChart = pressurePieChart;
        this.pressureWiki = pressureWiki;
        this.previousDate = previousDate;
        this.selectValueDate = selectValueDate;
        this.selectedDate = selectedDate;
        this.statisticInfoCard = statisticInfoCard;
        this.syncStressData = syncStressData;
        this.tabLayout = tabLayout;
        this.tabLayoutParentLayout = tabLayoutParentLayout;
        this.titleAvgPressure = titleAvgPressure;
        this.titleMinMax = titleMinMax;
        this.titlePressure = titlePressure;
        this.titleTest = titleTest;
        this.valueTip = valueTip;
    }

    /**
     * Returns the same LinearLayout that was inflated or passed to bind, the view a host sets as
     * its content.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is
     * attached nowhere.
     */
    @NonNull
    public static ActivityRalsaRelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and false, so the addView branch
        // there is not taken on this path.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because the root is then
     * added to it with addView.
     */
    @NonNull
    public static ActivityRalsaRelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while asking the inflater not to attach lets it build layout params
        // matching the parent's type. Attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_stress_summary, parent, false);
        // Example: inflate(inflater, container, true) adds the new root as the last child of
        // container and then binds it. With false, the caller adds it later or not at all.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs on the fresh root whether or not it was attached. If a required id is
        // missing, the exception is thrown after the root may already sit inside the parent.
        return bind(root);
    }

    /**
     * Works on any already inflated copy of the layout. rootView must be a LinearLayout and must
     * contain every required id, otherwise this throws instead of returning.
     */
    @NonNull
    public static ActivityRalsaRelBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so when a lookup fails it still holds the id being searched
        // for and the error after the block can name it.
        int id;
        // A labeled block instead of separate error returns. Each failed lookup breaks out to the
        // shared error code after the block, while success returns from inside it.
        missingId: {
            id = R.id.anxietyCard;
            // A null result means the layout has no such child. Because the result is typed, a
            // view of another class under this id fails with ClassCastException on assignment
            // rather than yielding null.
            ConstraintLayout anxietyCard = ViewBindings.findChildViewById(rootView, id);
            if (anxietyCard == null) {
                // Lookups run in a fixed order and stop at the first miss. With both anxietyCard
                // and valueTip missing, only anxietyCard is reported.
                break missingId;
            }

            id = R.id.anxietyTestResult;
            TextView anxietyTestResult = ViewBindings.findChildViewById(rootView, id);
            if (anxietyTestResult == null) {
                break missingId;
            }

            id = R.id.anxietyTestValue;
            TextView anxietyTestValue = ViewBindings.findChildViewById(rootView, id);
            if (anxietyTestValue == null) {
                break missingId;
            }

            id = R.id.anxietyTitle;
            TextView anxietyTitle = ViewBindings.findChildViewById(rootView, id);
            if (anxietyTitle == null) {
                break missingId;
            }

            id = R.id.appBar;
            // Fetched as a plain View because only its presence is checked here; its contents are
            // bound in the next step.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Binds the included app bar through its own binding class. Any exception from that
            // call is thrown before the later ids below are checked.
            ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

            id = R.id.articleRecyclerView;
            RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (articleRecyclerView == null) {
                break missingId;
            }

            id = R.id.avgPressureDesc;
            TextView avgPressureDesc = ViewBindings.findChildViewById(rootView, id);
            if (avgPressureDesc == null) {
                break missingId;
            }

            id = R.id.centerLine;
            Guideline centerLine = ViewBindings.findChildViewById(rootView, id);
            if (centerLine == null) {
                break missingId;
            }

            id = R.id.chartDaily;
            BarChart chartDaily = ViewBindings.findChildViewById(rootView, id);
            if (chartDaily == null) {
                break missingId;
            }

            // The monthly, weekly and yearly LineChart lookups and the BarChart above are each
            // checked separately, so every one of these chart ids must exist in the layout.
            id = R.id.chartMonthly;
            LineChart chartMonthly = ViewBindings.findChildViewById(rootView, id);
            if (chartMonthly == null) {
                break missingId;
            }

            id = R.id.chartSelectValue;
            TextView chartSelectValue = ViewBindings.findChildViewById(rootView, id);
            if (chartSelectValue == null) {
                break missingId;
            }

            id = R.id.chartViewContainer;
            FrameLayout chartViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartViewContainer == null) {
                break missingId;
            }

            id = R.id.chartWeekly;
            LineChart chartWeekly = ViewBindings.findChildViewById(rootView, id);
            if (chartWeekly == null) {
                break missingId;
            }

            id = R.id.chartYearly;
            LineChart chartYearly = ViewBindings.findChildViewById(rootView, id);
            if (chartYearly == null) {
                break missingId;
            }

            id = R.id.controlButton;
            MaterialButton controlButton = ViewBindings.findChildViewById(rootView, id);
            if (controlButton == null) {
                break missingId;
            }

            id = R.id.dataTypeLayout;
            FlexboxLayout dataTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (dataTypeLayout == null) {
                break missingId;
            }

            id = R.id.depressionCard;
            ConstraintLayout depressionCard = ViewBindings.findChildViewById(rootView, id);
            if (depressionCard == null) {
                break missingId;
            }

            id = R.id.depressionTestResult;
            TextView depressionTestResult = ViewBindings.findChildViewById(rootView, id);
            if (depressionTestResult == null) {
                break missingId;
            }

            id = R.id.depressionTestValue;
            TextView depressionTestValue = ViewBindings.findChildViewById(rootView, id);
            if (depressionTestValue == null) {
                break missingId;
            }

            id = R.id.depressionTitle;
            TextView depressionTitle = ViewBindings.findChildViewById(rootView, id);
            if (depressionTitle == null) {
                break missingId;
            }

            id = R.id.labelHigh;
            TextView labelHigh = ViewBindings.findChildViewById(rootView, id);
            if (labelHigh == null) {
                break missingId;
            }

            id = R.id.labelMiddle;
            TextView labelMiddle = ViewBindings.findChildViewById(rootView, id);
            if (labelMiddle == null) {
                break missingId;
            }

            id = R.id.labelNormal;
            TextView labelNormal = ViewBindings.findChildViewById(rootView, id);
            if (labelNormal == null) {
                break missingId;
            }

            id = R.id.labelRelax;
            TextView labelRelax = ViewBindings.findChildViewById(rootView, id);
            if (labelRelax == null) {
                break missingId;
            }

            id = R.id.moreArticle;
            TextView moreArticle = ViewBindings.findChildViewById(rootView, id);
            if (moreArticle == null) {
                break missingId;
            }

            id = R.id.moreTest;
            TextView moreTest = ViewBindings.findChildViewById(rootView, id);
            if (moreTest == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            // The search reaches views at any depth below rootView, so none of these views has to
            // be a direct child of it.
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.nextDate;
            ImageButton nextDate = ViewBindings.findChildViewById(rootView, id);
            if (nextDate == null) {
                break missingId;
            }

            id = R.id.perHigh;
            TextView perHigh = ViewBindings.findChildViewById(rootView, id);
            if (perHigh == null) {
                break missingId;
            }

            id = R.id.perMiddle;
            TextView perMiddle = ViewBindings.findChildViewById(rootView, id);
            if (perMiddle == null) {
                break missingId;
            }

            id = R.id.perNormal;
            TextView perNormal = ViewBindings.findChildViewById(rootView, id);
            if (perNormal == null) {
                break missingId;
            }

            id = R.id.perRelax;
            TextView perRelax = ViewBindings.findChildViewById(rootView, id);
            if (perRelax == null) {
                break missingId;
            }

            id = R.id.placeholderLayout;
            LinearLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
            if (placeholderLayout == null) {
                break missingId;
            }

            id = R.id.pressureChartDataLayout;
            ConstraintLayout pressureChartDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (pressureChartDataLayout == null) {
                break missingId;
            }

            id = R.id.pressureMinMax;
            TextView pressureMinMax = ViewBindings.findChildViewById(rootView, id);
            if (pressureMinMax == null) {
                break missingId;
            }

            id = R.id.pressurePieChart;
            PieChart pressurePieChart = ViewBindings.findChildViewById(rootView, id);
            if (pressurePieChart == null) {
                break missingId;
            }

            id = R.id.pressureWiki;
            TextView pressureWiki = ViewBindings.findChildViewById(rootView, id);
            if (pressureWiki == null) {
                break missingId;
            }

            id = R.id.previousDate;
            ImageButton previousDate = ViewBindings.findChildViewById(rootView, id);
            if (previousDate == null) {
                break missingId;
            }

            id = R.id.selectValueDate;
            TextView selectValueDate = ViewBindings.findChildViewById(rootView, id);
            if (selectValueDate == null) {
                break missingId;
            }

            id = R.id.selectedDate;
            TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
            if (selectedDate == null) {
                break missingId;
            }

            id = R.id.statisticInfoCard;
            ConstraintLayout statisticInfoCard = ViewBindings.findChildViewById(rootView, id);
            if (statisticInfoCard == null) {
                break missingId;
            }

            // Buttons are found like any other view. This binding attaches no listeners, leaving
            // that to the code that uses it.
            id = R.id.syncStressData;
            MaterialButton syncStressData = ViewBindings.findChildViewById(rootView, id);
            if (syncStressData == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tabLayoutParentLayout;
            FrameLayout tabLayoutParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayoutParentLayout == null) {
                break missingId;
            }

            id = R.id.titleAvgPressure;
            TextView titleAvgPressure = ViewBindings.findChildViewById(rootView, id);
            if (titleAvgPressure == null) {
                break missingId;
            }

            id = R.id.titleMinMax;
            TextView titleMinMax = ViewBindings.findChildViewById(rootView, id);
            if (titleMinMax == null) {
                break missingId;
            }

            id = R.id.titlePressure;
            TextView titlePressure = ViewBindings.findChildViewById(rootView, id);
            if (titlePressure == null) {
                break missingId;
            }

            id = R.id.titleTest;
            TextView titleTest = ViewBindings.findChildViewById(rootView, id);
            if (titleTest == null) {
                break missingId;
            }

            // Last required id. Reaching the return below means every lookup returned non-null.
            id = R.id.valueTip;
            TextView valueTip = ViewBindings.findChildViewById(rootView, id);
            if (valueTip == null) {
                break missingId;
            }

            // The lookups above never check the root's own class. A root that is not a
            // LinearLayout passes them but fails here with ClassCastException.
            return new ActivityRalsaRelBinding((LinearLayout) rootView, anxietyCard,
                    anxietyTestResult, anxietyTestValue, anxietyTitle, binding_appBar,
                    articleRecyclerView, avgPressureDesc, centerLine, chartDaily, chartMonthly,
                    chartSelectValue, chartViewContainer, chartWeekly, chartYearly, controlButton,
                    dataTypeLayout, depressionCard, depressionTestResult, depressionTestValue,
                    depressionTitle, labelHigh, labelMiddle, labelNormal, labelRelax, moreArticle,
                    moreTest, nestedScrollView, nextDate, perHigh, perMiddle, perNormal, perRelax,
                    placeholderLayout, pressureChartDataLayout, pressureMinMax, pressurePieChart,
                    pressureWiki, previousDate, selectValueDate, selectedDate, statisticInfoCard,
                    syncStressData, tabLayout, tabLayoutParentLayout, titleAvgPressure,
                    titleMinMax, titlePressure, titleTest, valueTip);
        }
        // Reached only through a break. Turns the numeric id into its full resource name for the
        // message; an id unknown to these resources would make getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if the layout lacks pressureWiki, the message is "Missing required view with
        // ID:" followed by that id's package, type and entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
