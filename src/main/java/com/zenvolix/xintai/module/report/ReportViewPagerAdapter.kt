/*
 * Feeds a fixed list of fragments to a ViewPager2 and returns the stored instance for each
 * position rather than creating a new one. getFragmentAt returns null when the index is out of
 * range or the fragment is not a CommonFragment.
 */
package com.zenvolix.xintai.module.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenvolix.xintai.common.CommonFragment

class ReportViewPagerAdapter(
    private val manager: FragmentManager,
    activity: FragmentActivity,
    fragments: List<Fragment>
) :
    FragmentStateAdapter(manager, activity.lifecycle) {

    private val fragments: MutableList<Fragment> = fragments.toMutableList()

    fun getFragmentAt(position: Int) = fragments.getOrNull(position) as? CommonFragment

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size
}
