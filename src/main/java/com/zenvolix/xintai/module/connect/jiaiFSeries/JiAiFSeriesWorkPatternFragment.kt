/*
 * Lists three work modes, marks the current one and lets the user switch to another. The current
 * mode comes from cached settings and is passed to the adapter when it is built. A tap turns the
 * row position into a mode and sends two device commands: the display pattern, then the wake-up
 * alarm interval. The fragment's state and highlight change only after both commands return.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesWorkPatternBinding
import com.zenvolix.xintai.module.adapter.WorkPatternAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding

class JiAiFSeriesWorkPatternFragment : CommonVBFragment<FragmentJiaiSeriesWorkPatternBinding>() {
    private val argumentLazy = lazy {
        arguments?.getString("arg1")
    }
    /**
     * Any non-empty "arg1" makes readWorkMode use the settings copy instead of the live settings.
     */
    private val argument by argumentLazy
    /**
     * The mode is 1-based and defaults to 1 when no cached settings exist.
     */
    private var currentWorkMode: Int = 1
    private lateinit var adapter: WorkPatternAdapter

    /**
     * Row order fixes the mode numbers: index 0 to 2 becomes mode 1 to 3.
     */
    private val workModes = mutableListOf(
        Pair(R.string.normal_mode, R.string.normal_mode_desc),
        Pair(R.string.power_saving_mode, R.string.save_power_mode_desc),
        Pair(R.string.emergency_mode, R.string.emergency_mode_desc)
    )

    override fun initBinding(): FragmentJiaiSeriesWorkPatternBinding {
        return FragmentJiaiSeriesWorkPatternBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.work_pattern)
        // This must run before the adapter is built, because the adapter takes currentWorkMode in
        // its constructor.
        readWorkMode()
        adapter = WorkPatternAdapter(currentWorkMode)
        viewBinding.workPatternRecyclerView.adapter = adapter
        viewBinding.workPatternRecyclerView.addDividerWithPadding()
    }

    override fun initData() {
        adapter.setNewInstance(workModes)
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        adapter.setOnItemClickListener { _, _, position ->
            runTask(this, {
                // Work modes are numbered from 1, list positions from 0
                val mode = position + 1
                if (currentWorkMode == mode) {
                    // Tapping the mode already selected sends no command.
                    return@runTask
                }
                DeviceCommands.setDisplayPattern(mode)
                // Upload interval in seconds for the selected mode
                DeviceCommands.setWakeUpAlarm(
                    1,
                    when (mode) {
                        // For example, tapping the second row gives mode 2, which sets an interval
                        // of 3600 seconds. Any other mode falls back to 900.
                        1 -> 15 * 60
                        2 -> 60 * 60
                        3 -> 60
                        else -> 15 * 60
                    }, false
                )
                Toaster.showText(R.string.modify_success)
                // If either command throws, these lines are skipped and the old mode and highlight
                // stay.
                currentWorkMode = mode
                // The adapter gets the 1-based mode, the same kind of value its constructor
                // received.
                adapter.workPatternIndex = mode
                adapter.notifyDataSetChanged()
            }, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    private fun readWorkMode() {
        val settings = if (argument.isNullOrEmpty())
            DeviceSettingsCache.getJiAiSettings()
        else DeviceSettingsCache.getJiAiSettingsCopy()
        currentWorkMode = settings?.workMode ?: 1
    }
}
