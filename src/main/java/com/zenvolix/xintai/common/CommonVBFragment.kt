package com.zenvolix.xintai.common

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 支持viewBinding的Fragment
 */
abstract class CommonVBFragment<VB : ViewBinding> : CommonFragment() {

    private var binding: VB? = null

    abstract fun initBinding(): VB

    fun getBinding(): VB = requireNotNull(binding) { "The property of binding has been destroyed." }

    override fun createContentView(): View {
        return initBinding().let {
            binding = it
            it.root
        }
    }

    /**
     * The binding is kept past onDestroyView and cleared only on detach. getBinding throws only
     * after onDetach, until createContentView runs again.
     */
    override fun onDetach() {
        super.onDetach()
        if (binding != null) {
            binding = null
        }
    }
}
