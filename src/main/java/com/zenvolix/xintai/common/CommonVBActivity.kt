package com.zenvolix.xintai.common

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 支持viewBinding的Activity
 */
abstract class CommonVBActivity<VB : ViewBinding> : CommonActivity() {

    private var binding: VB? = null

    abstract fun initBinding(): VB

    fun getBindingOrNull() = binding

    fun getBinding(): VB = requireNotNull(binding) { "The property of binding has been destroyed." }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Stores the binding before returning its root, so getBinding works once the layout is set.
     * After onDestroy, getBinding throws and getBindingOrNull returns null.
     */
    override fun setViewLayout(): View {
        return initBinding().let {
            binding = it
            it.root
        }
    }

}
