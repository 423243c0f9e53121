/*
 * Shows a bottom-anchored dialog of measurement settings, where each row holds a label resource,
 * an interval in minutes and an enabled flag; subclasses supply, record and persist the rows.
 * `loadData` fills the adapter from `loadMeasureItems` inside `runTask`, with a progress dialog
 * shown and then dismissed. Tapping a row opens a ruler for a new interval, and flipping a row's
 * switch changes its flag. Both report through `onSettingChanged`, which passes the row's other
 * values unchanged. The subclass keeps those changes until the next-step button runs
 * `saveSettings` and closes the dialog. The not-set-yet button closes the dialog only after
 * confirmation and posts `FreeMemberGiveEvent`.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.MeasureAdapter
import com.zenvolix.xintai.databinding.DialogFragmentInitDeviceSettingBinding
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnDialog
import org.greenrobot.eventbus.EventBus

abstract class DeviceMeasureSettingDialogFragment : CommonVBDialogFragment<DialogFragmentInitDeviceSettingBinding>() {

    lateinit var adapter: MeasureAdapter

    override fun initBinding(): DialogFragmentInitDeviceSettingBinding =
        DialogFragmentInitDeviceSettingBinding.inflate(layoutInflater)

    override fun onStart() {
        super.onStart()
        dialog?.also { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.also { window ->
                window.setLayout(AppStorage.instance.screenWidth, (AppStorage.instance.screenHeight * 0.8).toInt())
                window.setGravity(Gravity.BOTTOM)
            }

        }
    }

    override fun initView() {
        adapter = MeasureAdapter()
        viewBinding.switchRecyclerView.adapter = adapter
        viewBinding.switchRecyclerView.addDividerWithPadding()

        viewBinding.settingTitle.setText(R.string.auto_measure_and_duration)
        viewBinding.settingTip.setText(R.string.measure_setting_tip)
    }

    override fun loadData() {
        runTask(
            { adapter.setNewInstance(loadMeasureItems().toMutableList()) },
            null,
            { showProgressDialog(R.string.loading) },
            { dismissProgressDialog() }
        )
    }

    /** Items of the list: label string resource, interval in minutes, enabled. */
    abstract suspend fun loadMeasureItems(): List<Triple<Int, Int, Boolean>>

    abstract fun onSettingChanged(labelRes: Int, duration: Int, checked: Boolean)

    override fun setListeners() {
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Rows labelled `locate_setting` get a start value of 30 for the ruler; all other rows
            // get 10.
            val start = if (item.first == R.string.locate_setting) 30f else 10f
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute), start,
                480f, item.second.toFloat(), 10f, 6, true
            ) {
                // The picked value is truncated to whole minutes, and the enabled flag is the one
                // the row held when tapped.
                onSettingChanged(item.first, it.toInt(), item.third)
            }
        }

        adapter.onToggleListener = { entity, open ->
            onSettingChanged(entity.first, entity.second, open)
        }

        viewBinding.nextStep.setOnClickListener {
            // `dismiss` comes after `saveSettings` in the same block, so the dialog stays open
            // unless saving returns normally.
            runTask(
                { saveSettings(); dismiss() },
                null,
                { showProgressDialog(R.string.operating) },
                { dismissProgressDialog() }
            )

        }

        viewBinding.notSetYet.setOnClickListener {
            showAlertOnDialog(R.string.confirm_no_set_yet, confirm = {
                EventBus.getDefault().post(FreeMemberGiveEvent())
                dismiss()
            })
        }

    }

    abstract suspend fun saveSettings()

}
