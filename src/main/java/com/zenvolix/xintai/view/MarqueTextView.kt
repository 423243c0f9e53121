/*
 * Always reporting focus lets a marquee ellipsis keep running without real focus; both
 * constructors throw if the context is null.
 */
package com.zenvolix.xintai.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueTextView : AppCompatTextView{
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    /**
     * 控制自动跑马灯效果开始与否
     */
    override fun isFocused(): Boolean {
        return true
    }
}
