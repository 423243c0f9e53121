/*
 * Adapts a collection C of items E to a RecyclerView: subclasses supply the layout for each type,
 * item lookup and binding, while this class inflates rows, wires click callbacks, can animate rows
 * on first appearance and reports count changes. Attaching registers a data observer and a scroll
 * listener, and detaching removes them. setData swaps the collection, then either redraws every
 * row or dispatches a DiffUtil result.
 */
package com.zenlenix.jkit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util4.ChartStyleHelper
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions
import kotlinx.android.extensions.LayoutContainer

abstract class BaseRecyclerAdapter<C, E>(
    collection: C?,
    animationType: Int) : RecyclerView.Adapter<BaseRecyclerAdapter.Holder>() {
    private var itemClickListener: ((view: View, position: Int, id: Long) -> Unit)? = null
    private var itemLongClickListener: ((view: View, position: Int, id: Long) -> Boolean)? = null
    private var itemCountListener: ((size: Int) -> Unit)? = null
    private var dataObserver: RecyclerView.AdapterDataObserver? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var data: C? = collection
    /**
     * 1 calls ChartStyleHelper.fadeIn and 2 calls slideIn. Other positive values bind without
     * animation, and 0 or less skips runAnimation entirely.
     */
    private var animationType = animationType

    private var animationEnabled = true
    /**
     * Highest position animated so far. It starts at -1 so that position 0 qualifies.
     */
    private var lastPosition = -1

    /**
     * type is the viewType from onCreateViewHolder; getItemViewType is not overridden here, so it
     * is 0 unless a subclass overrides it.
     */
    abstract fun getItemLayoutId(type: Int): Int

    abstract fun convertItem(holder: Holder, position: Int, item: E)

    fun getData() = data

    fun getItemCountListener() = itemCountListener

    abstract fun getItem(position: Int): E

    fun setOnItemClickListener(listener: ((view: View, position: Int, id: Long) -> Unit)?) {
        itemClickListener = listener
    }

    fun setOnItemLongClickListener(listener: ((view: View, position: Int, id: Long) -> Boolean)?) {
        itemLongClickListener = listener
    }

    fun setItemCountListener(listener: ((size: Int) -> Unit)?) {
        itemCountListener = listener
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        convertItem(holder, position, getItem(position))
        if (animationType > 0) {
            runAnimation(holder.containerView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(
            LayoutInflater.from(parent.context).inflate(getItemLayoutId(viewType), parent, false), viewType)
        // Position is read when the click happens, so the listeners stay correct after the holder
        // is recycled or moved without being set again.
        holder.containerView.setOnClickListener { view -> handleItemClick(holder, this, view) }
        holder.containerView.setOnLongClickListener { view -> handleItemLongClick(holder, this, view) }
        return holder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        //Add data observer
        if (dataObserver == null) {
            dataObserver = object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Only full onChanged notifications reach the listener, as with
                    // notifyDataSetChanged from setData; the range events that DiffUtil dispatches
                    // do not.
                    itemCountListener?.invoke(itemCount)
                }
            }
        }
        // The observer is created once and then reused, so detaching and attaching again registers
        // the same object.
        registerAdapterDataObserver(dataObserver!!)
        //Disable anim when scrolling
        if (scrollListener == null) scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                setAnimationEnabled(this@BaseRecyclerAdapter, false)
                super.onScrollStateChanged(recyclerView, newState)
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        //Remove data observer
        val updateObserver = dataObserver
        if (updateObserver != null) {
            // Android's observable throws IllegalStateException for an observer that is not
            // registered; the catch logs it so detach completes.
            try {
                unregisterAdapterDataObserver(updateObserver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun runAnimation(rootView: View, position: Int) {
        // Example: first binds of rows 0 to 7 animate and leave lastPosition at 7. Rebinding 3
        // later skips the animation, and binding 8 animates.
        if (position > lastPosition) {
            when (animationType) {
                1 -> ChartStyleHelper.fadeIn(rootView, if (animationEnabled) position else -1)
                2 -> ChartStyleHelper.slideIn(rootView, if (animationEnabled) position else -1)
            }
            lastPosition = position
        }
    }

    fun setData(data: C?, diffCallback: DiffUtil.Callback? = null, detectMoves: Boolean = true) {
        // data is replaced before the diff runs, so the callback has to hold the old list itself.
        this.data = data
        if (diffCallback == null) notifyDataSetChanged() else {
            // calculateDiff runs on the calling thread; detectMoves lets the result report moves
            // instead of a removal plus an insertion.
            val result = DiffUtil.calculateDiff(diffCallback, detectMoves)
            result.dispatchUpdatesTo(this)
        }
    }

    companion object {
        private fun setAnimationEnabled(adapter: BaseRecyclerAdapter<*, *>, enabled: Boolean) {
            adapter.animationEnabled = enabled
        }

        private fun handleItemClick(holder: Holder, adapter: BaseRecyclerAdapter<*, *>, view: View) {
            val position = holder.bindingAdapterPosition
            // NO_POSITION means the holder no longer maps to an item, for example during removal,
            // so the click is dropped.
            if (position == RecyclerView.NO_POSITION) return
            adapter.itemClickListener?.invoke(view, position, adapter.getItemId(position))
        }

        private fun handleItemLongClick(holder: Holder, adapter: BaseRecyclerAdapter<*, *>, view: View): Boolean {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return false
            // With no listener it returns false, which leaves the long click unconsumed.
            return adapter.itemLongClickListener?.invoke(view, position, adapter.getItemId(position)) ?: false

        }
    }

    /**
     * The kotlinx extensions cache view lookups on containerView in a sparse array; viewType lets
     * convertItem tell row types apart.
     */
    @ContainerOptions(cache = CacheImplementation.SPARSE_ARRAY)
    class Holder(override val containerView: View, val viewType: Int) : RecyclerView.ViewHolder(containerView), LayoutContainer
}
