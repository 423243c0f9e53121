/*
 * Checks that a sectioned adapter turns flat RecyclerView positions into header, item and footer
 * slots, one section after another. A small subclass reports fixed section sizes and which
 * sections have footers, and logs each bind as a tag, so binding every position in order shows the
 * flattened layout directly.
 */
package com.zenvolix.xintai.tools

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The supported-device list lays its sections out through this adapter (header, items, footer). */
@RunWith(RobolectricTestRunner::class)
class SectionedRecyclerViewAdapterTest {
    private class Holder : RecyclerView.ViewHolder(View(RuntimeEnvironment.getApplication()))

    private class Sections(val sizes: List<Int>, val footers: Set<Int>) :
        SectionedRecyclerViewAdapter<Holder, Holder, Holder>() {
        /**
         * Bind log in call order: "h" for a header, "i" for section.position, "f" for a footer.
         */
        val bound = mutableListOf<String>()
        override fun getSectionCount() = sizes.size
        override fun getItemCount(section: Int) = sizes[section]
        override fun hasFooter(section: Int) = section in footers
        override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int) = Holder()
        override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int) = Holder()
        override fun onCreateFooterViewHolder(parent: ViewGroup?, viewType: Int) = Holder()
        override fun onBindHeaderViewHolder(holder: Holder, section: Int) { bound += "h$section" }
        override fun onBindItemViewHolder(holder: Holder, section: Int, position: Int) { bound += "i$section.$position" }
        override fun onBindFooterViewHolder(holder: Holder?, section: Int) { bound += "f$section" }
    }

    @Test
    fun positionsRunSectionBySectionWithHeadersAndFooters() {
        // Two watches with a footer, then an empty section, then one monitor.
        val adapter = Sections(listOf(2, 0, 1), setOf(0))
        // Section 0 gives header, two items and footer (4), empty section 1 only its header (1),
        // section 2 header and one item (2): 4 + 1 + 2 = 7.
        assertEquals(7, adapter.itemCount)
        (0 until adapter.itemCount).forEach { adapter.onBindViewHolder(Holder(), it) }
        assertEquals(listOf("h0", "i0.0", "i0.1", "f0", "h1", "h2", "i2.0"), adapter.bound)
        // Position 4 is the header of the empty section and position 5 is the next header, so an
        // empty section still takes one slot.
        assertTrue(adapter.isHeader(4) && adapter.isHeader(5))
        assertTrue(adapter.isFooter(3))
        // Position 6 is section 2's single item.
        assertFalse(adapter.isHeader(6) || adapter.isFooter(6))
        // Headers and footers report their own view types, so they get their own holders.
        assertEquals(3, setOf(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(3)).size)
    }
}
