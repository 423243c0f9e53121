/*
 * Alarm list screen: an app bar with a title and an add icon, and a divided RecyclerView backed by
 * AlarmAdapter. initViews must create the adapter before initData uses it.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.content.Context
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesAlarmListBinding
import com.zenvolix.xintai.entity.WSeriesAlarm
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenlenix.jkit.adapter.BaseRecyclerAdapter
import com.zenlenix.jkit.adapter.ListAdapter

class WSeriesAlarmListFragment : CommonVBFragment<FragmentWSeriesAlarmListBinding>() {
    /**
     * Accessing this before initViews assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: AlarmAdapter

    override fun initBinding() = FragmentWSeriesAlarmListBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alarm_settings)
        setAppBarImage(R.drawable.ic_add)

        adapter = AlarmAdapter(supportActivity)
        viewBinding.wSeriesAlarmRecyclerView.adapter = adapter
        viewBinding.wSeriesAlarmRecyclerView.addDividerWithPadding()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        viewBindingAppBar?.rightButton?.setOnClickListener { }

        adapter.setOnItemClickListener { _, _, _ -> }
    }

    companion object {


        /**
         * Declared inside the companion object, so it holds no reference to the fragment and gets
         * its context through the constructor.
         */
        class AlarmAdapter(context: Context) : ListAdapter<WSeriesAlarm>(context, null) {
            /**
             * Every view type maps to this one row layout.
             */
            override fun getItemLayoutId(type: Int): Int = R.layout.item_rv_w_series_alarm

            override fun convertItem(holder: BaseRecyclerAdapter.Holder, position: Int, item: WSeriesAlarm) {

            }
        }
    }
}
