/*
 * Binds the activity_splash_screen layout: a ConstraintLayout root holding two text views, an
 * image and a CircleProgressBar. Inflation always creates the tree unattached, then optionally
 * adds it to the parent before calling bind. bind resolves the four children in a fixed order and
 * either returns a fully populated binding or throws for the first id it cannot find.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.CircleProgressBar;

public final class ActivitySplashScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView buildInfo;

    /**
     * Typed as the custom CircleProgressBar, so a view with this id of any other class fails the
     * assignment cast inside bind.
     */
    @NonNull
    public final CircleProgressBar countDownProgressBar;

    @NonNull
    public final TextView skipText;

    @NonNull
    public final ImageView splashScreenImage;

    public ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView buildInfo, @NonNull CircleProgressBar countDownProgressBar,
            @NonNull TextView skipText, @NonNull ImageView splashScreenImage) {
        this.rootView = rootView;
        this.buildInfo = buildInfo;
        this.countDownProgressBar = countDownProgressBar;
        this.skipText = skipText;
        this.splashScreenImage = splashScreenImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so the parent contributes only layout params; the
        // addView below attaches when requested and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a break exits this block id names the view
        // that was missing; e.g. if buildInfo and countDownProgressBar exist but skipText does
        // not, id equals R.id.skipText.
        missingId: {
            id = R.id.buildInfo;
            TextView buildInfo = ViewBindings.findChildViewById(rootView, id);
            if (buildInfo == null) {
                break missingId;
            }

            id = R.id.countDownProgressBar;
            CircleProgressBar countDownProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (countDownProgressBar == null) {
                break missingId;
            }

            id = R.id.skipText;
            TextView skipText = ViewBindings.findChildViewById(rootView, id);
            if (skipText == null) {
                break missingId;
            }

            id = R.id.splashScreenImage;
            ImageView splashScreenImage = ViewBindings.findChildViewById(rootView, id);
            if (splashScreenImage == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root must be a ConstraintLayout or
            // this cast throws ClassCastException.
            return new ActivitySplashScreenBinding((ConstraintLayout) rootView, buildInfo,
                    countDownProgressBar, skipText, splashScreenImage);
        }
        // The missing id is resolved to its full resource name and thrown as a
        // NullPointerException, so callers never receive a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
