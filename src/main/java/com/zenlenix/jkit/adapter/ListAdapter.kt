/*
 * Uses a MutableList as the collection: the count is its size, or 0 when it is null, and items are
 * read by index.
 */
package com.zenlenix.jkit.adapter

import android.content.Context

abstract class ListAdapter<E>(
    val context: Context,
    collection: MutableList<E>?,
    animationType: Int = -1) :
    BaseRecyclerAdapter<MutableList<E>, E>(collection, animationType) {

    override fun getItem(position: Int) = getData()!![position]
    override fun getItemCount() = getData()?.size ?: 0
}
