package com.welvaria.za.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes in an activity, from the change of the window's
 * visible height (a change of more than 200 px counts).
 */
class SoftKeyBoardListener(activity: Activity) {

    interface OnSoftKeyBoardChangeListener {
        fun keyBoardShow(height: Int)
        fun keyBoardHide(height: Int)
    }

    private val rootView = activity.window.decorView
    private var visibleHeight = 0
    var listener: OnSoftKeyBoardChangeListener? = null

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val height = r.height()
        if (visibleHeight == 0) {
            visibleHeight = height
        } else if (visibleHeight - height > 200) {
            listener?.keyBoardShow(visibleHeight - height)
            visibleHeight = height
        } else if (height - visibleHeight > 200) {
            listener?.keyBoardHide(height - visibleHeight)
            visibleHeight = height
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun release() = rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
}
