/*
 * A base fragment that builds its binding in onCreateView and releases it in onDestroyView. It
 * runs initView, initData and initEvent from onViewCreated, once the binding exists.
 */
package com.zenvolix.xintai.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class ViewBindingFragment<VB:ViewBinding>: Fragment()  {

    private var _binding:VB? = null

    /**
     * Throws NullPointerException if it is read before onCreateView or after onDestroyView.
     */
    val binding:VB get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(inflater,container)
        return binding.root
    }

    abstract fun createBinding(inflater: LayoutInflater,container: ViewGroup?):VB

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so clearing the binding here drops the old view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    open fun initView(){

    }

    open fun initData(){

    }

    open fun initEvent() {

    }
}
