/*
 * Maps flat RecyclerView positions onto (section, index) pairs and sends holder creation and
 * binding to the subclass's header, item and footer callbacks. Subclasses describe the sections
 * through getSectionCount, getItemCount(section) and hasFooter. locate walks those three on every
 * lookup, so they must agree with each other and with the data whenever RecyclerView asks.
 * getItemViewType turns the located index into one of three view types, and onCreateViewHolder
 * uses that type to choose which holder to build.
 */
package com.zenvolix.xintai.tools

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list cut into sections: each section shows a header row, its items, and a footer row when
 * hasFooter says so. Positions are laid out section by section in that order.
 */
@Suppress("UNCHECKED_CAST")
abstract class SectionedRecyclerViewAdapter<H : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder, F : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getSectionCount(): Int
    abstract fun getItemCount(section: Int): Int
    abstract fun hasFooter(section: Int): Boolean

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): H
    abstract fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): VH
    abstract fun onCreateFooterViewHolder(parent: ViewGroup?, viewType: Int): F?

    abstract fun onBindHeaderViewHolder(holder: H, section: Int)
    abstract fun onBindItemViewHolder(holder: VH, section: Int, position: Int)
    abstract fun onBindFooterViewHolder(holder: F?, section: Int)

    /** Where an adapter position falls: its section, and the item index (-1 header, -2 footer). */
    private fun locate(adapterPosition: Int): Pair<Int, Int> {
        // Walks the sections in order, with start as the first position of the current section.
        // Example: item counts [2, 0] and footers [true, false] put section 0 at positions 0 to 3
        // (header, items 0 and 1, footer) and section 1 at position 4 (header only).
        var start = 0
        for (section in 0 until getSectionCount()) {
            val items = getItemCount(section)
            val end = start + 1 + items + (if (hasFooter(section)) 1 else 0)
            if (adapterPosition < end) {
                val offset = adapterPosition - start
                return section to when {
                    offset == 0 -> HEADER
                    // Offsets 1 to items become item indexes 0 to items - 1; the only offset left
                    // past them is the footer.
                    offset <= items -> offset - 1
                    else -> FOOTER
                }
            }
            start = end
        }
        // Reached for a position at or past getItemCount(), such as 5 in the example above, and
        // for every position when there are no sections.
        throw IndexOutOfBoundsException("No section holds position $adapterPosition")
    }

    fun isHeader(position: Int) = locate(position).second == HEADER

    fun isFooter(position: Int) = locate(position).second == FOOTER

    /**
     * Each section counts a header even when it has no items, so the total is at least the section
     * count; the example above gives 5.
     */
    override fun getItemCount(): Int =
        (0 until getSectionCount()).sumOf { 1 + getItemCount(it) + (if (hasFooter(it)) 1 else 0) }

    override fun getItemViewType(position: Int): Int = when (locate(position).second) {
        HEADER -> TYPE_HEADER
        FOOTER -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_HEADER -> onCreateHeaderViewHolder(parent, viewType)
        // A section whose hasFooter is true needs onCreateFooterViewHolder to return a holder,
        // since null throws here.
        TYPE_FOOTER -> requireNotNull(onCreateFooterViewHolder(parent, viewType))
        else -> onCreateItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (section, index) = locate(position)
        when (index) {
            // The casts hold because getItemViewType and this method both go through locate, so
            // the holder built for a type is the kind bound here.
            HEADER -> onBindHeaderViewHolder(holder as H, section)
            FOOTER -> onBindFooterViewHolder(holder as F, section)
            else -> onBindItemViewHolder(holder as VH, section, index)
        }
    }

    /**
     * HEADER and FOOTER mark the indexes that locate returns, while the TYPE_ values are what
     * RecyclerView sees as view types.
     */
    private companion object {
        const val HEADER = -1
        const val FOOTER = -2
        const val TYPE_HEADER = -1
        const val TYPE_FOOTER = -2
        const val TYPE_ITEM = -3
    }
}
