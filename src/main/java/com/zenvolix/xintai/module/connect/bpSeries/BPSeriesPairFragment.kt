/*
 * Binds a device to the current user by name and IMEI. The device template comes from the "arg1"
 * Parcelable argument, which prefills both text fields; the user can edit the fields, and a scan
 * can fill the IMEI. The next-step button submits a copy of the template carrying the typed name
 * and IMEI. On success it fetches the user's matched device list, caches the entry with the same
 * IMEI, posts a connection status and opens the device list; on failure it clears the caches and
 * posts another status. The network work runs in runTask, with a progress dialog shown on start
 * and dismissed in onFinally.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.bpSeries

import android.content.Intent
import android.util.Log
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBindBpBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showToastWithIcon
import com.zenvolix.xintai.tools.showToastWithIconRes
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BPSeriesPairFragment : CommonVBDeviceFragment<FragmentFSeriesBindBpBinding>() {

    /**
     * Lazy, so the argument is read once, on the first getDevice call, not when the fragment is
     * constructed.
     */
    private val deviceArgument: Lazy<PlatformSupportDevice?> = lazy {
        arguments?.getParcelable<PlatformSupportDevice>("arg1")
    }

    override fun initData() {
        viewBindingAppBar?.run {
            leftButton?.setOnClickListener {
                supportActivity.onBackPressed()
            }
        }
        binding.scanQrCodeIcon.setOnClickListener { startScan() }
        binding.nextStep.setOnClickListener {
            val name = binding.remarkText.text
            // Both fields are checked before any network work; an empty field shows a toast and
            // the click ends.
            if (name.isNullOrEmpty()) {
                Toaster.showText(R.string.plz_fill_device_name)
                return@setOnClickListener
            }
            val imei = binding.imeiText.text
            if (imei.isNullOrEmpty()) {
                Toaster.showText(R.string.plz_fill_imei)
                return@setOnClickListener
            }
            runTask({
                // Without a device argument the task returns at once and no request is made.
                val device = getDevice() ?: return@runTask
                // Every field is copied from the argument except imei and name, which come from
                // the two text fields; the argument object itself is left unchanged.
                val td = PlatformSupportDevice(
                    pid = device.pid,
                    duid = device.duid,
                    deviceModel = device.deviceModel,
                    product = device.product,
                    type = device.type,
                    picturePath = device.picturePath,
                    iconPath = device.iconPath,
                    deviceName = device.deviceName,
                    deviceAlias = device.deviceAlias,
                    deviceIntroduce = device.deviceIntroduce,
                    factoryName = device.factoryName,
                    protocolMode = device.protocolMode,
                    releaseStatus = device.releaseStatus,
                    helpLink = device.helpLink,
                    buyLink = device.buyLink,
                    remarks = device.remarks,
                    alias = device.alias,
                    firmwareVersion = device.firmwareVersion,
                    imei = binding.imeiText.text.toString(),
                    lang = device.lang,
                    mac = device.mac,
                    name = binding.remarkText.text.toString(),
                    password = device.password,
                    vendor = device.vendor,
                    deviceDuid = device.deviceDuid,
                    state = device.state,
                    batteryPower = device.batteryPower,
                    remoteUuid = device.remoteUuid,
                    wearState = device.wearState,
                    online = device.online,
                    activeState = device.activeState,
                    deviceId = device.deviceId,
                    sn = device.sn
                )

                Log.d("BindDevice", "提交参数: $td")

                val success = BPSeriesNetWorkService.bindDevice(td)
                Log.d("BindDevice", "bindDevice result: $success")

                if (success) {
                    val user = UserSession.user;
                    // Fetches the user's bound devices by uid; with
                    // REQUEST_NETWORK_FAILED_READ_CACHE, rxhttp falls back to a cached response
                    // when the network request fails. The parser is given the reflected Java type
                    // of PlatformSupportDevice, which is why the file opts in to
                    // ExperimentalStdlibApi.
                    val bindList =
                        getRequest(
                            "/user/device/getUserMatch",
                            hashMapOf("uid" to user?.uid),
                            true,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        ).toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()

                    // 在服务器列表中找到与本地设备参数匹配的设备实体
                    val realDevice = bindList.find { it.imei == td.imei }

                    // 将服务器返回的完整设备信息保存到本地
                    if (realDevice != null) {
                        // If no entry matches the IMEI, nothing is cached and no status is posted,
                        // but the success toast and navigation below still run.
                        DeviceSettingsCache.setDevice(realDevice)
                        // postValue, unlike setValue, may be called off the main thread, where
                        // this task body can run.
                        BaseService.connectionStatus.postValue(139)
                    }

                    showToastWithIconRes(R.string.connect_success, R.drawable.ic_done)
                    // 返回到设备列表页
                    startActivity(Intent(supportActivity, MyDeviceActivity::class.java))
                    // Finishing here keeps Back from returning to the bind screen after a
                    // successful bind.
                    supportActivity.finish()
                } else {
                    // 绑定失败时清除本地缓存
                    DeviceSettingsCache.clearAllCaches()
                    // Clears every cache, not only this device's entry, then posts a status
                    // different from the success value 139.
                    BaseService.connectionStatus.postValue(201)
                    showToastWithIcon("绑定失败，请重试", R.drawable.ic_error)
                }

            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

        binding.helpTips.setOnClickListener {
            // Uses the device's help link, or a fixed page when there is no device or it has no
            // link.
            ShowWebActivity.open(
                supportActivity,
                getDevice()?.helpLink ?: "https://news.example/news/detail.html?articleDuid=5eaa16b874144e07b8afd5a929f76031"
            )
        }
    }

    override fun onImeiResolved(imeiNumber: String) {
        // A scanned IMEI replaces whatever was typed in the field.
        binding.imeiText.setText(imeiNumber)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bind_by_device_id)
    }

    override fun initListeners() {
        getDevice()?.run {
            // The name prefers name, then deviceName, then ""; the IMEI field is only written when
            // the device has one, so an empty IMEI leaves the field as it was.
            val newName = if (!name.isNullOrEmpty()) name else deviceName ?: ""
            binding.remarkText.setText(newName)
            if (!imei.isNullOrEmpty()) {
                binding.imeiText.setText(imei)
            }
        }
    }

    fun getDevice(): PlatformSupportDevice? = deviceArgument.value

    override fun initBinding(): FragmentFSeriesBindBpBinding {
        return FragmentFSeriesBindBpBinding.inflate(layoutInflater)
    }
}
