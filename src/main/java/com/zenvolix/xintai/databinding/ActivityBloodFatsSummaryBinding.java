/*
 * Wraps an inflated blood fats summary layout in a holder of typed, final references to its child
 * views, so callers avoid repeated view lookups. Callers either use one of the two inflate
 * overloads, which both end in bind, or call bind on a view tree they already have. bind looks
 * each required view up in a fixed order and, at the first one that is absent, throws a
 * NullPointerException naming that view's resource id. Only when every view is found does it call
 * the constructor. The app bar is an included layout whose views sit in their own nested binding
 * object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.BloodFatsIndicatorBar;

/**
 * Implements ViewBinding by returning the LinearLayout root from getRoot. Every field is final and
 * assigned once in the constructor, so a binding never changes which views it points to.
 */
public final class ActivityBloodFatsSummaryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds the same LinearLayout object as rootView, because bind passes the cast root view for
     * both constructor parameters.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView analyzeResult;

    @NonNull
    public final TextView analyzeTime;

    /**
     * A nested binding for the included app bar layout rather than a plain view; its own child
     * views are reached through this object.
     */
    @NonNull
    public final ViewAppBarBinding appBar;

    @NonNull
    public final RecyclerView articleRecyclerView;

    @NonNull
    public final FrameLayout articleTitleLayout;

    @NonNull
    public final TextView bfAnalyzeTitle;

    @NonNull
    public final BloodFatsIndicatorBar bfIndicatorBar;

    @NonNull
    public final TextView bfRatingTitle;

    @NonNull
    public final RecyclerView bloodFatsModuleList;

    @NonNull
    public final TextView evaluateButton;

    @NonNull
    public final RecyclerView evaluationList;

    @NonNull
    public final LinearLayout evaluationTitleLayout;

    @NonNull
    public final LinearLayout levelTextLayout;

    @NonNull
    public final TextView moreArticle;

    @NonNull
    public final TextView moreEvaluations;

    @NonNull
    public final ConstraintLayout ragingInfoLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView targetFromTip;

    /**
     * Parameters are positional, and four are LinearLayout and eight are TextView. Swapping two of
     * one type still compiles but wires views to the wrong fields. rootLayout comes after
     * evaluationTitleLayout here, so keep this order matched to the call at the end of bind rather
     * than to the field order.
     */
    public ActivityBloodFatsSummaryBinding(@NonNull LinearLayout rootView,
        @NonNull TextView analyzeResult,
        @NonNull TextView analyzeTime, @NonNull ViewAppBarBinding appBar,
        @NonNull RecyclerView articleRecyclerView, @NonNull FrameLayout articleTitleLayout,
        @NonNull TextView bfAnalyzeTitle, @NonNull BloodFatsIndicatorBar bfIndicatorBar,
        @NonNull TextView bfRatingTitle, @NonNull RecyclerView bloodFatsModuleList,
        @NonNull TextView evaluateButton, @NonNull RecyclerView evaluationList,
        @NonNull LinearLayout evaluationTitleLayout, @NonNull LinearLayout rootLayout,
        @NonNull LinearLayout levelTextLayout, @NonNull TextView moreArticle,
        @NonNull TextView moreEvaluations, @NonNull ConstraintLayout ragingInfoLayout,
        @NonNull NestedScrollView scrollView, @NonNull TextView targetFromTip) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.analyzeResult = analyzeResult;
        this.analyzeTime = analyzeTime;
        this.appBar = appBar;
        this.articleRecyclerView = articleRecyclerView;
        this.articleTitleLayout = articleTitleLayout;
        this.bfAnalyzeTitle = bfAnalyzeTitle;
        this.bfIndicatorBar = bfIndicatorBar;
        this.bfRatingTitle = bfRatingTitle;
        this.bloodFatsModuleList = bloodFatsModuleList;
        this.evaluateButton = evaluateButton;
        this.evaluationList = evaluationList;
        this.evaluationTitleLayout = evaluationTitleLayout;
        this.levelTextLayout = levelTextLayout;
        this.moreArticle = moreArticle;
        this.moreEvaluations = moreEvaluations;
        this.ragingInfoLayout = ragingInfoLayout;
        this.scrollView = scrollView;
        this.targetFromTip = targetFromTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): the layout is created detached, with no parent
     * to supply layout params.
     */
    @NonNull
    public static ActivityBloodFatsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBloodFatsSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned View is the layout's own root rather than
        // the parent, and bind gets the LinearLayout it casts. The parent is still passed so its
        // layout params apply, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_blood_fats_summary, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here, before any
            // binding is made.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBloodFatsSummaryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Each id is stored before its lookup, so when a break leaves the block, id still
            // holds the id of the view that was not found.
            id = R.id.analyzeResult;
            TextView analyzeResult = ViewBindings.findChildViewById(rootView, id);
            if (analyzeResult == null) {
                break missingId;
            }

            id = R.id.analyzeTime;
            TextView analyzeTime = ViewBindings.findChildViewById(rootView, id);
            if (analyzeTime == null) {
                break missingId;
            }

            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // The app bar is found as a plain View and handed to ViewAppBarBinding.bind to build
            // the nested binding that the constructor stores.
            ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

            id = R.id.articleRecyclerView;
            RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (articleRecyclerView == null) {
                break missingId;
            }

            id = R.id.articleTitleLayout;
            FrameLayout articleTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (articleTitleLayout == null) {
                break missingId;
            }

            id = R.id.bfAnalyzeTitle;
            TextView bfAnalyzeTitle = ViewBindings.findChildViewById(rootView, id);
            if (bfAnalyzeTitle == null) {
                break missingId;
            }

            id = R.id.bfIndicatorBar;
            BloodFatsIndicatorBar bfIndicatorBar = ViewBindings.findChildViewById(rootView, id);
            if (bfIndicatorBar == null) {
                break missingId;
            }

            id = R.id.bfRatingTitle;
            TextView bfRatingTitle = ViewBindings.findChildViewById(rootView, id);
            if (bfRatingTitle == null) {
                break missingId;
            }

            id = R.id.bloodFatsModuleList;
            RecyclerView bloodFatsModuleList = ViewBindings.findChildViewById(rootView, id);
            if (bloodFatsModuleList == null) {
                break missingId;
            }

            id = R.id.evaluateButton;
            TextView evaluateButton = ViewBindings.findChildViewById(rootView, id);
            if (evaluateButton == null) {
                break missingId;
            }

            id = R.id.evaluationList;
            RecyclerView evaluationList = ViewBindings.findChildViewById(rootView, id);
            if (evaluationList == null) {
                break missingId;
            }

            id = R.id.evaluationTitleLayout;
            LinearLayout evaluationTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (evaluationTitleLayout == null) {
                break missingId;
            }

            // The root itself doubles as rootLayout, and this cast throws ClassCastException if
            // the root is not a LinearLayout. Because the cast sits after the
            // evaluationTitleLayout check, any absent view checked before it is reported first.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.levelTextLayout;
            LinearLayout levelTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (levelTextLayout == null) {
                break missingId;
            }

            id = R.id.moreArticle;
            TextView moreArticle = ViewBindings.findChildViewById(rootView, id);
            if (moreArticle == null) {
                break missingId;
            }

            id = R.id.moreEvaluations;
            TextView moreEvaluations = ViewBindings.findChildViewById(rootView, id);
            if (moreEvaluations == null) {
                break missingId;
            }

            id = R.id.ragingInfoLayout;
            ConstraintLayout ragingInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (ragingInfoLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.targetFromTip;
            TextView targetFromTip = ViewBindings.findChildViewById(rootView, id);
            if (targetFromTip == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again for the rootView
            // parameter, so rootView and rootLayout refer to one object.
            return new ActivityBloodFatsSummaryBinding((LinearLayout) rootView,
                analyzeResult, analyzeTime, binding_appBar, articleRecyclerView, articleTitleLayout,
                bfAnalyzeTitle, bfIndicatorBar, bfRatingTitle, bloodFatsModuleList, evaluateButton,
                evaluationList, evaluationTitleLayout, rootLayout, levelTextLayout, moreArticle,
                moreEvaluations, ragingInfoLayout, scrollView, targetFromTip);
        }
        // Example: if analyzeTime and moreArticle are both absent, the block breaks at analyzeTime
        // and id is R.id.analyzeTime. The message names only that resource, in the
        // package:type/entry form that getResourceName returns, and moreArticle is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
