/*
 * CommonFragment base whose createContentView builds a view binding, keeps it and returns its root
 * to onCreateView.
 */
package com.zenvolix.xintai.common

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * 支持viewBinding的Fragment
 */
abstract class CommonVBFragment<VB : ViewBinding> : CommonFragment() {

    private var _binding: VB? = null

    /** Subclasses read the binding as `binding` or `viewBinding`; both throw once it is cleared. */
    val binding: VB @JvmName("requireBinding") get() = getBinding()
    val viewBinding: VB @JvmName("requireViewBinding") get() = getBinding()
    val contentViewBinding: VB @JvmName("requireContentViewBinding") get() = getBinding()

    abstract fun initBinding(): VB

    fun getBinding(): VB = requireNotNull(_binding) { "The property of binding has been destroyed." }

    override fun createContentView(): View {
        return initBinding().let {
            // Each call replaces the stored binding, so a recreated view gets a fresh one.
            _binding = it
            it.root
        }
    }

    /**
     * The binding is cleared only on detach, not when the view is destroyed, so it stays readable
     * between onDestroyView and onDetach.
     */
    override fun onDetach() {
        super.onDetach()
        if (_binding != null) {
            _binding = null
        }
    }
}
