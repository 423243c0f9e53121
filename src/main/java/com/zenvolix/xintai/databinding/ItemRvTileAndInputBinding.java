/*
 * Implements ViewBinding for a FrameLayout root; getRoot returns the public, non-final rootView
 * field, which this class never assigns.
 */
package com.zenvolix.xintai.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRvTileAndInputBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
