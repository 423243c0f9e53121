/*
 * Gives typed access to the three required children of the fragment_g_series_language_setting
 * layout: an included app bar, a text view and a frame layout. inflate creates the tree and calls
 * bind. bind resolves each id in turn and wraps the app bar in a ViewAppBarBinding. It either
 * returns the binding or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;

public final class FragmentGSeriesLanguageSettingBinding implements ViewBinding {
    /**
     * Value of getRoot; bind treats the view it is given as this LinearLayout by casting it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewAppBarBinding appBar;

    @NonNull
    public final TextView currentLanguage;

    @NonNull
    public final FrameLayout languageLayout;

    public FragmentGSeriesLanguageSettingBinding(@NonNull LinearLayout rootView,
            @NonNull ViewAppBarBinding appBar, @NonNull TextView currentLanguage,
            @NonNull FrameLayout languageLayout) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.currentLanguage = currentLanguage;
        this.languageLayout = languageLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGSeriesLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGSeriesLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_g_series_language_setting, parent, false);
        // With attachToParent true the root is added to parent here, so parent must be non-null in
        // that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGSeriesLanguageSettingBinding bind(@NonNull View rootView) {
        // Any missing child breaks out with the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // The app bar is kept as its own binding object, so callers use appBar's binding
            // rather than a plain View.
            ViewAppBarBinding binding_appBar = ViewAppBarBinding.bind(appBar);

            id = R.id.currentLanguage;
            TextView currentLanguage = ViewBindings.findChildViewById(rootView, id);
            if (currentLanguage == null) {
                break missingId;
            }

            id = R.id.languageLayout;
            FrameLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
            if (languageLayout == null) {
                break missingId;
            }

            // Reached only when all three lookups found a view; the cast fails if the layout root
            // is not a LinearLayout.
            return new FragmentGSeriesLanguageSettingBinding((LinearLayout) rootView, binding_appBar,
                    currentLanguage, languageLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
