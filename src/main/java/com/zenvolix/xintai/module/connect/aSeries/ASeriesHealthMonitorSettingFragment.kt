/*
 * Lists heart monitoring intervals, keeps the chosen one in DeviceSettingsCache and sends it
 * through ASeriesBleService.setAutoMeasure. The adapter is created in initViews, which must
 * therefore run before initData and initListeners. On load, initListeners snaps the cached
 * interval to a listed option, writes it back and sends it. Each later tap moves the selection,
 * sends the tapped value and saves it.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesHealthMonitorBinding
import com.zenvolix.xintai.module.adapter.IntervalAdapter
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.session2.DeviceSettingsCache

class ASeriesHealthMonitorSettingFragment :
    CommonVBFragment<FragmentASeriesHealthMonitorBinding>() {
    lateinit var adapter: IntervalAdapter
    /**
     * These are the selectable values, and initListeners maps stored intervals onto them by index,
     * so their order matters.
     */
    private val intervalOptions = arrayListOf(1, 5, 10, 15, 20)
    override fun initBinding(): FragmentASeriesHealthMonitorBinding =
        FragmentASeriesHealthMonitorBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.health_monitor)
        adapter = IntervalAdapter(intervalOptions)
        binding.recyclerView.addDividerWithPadding()
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val interval = this.adapter.getItem(position)
            this.adapter.selectedPosition = position
            this.adapter.notifyDataSetChanged()
            applyInterval(interval)
            DeviceSettingsCache.instance.setASeriesSettings(
                DeviceSettingsCache.instance.loadASeriesSettings().apply {
                    // This reads back the item at selectedPosition, which was just set to the
                    // tapped position, so it stores the same value that was sent above.
                    heartMonitoringIntervalTime =
                        this@ASeriesHealthMonitorSettingFragment.adapter.getItem(this@ASeriesHealthMonitorSettingFragment.adapter.selectedPosition)
                })
        }
    }

    override fun initListeners() {
        val interval =
            DeviceSettingsCache.instance.loadASeriesSettings().heartMonitoringIntervalTime
        // pick the option index that matches the stored interval
        adapter.selectedPosition = when {
            interval > 20 -> {
                intervalOptions.size - 1
            }

            interval < 5 -> {
                0
            }

            else -> {
                // Integer division by 5 gives the index: 5 goes to 1 (option 5), 12 to 2 (10), 19
                // to 3 (15) and 20 to 4 (20).
                interval / 5
            }
        }
        // The cache is rewritten with the snapped option, so a stored 12 becomes 10 before it is
        // sent below.
        DeviceSettingsCache.instance.setASeriesSettings(
            DeviceSettingsCache.instance.loadASeriesSettings().apply {
                heartMonitoringIntervalTime =
                    this@ASeriesHealthMonitorSettingFragment.adapter.getItem(this@ASeriesHealthMonitorSettingFragment.adapter.selectedPosition)
            })
        applyInterval(DeviceSettingsCache.instance.loadASeriesSettings().heartMonitoringIntervalTime)
    }

    private fun applyInterval(interval: Int) {
        ASeriesBleService.setAutoMeasure(
            interval,
        )
    }
}
