/*
 * Routes device-related user actions to the handler for the bound device's series. It reads the
 * saved product type, the stored MAC or IMEI values and the bound-model flags from
 * DeviceConfigMMKV, along with the shared status in BaseService.connectionStatus. From these it
 * calls the matching Bluetooth or network service, opens a settings activity, or pushes a scan,
 * pair or connecting fragment. Binding starts from toConnectFragment or getDeviceBindFragment,
 * keyed by the product string; later screens branch on the saved ProductType instead. Unbinding
 * always goes through disconnect, list rows come from buildMyDeviceItem and onDeviceClickLogic,
 * and sign-out ends in clearDeviceInfoOnSignOut.
 */
package com.zenvolix.xintai.module

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.zenvolix.xintai.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.common.HandleScanResultCommonFragment
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.entity.isASeries
import com.zenvolix.xintai.entity.isAtSeries
import com.zenvolix.xintai.entity.isBPSeries
import com.zenvolix.xintai.entity.isFSeries
import com.zenvolix.xintai.entity.isGSeries
import com.zenvolix.xintai.entity.isIW36Series
import com.zenvolix.xintai.entity.isJiAiSeries
import com.zenvolix.xintai.entity.isKSeries
import com.zenvolix.xintai.entity.isM3Series
import com.zenvolix.xintai.entity.isN126Series
import com.zenvolix.xintai.entity.isS6Series
import com.zenvolix.xintai.entity.isSSeries
import com.zenvolix.xintai.entity.isTwSeries
import com.zenvolix.xintai.entity.isWSeries
import com.zenvolix.xintai.entity.isYAKSeries
import app.imageloader.ImageLoader
import app.connect.TrainingNameSelect
import com.zenvolix.xintai.module.connect.AddNewDeviceActivity
import com.zenvolix.xintai.mmkv.DeviceConfigMMKV
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.module.connect.SupportedDeviceFragment
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.aSeries.ASeriesConnectingFragment
import com.zenvolix.xintai.module.connect.aSeries.ASeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.aSeries.ASeriesScanFragment
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesNetWorkService
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesPairFragment
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesPairFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.fSeries.FSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesNetworkService
import com.zenvolix.xintai.module.connect.fSeries.FSeriesPairFragment
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesConnectingFragment
import com.zenvolix.xintai.module.connect.gSeries.GSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.gSeries.GSeriesScanFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesNetWorkService
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesPairFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesNetworkService
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesPairFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.kSeries.KSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.kSeries.KSeriesNetworkService
import com.zenvolix.xintai.module.connect.kSeries.KSeriesPairFragment
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesNetWorkService
import com.zenvolix.xintai.module.connect.m3Series.M3SeriesPairFragment
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesNetWorkService
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesPairFragment
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesConnectingFragment
import com.zenvolix.xintai.module.connect.sSeries.SSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.sSeries.SSeriesScanFragment
import com.zenvolix.xintai.module.connect.twSeries.TwSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.twSeries.TwSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.twSeries.TwSeriesNetworkService
import com.zenvolix.xintai.module.connect.twSeries.TwSeriesPairFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.wSeries.WSeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.wSeries.WSeriesNetworkService
import com.zenvolix.xintai.module.connect.wSeries.WSeriesPairFragment
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesConnectingFragment
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesScanFragment
import com.zenvolix.xintai.module.connect.zxSeries.S6SeriesFootPrintMapFragment
import com.zenvolix.xintai.module.connect.zxSeries.S6SeriesPairFragment
import com.zenvolix.xintai.module.connect.zxSeries.ZxSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.zxSeries.ZxSeriesNetworkService
import com.zenvolix.xintai.module.connect.unbindASeries
import com.zenvolix.xintai.module.connect.unbindGSeries
import com.zenvolix.xintai.module.connect.unbindSSeries
import com.zenvolix.xintai.module.connect.unbindYakSeries
import com.zenvolix.xintai.module.data.bp.bioDevice.Bio4GDeviceActivity
import com.zenvolix.xintai.module.data.bs.BindGlucometerActivity
import com.zenvolix.xintai.module.home.health.HealthXtFragment
import com.zenvolix.xintai.module.home.main.CheckFootPrintActivity
import com.zenvolix.xintai.module.home.main.ChooseConnectTypeDialog
import com.zenvolix.xintai.module.home.main.HomeXtFragment
import com.zenvolix.xintai.module.home.sport.SelectSportTypeDialogByDevice
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenlenix.jkit.invisible
import com.zenlenix.jkit.toMD5
import com.zenlenix.jkit.visible
import com.evmero.protocol.model.enums.EFunctionStatus

/**
 * Holds no state of its own: each decision is read fresh from DeviceConfigMMKV and
 * BaseService.connectionStatus at call time. A result therefore reflects those stores only at the
 * moment of the call, and the same call can take another branch after a bind, an unbind or a
 * status change.
 */
object DeviceLogic {

    /** The row's root view (the list binds rows through view bindings). */
    private val BaseBindingAdapter.BaseBindViewHolder<*>.containerView get() = itemView

    /**
     * True when the device belongs to any of the twelve series tested here. These are the series
     * that later code in this object serves through network services (stopAllDeviceServiceAction,
     * disconnectDevice) rather than Bluetooth services. The test is a plain OR of the series
     * predicates, so a new network series needs its predicate added here as well as in the
     * dispatch tables below.
     */
    fun is4GDevice(device: PlatformSupportDevice) =
        device.isFSeries
                || device.isJiAiSeries
                || device.isWSeries
                || device.isKSeries
                || device.isM3Series
                || device.isN126Series
                || device.isIW36Series
                || device.isAtSeries
                || device.isS6Series
                || device.isTwSeries
                || device.isGT3sSeries
                || device.isBPSeries

    /**
     * True for the four series that reconnect and unbind through Bluetooth services:
     * GSeriesBleService, SSeriesBleService, ASeriesBleService and YakSeriesBleService. Nothing in
     * this code ties the result to is4GDevice, so a device outside both groups returns false from
     * each.
     */
    fun isBluetoothDevice(device: PlatformSupportDevice) =
        device.isASeries
                || device.isSSeries
                || device.isGSeries
                || device.isYAKSeries

    /**
     * Starts a reconnect for the saved product type. Network series contact no service here; they
     * only post the status value 139 to BaseService.connectionStatus, whatever its current value.
     * The four Bluetooth series call their own service's reconnect, but only when the current
     * status differs from 139, so a repeated call while the status already holds 139 does nothing
     * for them.
     */
    fun reconnect() {
        when (DeviceConfigMMKV.savedProductType) {
            ProductType.FSeries -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.S6Series -> {
                BaseService.connectionStatus.postValue(139)
            }
            // TwSeries and GT3sSeries share one branch here, just as they share the Tw services
            // and settings activity elsewhere in this object.
            ProductType.TwSeries, ProductType.GT3sSeries -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.JiAifSeries -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.N126Series -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.IW36Series -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.KSeries -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.GSeries -> {
                // The status is read before deciding. A null status also differs from 139, so a
                // service that has never posted a value still gets the reconnect. Unlike the
                // network branches, no status value is posted here.
                if (BaseService.connectionStatus.value != 139) {
                    GSeriesBleService.sendReconnect()
                }
            }
            ProductType.SSeries -> {
                if (BaseService.connectionStatus.value != 139) {
                    SSeriesBleService.startReconnect()
                }
            }
            ProductType.ASeries -> {
                if (BaseService.connectionStatus.value != 139) {
                    ASeriesBleService.reconnectSaved()
                }
            }
            ProductType.WSeries -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.YAKSeries -> {
                if (BaseService.connectionStatus.value != 139) {
                    YakSeriesBleService.reconnectSaved()
                }
            }
            ProductType.M3Series -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.ATSeries -> {
                BaseService.connectionStatus.postValue(139)
            }
            ProductType.BPSeries -> {
                BaseService.connectionStatus.postValue(139)
            }
            // With no saved type there is nothing to reconnect, so the call returns without
            // touching the status.
            null -> {}
        }
    }

    /**
     * Opens the sport-type picker for the bound device, or shows why it cannot. The checks run in
     * a fixed order: the status gate first, then the per-type refusals, and only then the picker.
     * A device whose status is not 139 therefore always gets the connect prompt, even if its type
     * would be refused afterwards. Each refusing branch returns right after showing its alert.
     */
    fun startSport(commonActivity: CommonActivity) {
        // Any status other than 139, including null, shows the connect prompt. Its confirm button
        // opens the supported-device list from this activity.
        if (BaseService.connectionStatus.value != 139) {
            commonActivity.showAlertOnActivity(
                R.string.need_to_connect_device_for_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.to_connect
            )
            // Returning here keeps the per-type checks below from running while the status is not
            // 139.
            return
        }
        // The F, S6, Tw, GT3s, N126, IW36 and K series are all refused with the same not-supported
        // alert. Its confirm button, labelled with bind_other_device, opens the supported list so
        // the user can bind another device.
        if (DeviceConfigMMKV.savedProductType == ProductType.FSeries) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.bind_other_device
            )
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.S6Series) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.bind_other_device
            )
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.TwSeries) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.bind_other_device
            )
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.GT3sSeries) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.bind_other_device
            )
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.N126Series) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.bind_other_device
            )
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.IW36Series) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.bind_other_device
            )
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.KSeries) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
                confirm = {
                    AddNewDeviceActivity.startSupportedList(commonActivity)
                },
                yesRes = R.string.bind_other_device
            )
            return
        }
        // The S series gets a message-only alert with text start_sport_mode_on_s_device. It has no
        // confirm lambda and no route to the supported list.
        if (DeviceConfigMMKV.savedProductType == ProductType.SSeries) {
            commonActivity.showAlertOnActivity(
                R.string.start_sport_mode_on_s_device,
            )
            return
        }
        // YAK gets the not-supported text but, unlike the earlier refusals, no button leading to
        // the supported list.
        if (DeviceConfigMMKV.savedProductType == ProductType.YAKSeries) {
            commonActivity.showAlertOnActivity(
                R.string.current_device_not_support_sport,
            )
            return
        }
        // The A series picks from its own sport list. Every other saved type not rejected above
        // takes the else branch.
        if (DeviceConfigMMKV.savedProductType == ProductType.ASeries) {
            SelectSportTypeDialogByDevice()
                .apply {
                    // STYLE_NO_FRAME with DialogFragmentTheme; each DialogFragment created in this
                    // object is styled the same way before it is shown.
                    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    // The dialog offers the A series' own sport codes and dismisses itself.
                    onSportTypeSelected = TrainingNameSelect(commonActivity)
                }.show(commonActivity.supportFragmentManager, null)
        } else {
            // The gate reads GSeriesBleService's function list whatever the saved type is. A null
            // function list, or a null multiSport, compares unequal to SUPPORT and produces the
            // not-supported alert. The types that get this far are G, JiAi, W, M3, AT and BP, plus
            // a null saved type when the status is 139.
            if (GSeriesBleService.functionListData.value?.multiSport != EFunctionStatus.SUPPORT) {
                commonActivity.showAlertOnActivity(
                    R.string.current_device_not_support_sport,
                    confirm = {
                        AddNewDeviceActivity.startSupportedList(commonActivity)
                    },
                    yesRes = R.string.bind_other_device
                )
                // Stops before the picker, so no sport dialog opens unless multiSport reports
                // SUPPORT.
                return
            }
            SelectSportTypeDialogByDevice()
                .apply {
                    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    // Picking a sport here runs StartTrainingAction with the activity, whereas the
                    // A series branch above uses TrainingNameSelect.
                    onSportTypeSelected = StartTrainingAction(commonActivity)
                }.show(commonActivity.supportFragmentManager, null)
        }
    }

    /**
     * Handles a tap on the home screen's device icon. When the bound device is ready, the saved
     * type picks its settings activity: TwSeries and GT3sSeries share one, and S6 opens the Zx
     * settings. When the device is not ready and no type is saved, the bind-choice dialog appears.
     * When a type is saved, the user chooses between unbinding it to bind a new device and
     * reconnecting it.
     */
    fun onClickDeviceIconInHome(fragment: HandleScanResultCommonFragment) {
        // isConnectedIng is checked before anything else, so a tap during an ongoing connection
        // neither opens settings nor offers a reconnect.
        if (DeviceConfigMMKV.isConnectedIng()) return
        val activity = fragment.supportActivity
        // Read once into a local value. The alert's confirm lambda then unbinds the type that was
        // saved at tap time, even if the store changes before the user answers.
        val savedProductType = DeviceConfigMMKV.savedProductType
        if (DeviceConfigMMKV.isConnectedDeviceReady()) {
            when (savedProductType) {
                ProductType.GSeries -> {
                    GSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.SSeries -> {
                    SSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.FSeries -> {
                    FSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.S6Series -> {
                    // S6Series is served by the Zx settings activity, the same pairing used in
                    // onClickDeviceIconInHealthX and onDeviceClickLogic.
                    ZxSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.TwSeries -> {
                    TwSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.GT3sSeries -> {
                    TwSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.KSeries -> {
                    KSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.ASeries -> {
                    ASeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.JiAifSeries -> {
                    JiAiFSeriesDeviceSettingsActivity.start(activity)
                }
                ProductType.WSeries -> {
                    // W and IW36 settings open through launch rather than start; the activity is
                    // passed in the same way.
                    WSeriesDeviceSettingActivity.launch(activity)
                }
                ProductType.YAKSeries -> {
                    YakSeriesDeviceSettingActivity.start(activity)
                }
                ProductType.M3Series -> {
                    M3SeriesDeviceSettingActivity.start(activity)
                }
                ProductType.N126Series -> {
                    N126SeriesDeviceSettingActivity.start(activity)
                }
                ProductType.IW36Series -> {
                    IW36SeriesDeviceSettingActivity.launch(activity)
                }
                ProductType.ATSeries -> {
                    AtSeriesDeviceSettingActivity.start(activity)
                }
                ProductType.BPSeries -> {
                    BPSeriesDeviceSettingActivity.start(activity)
                }
                // A ready state with no saved type opens nothing.
                null -> {}
            }
        } else {
            // With no saved type there is nothing to reconnect, so the bind-choice dialog is
            // offered instead.
            if (savedProductType == null) {
                // 进入绑定设备
                ChooseConnectTypeDialog()
                    .apply {
                        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                        // Only onBindMyselfClick is set on the dialog; it opens the supported list
                        // from the hosting activity.
                        onBindMyselfClick = {
                            AddNewDeviceActivity.startSupportedList(activity)
                        }
                    }
                    .show(fragment.parentFragmentManager, null)
            } else {
                // Confirm unbinds the saved type and opens the supported list through
                // clearAndBindNewDevice. Cancel calls reconnect, which for a network series only
                // posts status 139.
                fragment.showAlertOnFragment(
                    R.string.detect_device_offline_options,
                    confirm = {
                        clearAndBindNewDevice(savedProductType, fragment)
                    },
                    yesRes = R.string.connect_new_device,
                    cancel = {
                        reconnect()
                    },
                    noRes = R.string.reconnect_last_device
                )
            }
        }
    }

    /**
     * Reconnects the given device, chosen by the device's own predicates rather than the saved
     * type. The work runs inside the fragment's lifecycleScope through runTask, so it is tied to
     * the fragment's lifecycle. Bluetooth series call their service's reconnect, and network
     * series call stopAllDeviceServiceAction with the fragment's context. The first matching
     * predicate wins, and a device matching none does nothing.
     */
    fun reconnectOldDevice(fragment: HomeXtFragment, device: PlatformSupportDevice) {
        fragment.lifecycleScope.runTask {
            when {
                device.isGSeries -> {
                    // These are the same reconnect calls that reconnect() makes, but here they run
                    // with no check of the current status.
                    GSeriesBleService.sendReconnect()
                }
                device.isSSeries -> {
                    SSeriesBleService.startReconnect()
                }
                device.isFSeries -> {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the task reaches this line.
                    FSeriesNetworkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isKSeries -> {
                    KSeriesNetworkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isJiAiSeries -> {
                    JiAiFSeriesNetworkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isASeries -> {
                    ASeriesBleService.reconnectSaved()
                }
                device.isWSeries -> {
                    WSeriesNetworkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isYAKSeries -> {
                    YakSeriesBleService.reconnectSaved()
                }
                // Tw and GT3s devices both go to TwSeriesNetworkService.
                device.isTwSeries || device.isGT3sSeries -> {
                    TwSeriesNetworkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isM3Series -> {
                    M3SeriesNetWorkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isN126Series -> {
                    N126SeriesNetWorkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isIW36Series -> {
                    IW36SeriesNetWorkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isAtSeries -> {
                    AtSeriesNetWorkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isS6Series -> {
                    ZxSeriesNetworkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
                device.isBPSeries -> {
                    BPSeriesNetWorkService.stopAllDeviceServiceAction(fragment.requireContext())
                }
            }
        }
    }

    /**
     * Maps the device to its ProductType through the same predicates, tried from top to bottom,
     * and passes it to disconnect inside the fragment's lifecycleScope. A device matching no
     * predicate maps to null, which disconnect ignores.
     */
    fun disconnectOldDevice(fragment: HomeXtFragment, device: PlatformSupportDevice) {
        fragment.lifecycleScope.runTask {
            disconnect(
                when {
                    device.isGSeries -> ProductType.GSeries
                    device.isSSeries -> ProductType.SSeries
                    device.isASeries -> ProductType.ASeries
                    device.isFSeries -> ProductType.FSeries
                    device.isKSeries -> ProductType.KSeries
                    device.isJiAiSeries -> ProductType.JiAifSeries
                    device.isS6Series -> ProductType.S6Series
                    // Tw and GT3s map to distinct types here, but disconnect sends both to
                    // TwSeriesNetworkService.
                    device.isTwSeries -> ProductType.TwSeries
                    device.isGT3sSeries -> ProductType.GT3sSeries
                    device.isWSeries -> ProductType.WSeries
                    device.isYAKSeries -> ProductType.YAKSeries
                    device.isM3Series -> ProductType.M3Series
                    device.isN126Series -> ProductType.N126Series
                    device.isIW36Series -> ProductType.IW36Series
                    device.isAtSeries -> ProductType.ATSeries
                    device.isBPSeries -> ProductType.BPSeries
                    else -> null
                }
            )
        }
    }

    /**
     * Tears down the binding of one product type. Bluetooth types go through the unbind functions
     * from the connect package, and network types call their service's disconnectDevice. Because
     * this is a suspend function, callers run it from a coroutine, as runTask does in this object.
     * It returns only after the chosen call returns, and null does nothing.
     */
    suspend fun disconnect(unbindType: ProductType?) {
        when (unbindType) {
            is ProductType.GSeries -> {
                // Bluetooth unbinding uses top-level unbind functions rather than a method on the
                // service object.
                unbindGSeries()
            }
            is ProductType.SSeries -> {
                unbindSSeries()
            }
            is ProductType.ASeries -> {
                unbindASeries()
            }
            is ProductType.FSeries -> {
                // Network series disconnect through their service object. No context is passed,
                // unlike stopAllDeviceServiceAction in reconnectOldDevice.
                FSeriesNetworkService.disconnectDevice()
            }
            is ProductType.KSeries -> {
                KSeriesNetworkService.disconnectDevice()
            }
            is ProductType.JiAifSeries -> {
                JiAiFSeriesNetworkService.disconnectDevice()
            }
            is ProductType.S6Series -> {
                // S6Series uses the Zx network service, matching the Zx settings activity chosen
                // for it elsewhere.
                ZxSeriesNetworkService.disconnectDevice()
            }
            is ProductType.TwSeries -> {
                TwSeriesNetworkService.disconnectDevice()
            }
            is ProductType.GT3sSeries -> {
                // GT3s shares TwSeriesNetworkService with Tw, so both types end the same
                // connection.
                TwSeriesNetworkService.disconnectDevice()
            }
            is ProductType.WSeries -> {
                WSeriesNetworkService.disconnectDevice()
            }
            is ProductType.YAKSeries -> {
                unbindYakSeries()
            }
            is ProductType.M3Series -> {
                M3SeriesNetWorkService.disconnectDevice()
            }
            is ProductType.N126Series -> {
                N126SeriesNetWorkService.disconnectDevice()
            }
            is ProductType.IW36Series -> {
                IW36SeriesNetWorkService.disconnectDevice()
            }
            is ProductType.ATSeries -> {
                AtSeriesNetWorkService.disconnectDevice()
            }
            is ProductType.BPSeries -> {
                BPSeriesNetWorkService.disconnectDevice()
            }
            null -> {}
        }
    }

    /**
     * Unbinds the given type, then opens the supported-device list. A loading dialog is shown by
     * the third lambda and dismissed by the fourth. The list opens only after disconnect returns,
     * and only if it returns normally, because an exception ends the block before the second line.
     * onClickDeviceIconInHome uses this for its connect-new-device choice.
     */
    internal fun clearAndBindNewDevice(unbindType: ProductType, commonFragment: CommonFragment) {
        // The block runs inside runTask, so the suspend call to disconnect can run here even
        // though this method is not itself suspending.
        commonFragment.runTask({
            disconnect(unbindType)
            // requireContext is read after disconnect finishes, so a fragment that detached while
            // disconnecting throws here instead of opening the list.
            AddNewDeviceActivity.startSupportedList(commonFragment.requireContext())
        }, null, {
            commonFragment.showProgressDialog(R.string.loading)
        }, {
            commonFragment.dismissProgressDialog()
        })
    }

    /**
     * Returns the toMD5 value of the bound device's hardware id from deviceInfo: the IMEI for
     * network models, and the MAC for the G, S, A and YAK models. The bound-model checks run in
     * order, and the first true one wins. Null comes back when deviceInfo or the chosen field is
     * null, and the fallback branch returns an empty string rather than null. Unlike
     * getDeviceDuid, this reads deviceInfo instead of the per-series stored ids.
     */
    fun getDeviceUuid(): String? {
        return when {
            DeviceConfigMMKV.isFSeriesModelBound() -> {
                // Network models hash the IMEI held in deviceInfo.
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isKSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isGSeriesModelBound() -> {
                // Bluetooth models hash the MAC held in deviceInfo instead, the same field their
                // list rows and click logic compare on.
                DeviceConfigMMKV.deviceInfo?.mac?.toMD5()
            }
            DeviceConfigMMKV.isSSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.mac?.toMD5()
            }
            DeviceConfigMMKV.isASeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.mac?.toMD5()
            }
            DeviceConfigMMKV.isJiAiFSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isWSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isYAKSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.mac?.toMD5()
            }
            DeviceConfigMMKV.isM3SeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isN126SeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isIW36SeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isAtSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isS6FSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isGT3SeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isTwFSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            DeviceConfigMMKV.isBPSeriesModelBound() -> {
                DeviceConfigMMKV.deviceInfo?.imei?.toMD5()
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Opens the settings activity for the saved type with no readiness or connection-in-progress
     * check, unlike onClickDeviceIconInHome. With no saved type the tap does nothing. The
     * type-to-activity table is the same as the home one, including Zx for S6 and the Tw activity
     * shared by Tw and GT3s.
     */
    fun onClickDeviceIconInHealthX(fragment: HealthXtFragment) {
        val savedProductType = DeviceConfigMMKV.savedProductType
        when (savedProductType) {
            ProductType.GSeries -> {
                GSeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.SSeries -> {
                SSeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.FSeries -> {
                FSeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.KSeries -> {
                KSeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.ASeries -> {
                ASeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.JiAifSeries -> {
                JiAiFSeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.WSeries -> {
                WSeriesDeviceSettingActivity.launch(fragment.supportActivity)
            }
            ProductType.YAKSeries -> {
                YakSeriesDeviceSettingActivity.start(fragment.supportActivity)
            }
            ProductType.M3Series -> {
                M3SeriesDeviceSettingActivity.start(fragment.supportActivity)
            }
            ProductType.N126Series -> {
                N126SeriesDeviceSettingActivity.start(fragment.supportActivity)
            }
            ProductType.IW36Series -> {
                IW36SeriesDeviceSettingActivity.launch(fragment.supportActivity)
            }
            ProductType.ATSeries -> {
                AtSeriesDeviceSettingActivity.start(fragment.supportActivity)
            }
            ProductType.S6Series -> {
                ZxSeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.TwSeries, ProductType.GT3sSeries -> {
                TwSeriesDeviceSettingsActivity.start(fragment.supportActivity)
            }
            ProductType.BPSeries -> {
                BPSeriesDeviceSettingActivity.start(fragment.supportActivity)
            }
            null -> {}
        }
    }

    /**
     * After a first bind only, asks whether to open quick reminder settings. Confirm calls
     * ReminderQuickSetActivity.goSettings with this activity, and choosing next_time finishes the
     * activity. The guard clauses below decide which bindings skip the question.
     */
    fun MyDeviceActivity.toSimpleSettings(isFirsBind: Boolean) {
        if (!isFirsBind) {
            // Any call with false leaves at once, so only a first bind can reach the prompt.
            return
        }
        // This check needs both the JiAi type and the exact alias jiai-f-h66. A JiAi binding with
        // any other alias, or with a null deviceInfo, goes on to the prompt.
        if (DeviceConfigMMKV.savedProductType == ProductType.JiAifSeries
            && DeviceConfigMMKV.deviceInfo?.deviceAlias == "jiai-f-h66") {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.KSeries) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.YAKSeries) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.M3Series) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.N126Series) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.IW36Series) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.S6Series) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.TwSeries) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.GT3sSeries) {
            return
        }
        if (DeviceConfigMMKV.savedProductType == ProductType.BPSeries) {
            return
        }
        // Reached by G, S, A, F, W and AT bindings, by JiAi with any other alias, and also when no
        // type is saved, since none of the checks above matches null.
        showAlertOnActivity(
            R.string.setting_for_new_device,
            confirm = {
                ReminderQuickSetActivity.goSettings(this)
            },
            yesRes = R.string.ok,
            cancel = {
                finish()
            },
            noRes = R.string.next_time
        )
    }

    /**
     * Starts the first binding screen for a supported device, chosen by the exact, case-sensitive
     * product string. Bluetooth series get a scan fragment and network series get a pair fragment,
     * each receiving the device under the bundle key arg1. bioland, xintai4g and the two
     * glucometer products open activities instead. A product not listed here does nothing.
     */
    fun toConnectFragment(fragment: SupportedDeviceFragment, device: PlatformSupportDevice) {
        when (device.product) {
            "bestlink-g" -> {
                // bundleOf throws IllegalArgumentException unless PlatformSupportDevice is a type
                // a Bundle accepts, such as Parcelable or Serializable.
                fragment.start(GSeriesScanFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "bestlink-s" -> {
                fragment.start(SSeriesScanFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "bestlink-a" -> {
                fragment.start(ASeriesScanFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "bestlink-f" -> {
                fragment.start(FSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "k9l" -> {
                fragment.start(KSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "jiai-f" -> {
                fragment.start(JiAiFSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "Y001" -> {
                fragment.start(WSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "yak" -> {
                fragment.start(YakSeriesScanFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "tw-c1", "bestlink-f-3s" -> {
                fragment.start(TwSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "metamed-m" -> {
                fragment.start(M3SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "n126" -> {
                fragment.start(N126SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "iw36" -> {
                fragment.start(IW36SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "at" -> {
                fragment.start(AtSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "s6" -> {
                fragment.start(S6SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "BP100-ZA" -> {
                fragment.start(BPSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) })
            }
            "bioland" -> {
                // These activity branches start from the fragment's host activity and put no
                // device into the Intent, so those screens do not receive the tapped entry.
                fragment.startActivity(Intent(fragment.supportActivity, Bio4GDeviceActivity::class.java))
            }
            "xintai4g" -> {
                fragment.startActivity(Intent(fragment.supportActivity, DeviceScanQRCodeActivity::class.java))
            }
            "weice-vgm", "G-777G" -> {
                fragment.startActivity(Intent(fragment.supportActivity, BindGlucometerActivity::class.java))
            }
        }
    }

    /**
     * Builds the fragment that binds the device directly, without starting it. The G, S, A and YAK
     * series get connecting fragments rather than the scan fragments that toConnectFragment uses.
     * The network series get the same pair fragments as in toConnectFragment, again with the
     * device under arg1.
     */
    fun getDeviceBindFragment(device: PlatformSupportDevice): CommonFragment {
        return when (device.product) {
            "bestlink-g" -> {
                // G and YAK are built through newInstance with true; A passes the same true under
                // arg2, while S passes only the device.
                GSeriesConnectingFragment.newInstance(device, true)
            }
            "bestlink-s" -> {
                SSeriesConnectingFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "bestlink-a" -> {
                ASeriesConnectingFragment().apply { arguments = bundleOf("arg1" to device, "arg2" to true) }
            }
            "jiai-f" -> {
                JiAiFSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "Y001" -> {
                WSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "yak" -> {
                YakSeriesConnectingFragment.newInstance(device, true)
            }
            "tw-c1", "bestlink-f-3s" -> {
                TwSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "metamed-m" -> {
                M3SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "n126" -> {
                N126SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "iw36" -> {
                IW36SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "at" -> {
                AtSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "s6" -> {
                S6SeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "k9l" -> {
                KSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            "BP100-ZA" -> {
                BPSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
            else -> {
                // Any product not listed gets FSeriesPairFragment, so the result is never null.
                // This includes bestlink-f itself and the products that toConnectFragment sends to
                // activities.
                FSeriesPairFragment().apply { arguments = bundleOf("arg1" to device) }
            }
        }
    }

    /**
     * Returns true as soon as the device lacks a field its series requires. G needs mac, password
     * and name; S, A and YAK need mac and name; the network series need imei and name. Null and
     * empty count the same through isNullOrEmpty. Example: a G device with mac and name set but an
     * empty password returns true at the password check.
     */
    fun deviceIsBind(device: PlatformSupportDevice): Boolean {
        if (isGSeries(device.product)) {
            // Checks stop at the first empty field, so a G device with no MAC returns true before
            // its password is read.
            if (device.mac.isNullOrEmpty()) return true
            if (device.password.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isSSeries(device.product)) {
            if (device.mac.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isFSeries(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isS6Series(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isTwSeries(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isASeries(device.product)) {
            if (device.mac.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isYAKSeries(device.product)) {
            if (device.mac.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isJiAiSeries(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isWSeries(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isKSeries(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isM3Series(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isN126Series(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isIW36Series(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isAtSeries(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        if (isBPSeries(device.product)) {
            if (device.imei.isNullOrEmpty()) return true
            if (device.name.isNullOrEmpty()) return true
        }
        // Also the result for a product outside every series check above, since none of the early
        // returns can run for it.
        return false
    }

    /**
     * Decides what a tap on a device in the my-device list does. With nothing saved, confirming
     * connects the tapped device. When the saved type matches and the tapped device's id equals
     * the stored one, ignoring case, either its settings open or an offline alert appears. Any
     * other tap falls through to the final alert. bindAnotherDevice receives null when re-binding
     * the same device, and the tapped device otherwise.
     */
    fun onDeviceClickLogic(
        myDeviceActivity: MyDeviceActivity,
        device: PlatformSupportDevice,
        bindAnotherDevice: (ProductType, PlatformSupportDevice?) -> Unit,
        connectDevice: (PlatformSupportDevice) -> Unit
    ) {
        val savedProductType = DeviceConfigMMKV.savedProductType
        // Nothing is saved, so the tapped device is connected after a single confirmation, with no
        // unbind first.
        if (savedProductType == null) {
            myDeviceActivity.showAlertOnActivity(
                R.string.sure_to_connect_to_this_device,
                confirm = {
                    connectDevice.invoke(device)
                }
            )
            return
        }
        if (savedProductType is ProductType.GSeries) {
            // A null mac makes the ?. call yield null, and null == true is false, so a device
            // without a MAC falls through to the unpair alert.
            if (device.mac?.equals(DeviceConfigMMKV.gSeriesDeviceMac, true) == true) {
                // Bluetooth series check the status before opening settings. Any value other than
                // 139 gives the offline alert, whose confirm passes the saved type and null to
                // bindAnotherDevice.
                if (BaseService.connectionStatus.value != 139) {
                    myDeviceActivity.showAlertOnActivity(
                        R.string.device_is_offline_need_reconnect,
                        confirm = {
                            bindAnotherDevice.invoke(savedProductType, null)
                        }
                    )
                } else {
                    myDeviceActivity.startActivity(Intent(myDeviceActivity, GSeriesDeviceSettingsActivity::class.java))
                }
                // Returning here for both outcomes keeps a matching device from reaching the
                // unpair alert at the end.
                return
            }
        }
        if (savedProductType is ProductType.SSeries) {
            if (device.mac?.equals(DeviceConfigMMKV.sSeriesDeviceMac, true) == true) {
                if (BaseService.connectionStatus.value != 139) {
                    myDeviceActivity.showAlertOnActivity(
                        R.string.device_is_offline_need_reconnect,
                        confirm = {
                            bindAnotherDevice.invoke(savedProductType, null)
                        }
                    )
                } else {
                    myDeviceActivity.startActivity(Intent(myDeviceActivity, SSeriesDeviceSettingsActivity::class.java))
                }
                return
            }
        }
        // Network series open settings as soon as the IMEI matches, with no status check. The
        // comparison ignores case because equals is called with true.
        if (savedProductType is ProductType.FSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.fSeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, FSeriesDeviceSettingsActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.S6Series) {
            if (device.imei?.equals(DeviceConfigMMKV.s6SeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, ZxSeriesDeviceSettingsActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.TwSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.twSeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, TwSeriesDeviceSettingsActivity::class.java))
                return
            }
        }
        // GT3s compares against twSeriesDeviceIMEI, the id it shares with the Tw series.
        if (savedProductType is ProductType.GT3sSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.twSeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, TwSeriesDeviceSettingsActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.KSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.kSeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, KSeriesDeviceSettingsActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.N126Series) {
            if (device.imei?.equals(DeviceConfigMMKV.n126SeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, N126SeriesDeviceSettingActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.IW36Series) {
            if (device.imei?.equals(DeviceConfigMMKV.iw36SeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, IW36SeriesDeviceSettingActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.ATSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.atSeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, AtSeriesDeviceSettingActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.ASeries) {
            if (device.mac?.equals(DeviceConfigMMKV.aSeriesDeviceMac, true) == true) {
                if (BaseService.connectionStatus.value != 139) {
                    myDeviceActivity.showAlertOnActivity(
                        R.string.device_is_offline_need_reconnect,
                        confirm = {
                            bindAnotherDevice.invoke(savedProductType, null)
                        }
                    )
                } else {
                    myDeviceActivity.startActivity(Intent(myDeviceActivity, ASeriesDeviceSettingsActivity::class.java))
                }
                return
            }
        }
        if (savedProductType is ProductType.JiAifSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.jiAiFSeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, JiAiFSeriesDeviceSettingsActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.M3Series) {
            if (device.imei?.equals(DeviceConfigMMKV.m3SeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, M3SeriesDeviceSettingActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.BPSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.bpSeriesDeviceIMEI, true) == true) {
                // BP also looks at the tapped device's state. State 0 asks to connect it, as if
                // nothing were bound; any other state goes through the same status check as the
                // Bluetooth series.
                if (device.state == 0) {
                    myDeviceActivity.showAlertOnActivity(
                        R.string.sure_to_connect_to_this_device,
                        confirm = {
                            connectDevice.invoke(device)
                        }
                    )
                } else {
                    if (BaseService.connectionStatus.value != 139) {
                        myDeviceActivity.showAlertOnActivity(
                            R.string.device_is_offline_need_reconnect,
                            confirm = {
                                bindAnotherDevice.invoke(savedProductType, null)
                            }
                        )
                    } else {
                        myDeviceActivity.startActivity(Intent(myDeviceActivity, BPSeriesDeviceSettingActivity::class.java))
                    }
                }
                return
            }
        }
        if (savedProductType is ProductType.WSeries) {
            if (device.imei?.equals(DeviceConfigMMKV.wSeriesDeviceIMEI, true) == true) {
                myDeviceActivity.startActivity(Intent(myDeviceActivity, WSeriesDeviceSettingActivity::class.java))
                return
            }
        }
        if (savedProductType is ProductType.YAKSeries) {
            // YAK compares against deviceInfo's MAC rather than yakSeriesDeviceMac, and it opens
            // settings through YakSeriesDeviceSettingActivity.start rather than an explicit
            // Intent.
            if (device.mac?.equals(DeviceConfigMMKV.deviceInfo?.mac, true) == true) {
                if (BaseService.connectionStatus.value != 139) {
                    myDeviceActivity.showAlertOnActivity(
                        R.string.device_is_offline_need_reconnect,
                        confirm = {
                            bindAnotherDevice.invoke(savedProductType, null)
                        }
                    )
                } else {
                    YakSeriesDeviceSettingActivity.start(myDeviceActivity)
                }
                return
            }
        }
        // Reached when no branch above matched, either because the tapped device has another id or
        // because the saved type differs. Confirming passes both the saved type and the tapped
        // device to bindAnotherDevice.
        myDeviceActivity.showAlertOnActivity(
            R.string.unpair_to_connect_new_device,
            confirm = {
                bindAnotherDevice.invoke(savedProductType, device)
            }
        )
    }

    /**
     * Binds one row of the connected-device list. Common fields are set first, then the row's
     * series decides how the id is labelled and whether the row counts as the current device. The
     * current device shows its battery and a status text at full opacity. Other rows hide the
     * battery, show not_connected and are dimmed to half opacity. The delete button passes the
     * row's SwipeMenuLayout root and position to onDelClickBlock.
     */
    fun buildMyDeviceItem(
        context: Context,
        holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvConnectedDeviceBinding>,
        entity: PlatformSupportDevice,
        currentDeviceBattery: Int,
        onContentClickBlock: ((BaseBindingAdapter.BaseBindViewHolder<ItemRvConnectedDeviceBinding>, Int) -> Unit)? = null,
        onDelClickBlock: ((SwipeMenuLayout, Int) -> Unit)? = null
    ) {
        // Name and in-use badge are set before the series branches, so they apply even to a device
        // of no listed series.
        holder.containerView.findViewById<TextView>(R.id.deviceName).text = entity.name
        // isUsing shows only for state 1; any other state, including 0, hides it.
        holder.containerView.findViewById<TextView>(R.id.isUsing).isVisible = entity.state == 1
        holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout)
            .setOnClickListener {
                // bindingAdapterPosition is read when the click happens, not when the row is
                // bound. It can be RecyclerView.NO_POSITION if the row is being removed at that
                // moment.
                onContentClickBlock?.invoke(holder, holder.bindingAdapterPosition)
            }
        with(ImageLoader) {
            ImageLoader.with(context).loadUrl(entity.iconPath).placeholderOptions()
                .into(holder.containerView.findViewById<ImageView>(R.id.deviceImg))
        }
        // Reset to full opacity before branching, because a recycled row may last have been bound
        // as an offline BP device, whose branch lowers the image to half opacity.
        holder.containerView.findViewById<ImageView>(R.id.deviceImg).alpha = 1f
        if (entity.isGSeries) {
            // Bluetooth rows label the id with mac:, and a null MAC leaves only the prefix.
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "mac:${entity.mac ?: ""}"
            // 判断是否是当前连接设备
            if (entity.mac?.equals(DeviceConfigMMKV.gSeriesDeviceMac, true) == true) {
                // For Bluetooth rows the battery comes from the currentDeviceBattery argument, not
                // from the entity.
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "$currentDeviceBattery%"
                // Readiness is read from DeviceConfigMMKV, not from the entity. For Bluetooth rows
                // it alone decides between connected and not_ready.
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady()) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    // The root view is cast to SwipeMenuLayout when the button is clicked, so a
                    // row whose root is another view type throws ClassCastException at that
                    // moment.
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isSSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "mac:${entity.mac ?: ""}"
            // 判断是否是当前连接设备
            if (entity.mac?.equals(DeviceConfigMMKV.sSeriesDeviceMac, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "$currentDeviceBattery%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady()) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isYAKSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "mac:${entity.mac ?: ""}"
            // 判断是否是当前连接设备
            if (entity.mac?.equals(DeviceConfigMMKV.yakSeriesDeviceMac, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "$currentDeviceBattery%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady()) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isFSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.fSeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                // Network rows show the entity's own batteryPower, and they read connected only
                // when the connection is ready and online is 1. Example: a ready connection with
                // online 0 shows not_ready.
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isN126Series) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.n126SeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isIW36Series) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.iw36SeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isM3Series) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.m3SeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isBPSeries) {
            // BP rows use the imei: label, like the other network rows.
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.state == 1 && entity.online == 1) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.connected)
                // Both theme colors are read inside use, which recycles the TypedArray afterwards.
                // The hex values are only the fallbacks for when the theme lacks the attribute.
                val (textPrimary, textPrimary4) = context.obtainStyledAttributes(intArrayOf(R.attr.text_1, R.attr.text_4)).use {
                    Pair(it.getColor(0, 0xff333333.toInt()), it.getColor(1, 0xffcccccc.toInt()))
                }
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setTextColor(textPrimary)
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).setTextColor(textPrimary)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
                // Text colors and the image color filter are set only in the two BP branches; rows
                // of other series leave them untouched.
                holder.containerView.findViewById<ImageView>(R.id.deviceImg).clearColorFilter()
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                // Offline BP rows read only the text_4 color, falling back to the given value if
                // the theme lacks it.
                val textPrimary4 = context.obtainStyledAttributes(intArrayOf(R.attr.text_4)).use {
                    it.getColor(0, 0xffcccccc.toInt())
                }
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setTextColor(textPrimary4)
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).setTextColor(textPrimary4)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
                // Offline BP rows dim the image as well as the content layout, which is why the
                // image alpha is reset near the top.
                holder.containerView.findViewById<ImageView>(R.id.deviceImg).alpha = 0.5f
            }
        } else if (entity.isKSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.kSeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isJiAiSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.jiAiFSeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isS6Series) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.s6SeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isTwSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.twSeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isGT3sSeries) {
            // GT3s rows use twSeriesDeviceIMEI as their stored id, the same one Tw rows use.
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.twSeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isAtSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.atSeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isASeries) {
            // A-series rows follow the pattern of the G, S and YAK rows: the battery comes from
            // the argument, and the status depends on readiness only.
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "mac:${entity.mac ?: ""}"
            // 判断是否是当前连接设备
            if (entity.mac?.equals(DeviceConfigMMKV.aSeriesDeviceMac, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "$currentDeviceBattery%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady()) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else if (entity.isWSeries) {
            holder.containerView.findViewById<TextView>(R.id.deviceId).text = "imei:${entity.imei ?: ""}"
            // 判断是否是当前连接设备
            if (entity.imei?.equals(DeviceConfigMMKV.wSeriesDeviceIMEI, true) == true) {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).visible()
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).text = "${entity.batteryPower}%"
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(if (DeviceConfigMMKV.isConnectedDeviceReady() && entity.online == 1) R.string.connected else R.string.not_ready)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 1f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            } else {
                holder.containerView.findViewById<TextView>(R.id.deviceBattery).invisible()
                holder.containerView.findViewById<TextView>(R.id.deviceStatus).setText(R.string.not_connected)
                holder.containerView.findViewById<ConstraintLayout>(R.id.contentLayout).alpha = 0.5f
                holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener {
                    onDelClickBlock?.invoke(holder.containerView as SwipeMenuLayout, holder.bindingAdapterPosition)
                }
            }
        } else {
            // A device of no listed series only loses its delete listener. Its id, battery, status
            // and alpha are left as the reused views already held them.
            holder.containerView.findViewById<TextView>(R.id.delDevice).setOnClickListener(null)
        }
    }

    /**
     * Loads into fragmentContainer the footprint map fragment that matches the first bound-model
     * flag found true. M3 and BP match a branch that loads nothing, and the Bluetooth models have
     * no branch here. In those cases the activity gets no root fragment from this call.
     */
    fun loadRootFragmentWithDeviceType(checkFootPrintActivity: CheckFootPrintActivity) {
        when {
            // Checks run in order and the first true flag wins, so if several flags were true at
            // once, only the earliest branch loads its map.
            DeviceConfigMMKV.isFSeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, FSeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isKSeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, KSeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isS6FSeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, S6SeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isTwFSeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, TwSeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isJiAiFSeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, JiAiFSeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isWSeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, WSeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isM3SeriesModelBound() || DeviceConfigMMKV.isBPSeriesModelBound() -> {
                // these devices have no footprint map
            }
            DeviceConfigMMKV.isN126SeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, N126SeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isIW36SeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, IW36SeriesFootPrintMapFragment())
            }
            DeviceConfigMMKV.isAtSeriesModelBound() -> {
                checkFootPrintActivity.loadRootFragment(R.id.fragmentContainer, AtSeriesFootPrintMapFragment())
            }
        }
    }

    /**
     * Returns the raw stored id for the saved type: the MAC for G, S, A and YAK, and the IMEI for
     * the rest, with GT3s reading the Tw IMEI. Unlike getDeviceUuid, no hashing is applied, and
     * the choice follows the saved type rather than the bound-model flags.
     */
    fun getDeviceDuid(): String? {
        return when (DeviceConfigMMKV.savedProductType) {
            ProductType.GSeries -> {
                DeviceConfigMMKV.gSeriesDeviceMac
            }
            ProductType.FSeries -> {
                DeviceConfigMMKV.fSeriesDeviceIMEI
            }
            ProductType.KSeries -> {
                DeviceConfigMMKV.kSeriesDeviceIMEI
            }
            ProductType.SSeries -> {
                DeviceConfigMMKV.sSeriesDeviceMac
            }
            ProductType.ASeries -> {
                DeviceConfigMMKV.aSeriesDeviceMac
            }
            ProductType.JiAifSeries -> {
                DeviceConfigMMKV.jiAiFSeriesDeviceIMEI
            }
            ProductType.S6Series -> {
                DeviceConfigMMKV.s6SeriesDeviceIMEI
            }
            ProductType.TwSeries -> {
                DeviceConfigMMKV.twSeriesDeviceIMEI
            }
            ProductType.GT3sSeries -> {
                DeviceConfigMMKV.twSeriesDeviceIMEI
            }
            ProductType.WSeries -> {
                DeviceConfigMMKV.wSeriesDeviceIMEI
            }
            ProductType.YAKSeries -> {
                DeviceConfigMMKV.yakSeriesDeviceMac
            }
            ProductType.M3Series -> {
                DeviceConfigMMKV.m3SeriesDeviceIMEI
            }
            ProductType.N126Series -> {
                DeviceConfigMMKV.n126SeriesDeviceIMEI
            }
            ProductType.IW36Series -> {
                DeviceConfigMMKV.iw36SeriesDeviceIMEI
            }
            ProductType.ATSeries -> {
                DeviceConfigMMKV.atSeriesDeviceIMEI
            }
            ProductType.BPSeries -> {
                DeviceConfigMMKV.bpSeriesDeviceIMEI
            }
            else -> {
                // Null is returned when no product type is saved.
                null
            }
        }
    }

    /**
     * Shuts down bound devices at sign-out. Each Bluetooth check is independent, so every bound
     * Bluetooth model gets its own stop call. Network models share a single clearConfig call, made
     * once even when several of their flags are true. The status 201 is posted at the end in every
     * case, including when nothing was bound.
     */
    fun clearDeviceInfoOnSignOut() {
        if (DeviceConfigMMKV.isGSeriesModelBound()) {
            // G is stopped with sendShutdown, S with disconnect, A with disconnectService and YAK
            // with stopService. Each call runs only if its own model is bound.
            GSeriesBleService.sendShutdown()
        }
        if (DeviceConfigMMKV.isSSeriesModelBound()) {
            SSeriesBleService.disconnect()
        }
        if (DeviceConfigMMKV.isASeriesModelBound()) {
            ASeriesBleService.disconnectService()
        }
        if (DeviceConfigMMKV.isYAKSeriesModelBound()) {
            YakSeriesBleService.stopService()
        }

        if (DeviceConfigMMKV.isFSeriesModelBound()
            || DeviceConfigMMKV.isJiAiFSeriesModelBound()
            || DeviceConfigMMKV.isS6FSeriesModelBound()
            || DeviceConfigMMKV.isTwFSeriesModelBound()
            || DeviceConfigMMKV.isWSeriesModelBound()
            || DeviceConfigMMKV.isKSeriesModelBound()
            || DeviceConfigMMKV.isM3SeriesModelBound()
            || DeviceConfigMMKV.isN126SeriesModelBound()
            || DeviceConfigMMKV.isIW36SeriesModelBound()
            || DeviceConfigMMKV.isAtSeriesModelBound()
            || DeviceConfigMMKV.isGT3SeriesModelBound()
            || DeviceConfigMMKV.isS6FSeriesModelBound()
            || DeviceConfigMMKV.isBPSeriesModelBound()) {
            // Only the network branch clears DeviceConfigMMKV's config. When only a Bluetooth
            // model is bound, the stored config is left in place by this method.
            DeviceConfigMMKV.clearConfig()
        }
        // Posted after the cleanup regardless of what was bound, so each sign-out call posts 201.
        BaseService.connectionStatus.postValue(201)
    }
}
