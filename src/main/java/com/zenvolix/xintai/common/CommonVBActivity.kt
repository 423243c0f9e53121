/*
 * Activity base that creates its view binding when setViewLayout is asked for the content view and
 * keeps it until onDestroy.
 */
package com.zenvolix.xintai.common

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 支持viewBinding的Activity
 */
abstract class CommonVBActivity<VB : ViewBinding> : CommonActivity() {

    private var _binding: VB? = null

    /** Subclasses read the binding as `binding` or `viewBinding`; both throw once it is cleared. */
    val binding: VB @JvmName("requireBinding") get() = getBinding()
    val viewBinding: VB @JvmName("requireViewBinding") get() = getBinding()

    abstract fun initBinding(): VB

    /**
     * Returns null instead of throwing, for reads that may come after onDestroy.
     */
    fun getBindingOrNull() = _binding

    fun getBinding(): VB = requireNotNull(_binding) { "The property of binding has been destroyed." }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy, so reads during the superclass teardown still succeed.
        _binding = null
    }

    override fun setViewLayout(): View {
        return initBinding().let {
            _binding = it
            it.root
        }
    }

}
