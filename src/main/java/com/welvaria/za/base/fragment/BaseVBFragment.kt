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
     * The binding is cleared when the view is destroyed, and again on detach.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        if (binding != null) {
            binding = null
        }
    }
}
