package com.tallano.location.toolkit.core;

import android.content.Context;

/**
 * An object holds the {@link Context} of the application.
 */
public class AppContextHolder {
    /**
     * Starts false; nothing in this class switches it on.
     */
    public boolean enabled = false;

    public Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
