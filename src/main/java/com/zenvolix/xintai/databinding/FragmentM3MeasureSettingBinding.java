/*
 * Holds typed references to the views of the fragment_m3_measure_setting layout: two ruler views
 * in their frame layouts, alert name, value and unit text pairs, a normal range tip, measure-now
 * and save text views, and two included layouts wrapped in their own bindings. Both inflate
 * overloads end in bind, and callers may also call bind directly on a root they inflated
 * themselves. bind looks up the seventeen required children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. A binding is therefore only built once
 * every child reference is present, and all fields are final and set once by the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.RulerView;

/**
 * A view binding class for the `fragment_m3_measure_setting.xml` layout file.
 */
public final class FragmentM3MeasureSettingBinding implements ViewBinding {
    /** Root view of the layout */
    @NonNull
    public final LinearLayout root;
    /** The layout for the first alert */
    @NonNull
    public final ConstraintLayout alertLayout1;

    /** The layout for the second alert */
    @NonNull
    public final ConstraintLayout alertLayout2;

    /** The name of the first alert */
    @NonNull
    public final TextView alertName1;

    /** The name of the second alert */
    @NonNull
    public final TextView alertName2;

    /** The value of the first alert */
    @NonNull
    public final TextView alertValue1;

    /** The value of the second alert */
    @NonNull
    public final TextView alertValue2;

    /** The AppBar view binding */
    @NonNull
    public final ViewAppBarBinding appBar;

    /** The text view for measuring now */
    @NonNull
    public final TextView measureNow;

    /** The measurement settings view binding */
    @NonNull
    public final ViewMeasureSettingBinding measureSetting;

    /** The text view for the normal range tip */
    @NonNull
    public final TextView normalRangeTip;

    /** The framelayout for the first ruler */
    @NonNull
    public final FrameLayout rulerLayout;

    /** The second framelayout for the ruler */
    @NonNull
    public final FrameLayout rulerLayout2;

    /** The first ruler view */
    @NonNull
    public final RulerView rulerView1;

    /** The second ruler view */
    @NonNull
    public final RulerView rulerView2;

    /** The text view for saving settings */
    @NonNull
    public final TextView saveSetting;

    /** The text view for the unit of the first value */
    @NonNull
    public final TextView valueUnit1;

    /** The text view for the unit of the second value */
    @NonNull
    public final TextView valueUnit2;

    public FragmentM3MeasureSettingBinding(
            @NonNull LinearLayout root,
            @NonNull ConstraintLayout alertLayout1,
            @NonNull ConstraintLayout alertLayout2,
            @NonNull TextView alertName1,
            @NonNull TextView alertName2,
            @NonNull TextView alertValue1,
            @NonNull TextView alertValue2,
            @NonNull ViewAppBarBinding appBar,
            @NonNull TextView measureNow,
            @NonNull ViewMeasureSettingBinding measureSetting,
            @NonNull TextView normalRangeTip,
            @NonNull FrameLayout rulerLayout,
            @NonNull FrameLayout rulerLayout2,
            @NonNull RulerView rulerView1,
            @NonNull RulerView rulerView2,
            @NonNull TextView saveSetting,
            @NonNull TextView valueUnit1,
            @NonNull TextView valueUnit2
    ) {
        /** Set the root view */
        this.root = root;

        /** Initialize all other views */
        this.alertLayout1 = alertLayout1;
        this.alertLayout2 = alertLayout2;
        this.alertName1 = alertName1;
        this.alertName2 = alertName2;
        this.alertValue1 = alertValue1;
        this.alertValue2 = alertValue2;
        // appBar and measureSetting hold bindings of included layouts rather than raw views, so
        // the views inside those layouts are reached through their own binding fields.
        this.appBar = appBar;
        this.measureNow = measureNow;
        this.measureSetting = measureSetting;
        this.normalRangeTip = normalRangeTip;
        this.rulerLayout = rulerLayout;
        this.rulerLayout2 = rulerLayout2;
        this.rulerView1 = rulerView1;
        this.rulerView2 = rulerView2;
        this.saveSetting = saveSetting;
        this.valueUnit1 = valueUnit1;
        this.valueUnit2 = valueUnit2;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers get the
     * concrete root without a cast; it is the same object bind received as rootView.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so the layout is inflated with no parent to resolve the root's layout_
     * attributes against, and nothing is attached.
     */
    @NonNull
    public static FragmentM3MeasureSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params for the inflated root unless attachToParent is true; in
     * that case parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentM3MeasureSettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        /** Inflate the layout and bind the data */
        View root = inflater.inflate(R.layout.fragment_m3_measure_setting, parent, false);
        // Attaching happens after inflation rather than through the inflater, because inflating
        // with attach set to true returns the parent instead of the layout root, and bind needs
        // the layout's own root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout root of this layout: the final cast throws
     * ClassCastException for any other root type. Each child is found with
     * ViewBindings.findChildViewById, which searches the views under rootView, and the first null
     * result ends the search.
     */
    @NonNull
    public static FragmentM3MeasureSettingBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found; Java's definite assignment is satisfied because every break follows an
        // assignment.
        int missingId;
        // The labeled block works as a forward jump: every break skips the return and lands on the
        // error path after the block, so reaching the return means all seventeen lookups
        // succeeded.
        findViewById:
        {
            missingId = R.id.alertLayout1;
            ConstraintLayout alertLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (alertLayout1 == null) {
                break findViewById;
            }
            missingId = R.id.alertLayout2;
            ConstraintLayout alertLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (alertLayout2 == null) {
                break findViewById;
            }
            // Example: if both alert layouts are found but alertName1 is not, missingId equals
            // R.id.alertName1 at this break, and the exception message ends with that id's
            // resource name.
            missingId = R.id.alertName1;
            TextView alertName1 = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (alertName1 == null) {
                break findViewById;
            }
            missingId = R.id.alertName2;
            TextView alertName2 = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (alertName2 == null) {
                break findViewById;
            }
            missingId = R.id.alertValue1;
            TextView alertValue1 = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (alertValue1 == null) {
                break findViewById;
            }
            missingId = R.id.alertValue2;
            TextView alertValue2 = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (alertValue2 == null) {
                break findViewById;
            }
            missingId = R.id.appBar;
            // The app bar is fetched as a plain View because it is an included layout; how its
            // root is typed is left to ViewAppBarBinding.bind.
            View appBar = ViewBindings.findChildViewById(rootView, missingId);
            if (appBar == null) {
                break findViewById;
            }
            // The constructor receives this wrapping binding, not the raw app bar view.
            ViewAppBarBinding appBarBinding = ViewAppBarBinding.bind(appBar);
            missingId = R.id.measureNow;
            TextView measureNow = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (measureNow == null) {
                break findViewById;
            }
            missingId = R.id.measureSetting;
            // Like appBar, this is an included layout, so it is found as a plain View and handed
            // to its own binding class.
            View measureSetting = ViewBindings.findChildViewById(rootView, missingId);
            if (measureSetting == null) {
                break findViewById;
            }
            ViewMeasureSettingBinding measureSettingBinding = ViewMeasureSettingBinding.bind(measureSetting);
            missingId = R.id.normalRangeTip;
            TextView normalRangeTip = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (normalRangeTip == null) {
                break findViewById;
            }
            missingId = R.id.rulerLayout;
            FrameLayout rulerLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (rulerLayout == null) {
                break findViewById;
            }
            missingId = R.id.rulerLayout2;
            FrameLayout rulerLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (rulerLayout2 == null) {
                break findViewById;
            }
            missingId = R.id.rulerView1;
            // RulerView is this project's own view class; a view of another class declared under
            // this id would fail the cast with ClassCastException rather than reach the
            // missing-view error.
            RulerView rulerView1 = (RulerView) ViewBindings.findChildViewById(rootView, missingId);
            if (rulerView1 == null) {
                break findViewById;
            }
            missingId = R.id.rulerView2;
            RulerView rulerView2 = (RulerView) ViewBindings.findChildViewById(rootView, missingId);
            if (rulerView2 == null) {
                break findViewById;
            }
            missingId = R.id.saveSetting;
            TextView saveSetting = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (saveSetting == null) {
                break findViewById;
            }
            missingId = R.id.valueUnit1;
            TextView valueUnit1 = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (valueUnit1 == null) {
                break findViewById;
            }
            missingId = R.id.valueUnit2;
            TextView valueUnit2 = (TextView) ViewBindings.findChildViewById(rootView, missingId);
            if (valueUnit2 == null) {
                break findViewById;
            }
            // Arguments follow the constructor's parameter order; swapping two views of the same
            // type, such as alertName1 and alertName2, would still compile but put each in the
            // other's field.
            return new FragmentM3MeasureSettingBinding(
                    (LinearLayout) rootView,
                    alertLayout1,
                    alertLayout2,
                    alertName1,
                    alertName2,
                    alertValue1,
                    alertValue2,
                    appBarBinding,
                    measureNow,
                    measureSettingBinding,
                    normalRangeTip,
                    rulerLayout,
                    rulerLayout2,
                    rulerView1,
                    rulerView2,
                    saveSetting,
                    valueUnit1,
                    valueUnit2
            );
        }
        /** Get the resource name of the missing view */
        String resourceName = rootView.getResources().getResourceName(missingId);
        // Only reached through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message, and throws Resources.NotFoundException if the
        // id is not known to these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
