package com.welvaria.za.base.fragment

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class BaseVBFragment<V : ViewBinding> : BaseFragment() {

    protected var binding: V? = null

    override fun createView(): View {
        binding = initBinding()
        return binding!!.root
    }

    abstract fun initBinding(): V

    /**
     * The binding is cleared only on detach, so it stays set after the view is destroyed.
     */
    override fun onDetach() {
        super.onDetach()
        if (binding != null) {
            binding = null
        }
    }
}
