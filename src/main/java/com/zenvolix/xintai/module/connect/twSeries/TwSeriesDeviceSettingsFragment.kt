/*
 * Shows the settings screen for a connected TW-series device: a header with its picture, name,
 * IMEI and battery, then an expandable list of function groups whose rows open sub-screens, flip
 * switches or send remote commands. initViews builds the fixed group list and hands the same list
 * to the adapter. initData wires clicks and toggles to that adapter and list, so initViews must
 * have assigned both first. Each resume, and each time the fragment is shown again, reloads
 * settings from DeviceManager: the alert config goes into a field and the TW settings go into
 * DeviceSettingsCache, after which the header and toggle rows are refreshed. Sub-screens opened
 * from the list get thresholds and switches read from the most recently loaded alert config.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentDeviceSettingsBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.DeviceFunction
import com.zenvolix.xintai.entity.DeviceFunctionGroup
import com.zenvolix.xintai.module.connect.DeviceFunctionAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesLocationFenceFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.AddressResolver
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.wz.location.map.model.LatLng
import app.session2.DeviceSettingsCache
import device.DeviceManager
import app.util4.Toaster

class TwSeriesDeviceSettingsFragment : CommonVBFragment<FragmentDeviceSettingsBinding>() {

    /**
     * Wrapped by the expandable item manager before it reaches the RecyclerView; loadSettings
     * calls notifyDataSetChanged on it after changing toggle states.
     */
    private lateinit var adapter: DeviceFunctionAdapter
    /**
     * The same list instance is passed to the adapter, so setting a child's toggleState here
     * changes what the adapter draws. Click positions index into it by group, then by child.
     */
    private lateinit var functionList: List<DeviceFunctionGroup>
    /**
     * Stays null until the first loadSettings finishes. Before that, the alert screen gets zeros
     * and the threshold screens get null arguments.
     */
    private var alertConfig: AlertConfig? = null

    override fun initBinding(): FragmentDeviceSettingsBinding =
        FragmentDeviceSettingsBinding.inflate(layoutInflater)

    override fun initViews() {
        val gl = ImageLoader.withFragment(this)
        // The picture path and the name come from DeviceSettingsCache, not from the settings
        // loaded later.
        ImageLoader.loadUrl(gl, DeviceSettingsCache.device?.picturePath).into(viewBinding.deviceFace)
        viewBinding.deviceModel.text = DeviceSettingsCache.deviceNameTenth
        // No saved state is passed in, so the groups do not restore an earlier expand or collapse
        // state; expandAll below opens every group.
        val manager = RecyclerViewExpandableItemManager(null)
        functionList = buildFunctionGroups()
        adapter = DeviceFunctionAdapter(functionList)
        viewBinding.functionRecyclerView.adapter = manager.createWrappedAdapter(adapter)
        (viewBinding.functionRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        manager.attachRecyclerView(viewBinding.functionRecyclerView)
        manager.expandAll()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so changes made in a sub-screen show up when the user comes
        // back.
        runTask(lifecycleScope) {
            loadSettings()
        }
    }

    /**
     * Group ids run 0 to 3, and child ids carry the group number as a prefix, e.g. 21 to 29 and
     * then 210 for the tenth settings row. Click handling matches rows by nameRes, not by id. The
     * sos_sms and calling_limit_switch rows take extra positional flags, and they are the rows
     * whose toggleState loadSettings sets.
     */
    private fun buildFunctionGroups(): MutableList<DeviceFunctionGroup> = mutableListOf(
        DeviceFunctionGroup(
            id = 0,
            groupNameRes = R.string.notifications_and_reminders,
            children = listOf(
                DeviceFunction(0, R.string.alert_reminder),
                DeviceFunction(1, R.string.alarm_settings),
            )
        ),
        DeviceFunctionGroup(
            id = 1,
            groupNameRes = R.string.routine_function,
            children = listOf(
                DeviceFunction(10, R.string.contact_and_sos),
                DeviceFunction(11, R.string.check_foot_print),
                DeviceFunction(12, R.string.scene_mode),
            )
        ),
        DeviceFunctionGroup(
            id = 2,
            groupNameRes = R.string.setting,
            children = listOf(
                DeviceFunction(21, R.string.locate_setting),
                DeviceFunction(22, R.string.tw_hr_and_brilevio_interval),
                DeviceFunction(23, R.string.temp_interval_switch),
                DeviceFunction(24, R.string.step_setting),
                DeviceFunction(25, R.string.get_step_count, hasSubMenu = false),
                DeviceFunction(26, R.string.sos_sms, false, true, false),
                DeviceFunction(
                    27,
                    R.string.calling_limit_switch,
                    false,
                    true,
                    false
                ),
                DeviceFunction(28, R.string.incoming_call_mode),
                DeviceFunction(29, R.string.video_call_set),
                DeviceFunction(210, R.string.fence_setting),
            )
        ),
        DeviceFunctionGroup(
            id = 3,
            groupNameRes = R.string.other,
            children = listOf(
                DeviceFunction(30, R.string.find_device, hasSubMenu = false),
                DeviceFunction(31, R.string.restart_device, hasSubMenu = false),
                DeviceFunction(32, R.string.remote_shut_down, hasSubMenu = false),
            )
        )
    )

    /**
     * Dispatches on the row's string resource, so any two rows that share a nameRes take the same
     * branch. The sos_sms and calling_limit_switch rows do nothing on click; their switches are
     * handled by onToggleListener in initData.
     */
    private fun onFunctionClick(menu: DeviceFunction) {
        when (menu.nameRes) {
            R.string.locate_setting -> start(TwSeriesLocationFragment())
            R.string.contact_and_sos -> start(TwSeriesContactsFragment())
            R.string.sos_sms -> {}
            R.string.temp_interval_switch -> start(TwSeriesTempSetFragment().apply {
                // arg1 and arg2 carry the maximum and minimum thresholds from alertConfig; both
                // are null if settings have not loaded yet.
                arguments = bundleOf("arg1" to alertConfig?.twMax, "arg2" to alertConfig?.twMin)
            })

            R.string.alert_reminder -> {
                // The order is heart, tw, spo2, fence, and the receiving screen reads them by
                // position. With no config loaded the array is [0, 0, 0, 0].
                val list = intArrayOf(
                    alertConfig?.heartSwitch ?: 0,
                    alertConfig?.twSwitch ?: 0,
                    alertConfig?.spo2Switch ?: 0,
                    alertConfig?.fenceSwitch ?: 0,
                )
                start(TWSeriesAlertSettingFragment().apply {
                    arguments = bundleOf("arg1" to list)
                })
            }

            R.string.alarm_settings -> start(TwSeriesAlarmFragment())

            R.string.tw_hr_and_brilevio_interval -> start(TwSeriesHrAndBrilevioSetFragment().apply {
                // Three thresholds are passed under positional keys: heart maximum, heart minimum,
                // then spo2 minimum.
                arguments = bundleOf(
                    "arg1" to alertConfig?.heartMax,
                    "arg2" to alertConfig?.heartMin,
                    "arg3" to alertConfig?.spo2Min
                )
            })

            R.string.calling_limit_switch -> {}
            R.string.incoming_call_mode -> start(TwSeriesIncomingCallFragment())
            R.string.scene_mode -> {
                start(TwSeriesProfileModeFragment())
            }

            // Shown as a dialog on the parent fragment manager with no tag, rather than pushed
            // with start like the other screens.
            R.string.video_call_set -> TwVideoCallDialogFragment().apply {
                setStyle(
                    DialogFragment.STYLE_NO_FRAME,
                    R.style.DialogFragmentTheme
                )
            }.show(parentFragmentManager, null)

            R.string.check_foot_print -> start(TwSeriesFootPrintMapFragment())
            R.string.step_setting -> start(TwSeriesStepSetFragment())
            R.string.get_step_count -> {
                // The toast runs only after sendInstruction returns; if the send throws, the next
                // line is skipped and no "sent" message appears.
                runTask({
                    DeviceManager.sendInstruction(false, 7)
                    Toaster.showMessage(R.string.command_sent)
                })
            }

            R.string.find_device -> {
                runTask({
                    DeviceManager.sendInstruction(false, 6)
                    Toaster.showMessage(R.string.find_command_sent_with_ring)
                })
            }

            R.string.restart_device -> {
                restartDevice()
            }

            R.string.remote_shut_down -> {
                powerOff()
            }

            R.string.fence_setting ->{
                start(FSeriesLocationFenceFragment())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private suspend fun loadSettings() {
        // Suspends until the settings arrive. alertConfig and the cached TW settings are
        // overwritten on every call, including calls made after each toggle change.
        val setting = DeviceManager.loadDeviceSettings()
        alertConfig = setting.alertConfig
        DeviceSettingsCache.twSettings = setting.twSeriesDeviceSettings

        val s = DeviceSettingsCache.twSettings
        // With no TW settings, the header and toggle rows keep their previous values.
        if (s != null) {
            viewBinding.connectState.text = "IMEI:${s.imei}"

            viewBinding.deviceBattery.text = "${s.electric}%"

            // Launched as a separate task, so loadSettings returns without waiting for it. The
            // address lookup runs first, and only then are the toggle rows refreshed.
            runTask(lifecycleScope) {
                val address = AddressResolver.getAddress(
                    supportActivity,
                    LatLng(s.lat, s.lon),
                    200f,
                )
                if (address.isNullOrEmpty()) {
                    getStringRes(R.string.unknown_location)
                }

                // functionList[2] is the settings group (id 2). firstOrNull skips a row that is
                // not in that group. For example, whiteSwitch 1 turns the switch on, and any other
                // value turns it off.
                functionList[2].children.firstOrNull { it.nameRes == R.string.calling_limit_switch }?.toggleState =
                    s.whiteSwitch == 1

                functionList[2].children.firstOrNull { it.nameRes == R.string.sos_sms }?.toggleState =
                    s.sosSms == 1

                functionList[2].children.firstOrNull { it.nameRes == R.string.fall_alert }?.toggleState =
                    s.fallDown == 1

                // A full refresh, because any of the toggle rows may have changed.
                adapter.notifyDataSetChanged()
            }
        }

    }

    /**
     * Only the change to visible triggers a reload; hiding does nothing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        }
        runTask(lifecycleScope) {
            loadSettings()
        }
    }

    override fun initData() {
        // The back button goes through the activity's back handling rather than popping this
        // fragment directly.
        viewBinding.collapseAppBarLeftButton.setOnClickListener { supportActivity.onBackPressedSupport() }

        viewBinding.disconnect.setOnClickListener {
            disconnect(DeviceSettingsCache.deviceImeiEighth)
        }

        // The adapter reports group and child indices, which are looked up in functionList; this
        // relies on the adapter and the list keeping the same order.
        adapter.onItemClickListener = { groupPosition, childPosition ->
            onFunctionClick(functionList[groupPosition].children[childPosition])
        }
        // Maps isChecked to 1 or 0, sends it through the matching DeviceManager setter, then
        // reloads settings so the row shows the state the device reports. A progress dialog covers
        // the whole operation.
        adapter.onToggleListener = { funItem, isChecked ->
            runTask({
                when (funItem.nameRes) {
                    R.string.calling_limit_switch -> {
                        runTask({
                            DeviceManager.setWhiteSwitch(false, if (isChecked) 1 else 0)
                            loadSettings()
                        }, null, onStart = {
                            showProgressDialog(R.string.operating)
                        }, onFinally = {
                            dismissProgressDialog()
                        })
                    }

                    R.string.fall_alert -> {
                        runTask({
                            DeviceManager.setFallSwitch(false, if (isChecked) 1 else 0)
                            loadSettings()
                        }, null, onStart = {
                            showProgressDialog(R.string.operating)
                        }, onFinally = {
                            dismissProgressDialog()
                        })
                    }

                    R.string.sos_sms -> {
                        runTask({
                            DeviceManager.setSosSmsSwitch(false, if (isChecked) 1 else 0)
                            loadSettings()
                        }, null, onStart = {
                            showProgressDialog(R.string.operating)
                        }, onFinally = {
                            dismissProgressDialog()
                        })
                    }
                }
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * Asks for confirmation first. After the instruction is sent, the activity finishes, which
     * closes the whole screen rather than just this fragment.
     */
    private fun powerOff() {
        showAlertOnFragment(
            messageRes = R.string.sure_to_remote_turn_off,
            confirm = {
                runTask({
                    DeviceManager.sendInstruction(false, 3)
                    supportActivity.finish()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            },
        )
    }

    /**
     * Unlike powerOff, this stays on the screen and confirms with a toast once the instruction has
     * been sent.
     */
    private fun restartDevice() {
        showAlertOnFragment(
            messageRes = R.string.sure_to_restart_device,
            confirm = {
                runTask({
                    DeviceManager.sendInstruction(false, 2)
                    showToastWithIconRes(R.string.command_sent, R.drawable.ic_done)
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            },
        )
    }

    /**
     * After confirmation, resetDevice is called and the activity finishes; the progress dialog is
     * dismissed in onFinally whether or not the reset succeeds.
     */
    private fun disconnect(imei: String?) {
        showAlertOnFragment(
            messageRes = R.string.confirm_disconnect,
            confirm = {
                runTask({
                    DeviceManager.resetDevice()
                    supportActivity.finish()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            },
        )
    }

}
