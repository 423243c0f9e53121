/*
 * Rows for BaseQuickAdapter get their views from a ViewBinding made by the subclass instead of
 * from a layout id, and each holder keeps that binding for convert to fill.
 */
package com.zenlenix.jkit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Layout id 0 goes to the base because onCreateDefViewHolder supplies the view from the binding.
 */
abstract class BaseBindingAdapter<T, VB : ViewBinding>(
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseBindingAdapter.BaseBindViewHolder<VB>>(0, data) {

    class BaseBindViewHolder<VB>(val binding: VB, view: View) : BaseViewHolder(view)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseBindViewHolder<VB> {
        val binding = createBinding(LayoutInflater.from(parent.context), parent)
        return BaseBindViewHolder(binding, binding.root)
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VB
}
