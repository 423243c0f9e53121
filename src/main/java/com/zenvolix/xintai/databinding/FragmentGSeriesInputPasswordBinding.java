/*
 * Gives typed access to the views of the fragment_g_series_input_password layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and hand the root to bind. bind finds
 * each required child by id, wraps the collapse app bar in a ViewCollapseAppBarBinding and builds
 * the object, or throws if a child is absent. The resulting instance only keeps the references it
 * was given.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.zenvolix.xintai.view.VerificationCodeEditText;

public final class FragmentGSeriesInputPasswordBinding implements ViewBinding {
    /**
     * getRoot returns this; bind casts its argument to ConstraintLayout, so this binding works
     * only with that root type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView codeSentHint;

    @NonNull
    public final VerificationCodeEditText codeVerificationLayout;

    @NonNull
    public final ViewCollapseAppBarBinding collapseAppBar;

    @NonNull
    public final TextView confirm;

    public FragmentGSeriesInputPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView codeSentHint, @NonNull VerificationCodeEditText codeVerificationLayout,
            @NonNull ViewCollapseAppBarBinding collapseAppBar, @NonNull TextView confirm) {
        this.rootView = rootView;
        this.codeSentHint = codeSentHint;
        this.codeVerificationLayout = codeVerificationLayout;
        this.collapseAppBar = collapseAppBar;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGSeriesInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGSeriesInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the new root rather than the
        // parent, which is what bind expects; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_g_series_input_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGSeriesInputPasswordBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with the id of the view that was not found.
        int id;
        // Lookups run in the order written, so when several views are absent the error names the
        // first missing one among codeSentHint, codeVerificationLayout, collapseAppBar and
        // confirm.
        missingId: {
            id = R.id.codeSentHint;
            TextView codeSentHint = ViewBindings.findChildViewById(rootView, id);
            if (codeSentHint == null) {
                break missingId;
            }

            id = R.id.codeVerificationLayout;
            VerificationCodeEditText codeVerificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (codeVerificationLayout == null) {
                break missingId;
            }

            id = R.id.collapseAppBar;
            View collapseAppBar = ViewBindings.findChildViewById(rootView, id);
            if (collapseAppBar == null) {
                break missingId;
            }
            // Called only after the null check, so the nested binding always receives a view that
            // was found.
            ViewCollapseAppBarBinding binding_collapseAppBar = ViewCollapseAppBarBinding.bind(collapseAppBar);

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            return new FragmentGSeriesInputPasswordBinding((ConstraintLayout) rootView, codeSentHint,
                    codeVerificationLayout, binding_collapseAppBar, confirm);
        }
        // Resolves the failed id to its resource name; for example, a missing confirm view yields
        // a name ending in id/confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
