package com.zenvolix.xintai.common

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 支持viewBinding的Fragment
 */
abstract class CommonVBDeviceFragment<VB : ViewBinding> : HandleScanResultCommonFragment() {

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
     * The binding is dropped with the view. getBinding then throws until createContentView runs
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


}
