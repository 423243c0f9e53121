package com.zenvolix.xintai.common

import android.view.View

/**
 * Holds no state, so each view can take its own instance.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // Consumes the click so it does not fall through to the views behind
    }
}
