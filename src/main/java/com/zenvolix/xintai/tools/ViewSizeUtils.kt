package com.zenvolix.xintai.tools

import android.view.View
import android.view.ViewGroup

object ViewSizeUtils {
    /** Takes the view out of whatever parent holds it, if any. */
    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    /** The view's height as it would measure with no limits (its measured height). */
    @JvmStatic
    fun getViewHeight(view: View?): Int {
        view ?: return 0
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return view.measuredHeight
    }
}
