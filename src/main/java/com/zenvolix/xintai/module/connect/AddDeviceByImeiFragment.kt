/*
 * Lets the user bind a device by an IMEI that is typed, scanned, or passed in through the host
 * activity's intent. The next-step button and a resolved scan both query the same uuid endpoint
 * for matching device models. If none match, an error toast is shown; if one matches, it is
 * connected directly; if several match, a selection dialog opens. Connecting fetches the platform
 * device by the chosen model's alias, stamps it with the IMEI currently in the input field and the
 * model's duid, then opens AddNewDeviceActivity and finishes this activity. Each network step runs
 * through runTask, with a progress dialog shown before it and dismissed after it.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect

import android.util.Log
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDeviceFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBindBinding
import com.zenvolix.xintai.entity.DeviceModelInfo
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.errorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToast
import com.zenvolix.xintai.tools.showErrorToastRes
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class AddDeviceByImeiFragment : CommonVBDeviceFragment<FragmentFSeriesBindBinding>() {

    override fun initData() {
        Log.d("AddDeviceByImei", "开始绑定事件")
        
        // The back listener is attached only if viewBindingAppBar is already set, which initViews
        // does; otherwise the safe call skips it.
        viewBindingAppBar?.leftButton?.setOnClickListener {
            Log.d("AddDeviceByImei", "点击返回按钮")
            supportActivity.onBackPressedSupport()
        }
        
        binding.scanQrCodeIcon.setOnClickListener {
            Log.d("AddDeviceByImei", "点击扫码按钮")
            startScan()
        }
        
        binding.nextStep.setOnClickListener {
            Log.d("AddDeviceByImei", "点击下一步按钮")
            
            // The error handler passed here is null, so this path adds no error toast of its own,
            // unlike onImeiResolved and connectDevice.
            runTask({
                if (binding.imeiText.text.isNullOrEmpty()) {
                    Log.e("AddDeviceByImei", "IMEI为空")
                    showErrorToastRes(R.string.plz_fill_imei)
                    return@runTask
                }
                
                val imei = binding.imeiText.text.toString()
                Log.d("AddDeviceByImei", "开始查询设备列表，IMEI: $imei")
                
                // The cache mode tries the network first and falls back to a cached response if
                // the request fails; the parser is given the Java Type of DeviceModelInfo so it
                // can build the list.
                val result = getRequest(
                    "/device/getDeviceListByUuid", hashMapOf("uuid" to imei), true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyArrayParser<DeviceModelInfo>(typeOf<DeviceModelInfo>().javaType)).await()
                
                Log.d("AddDeviceByImei", "获取到设备列表: $result")
                
                if (result.isEmpty()) {
                    Log.e("AddDeviceByImei", "设备列表为空")
                    showErrorToastRes(R.string.sorry_model_is_not_supported)
                    return@runTask
                }
                
                // For example, one returned model is connected at once, while three returned
                // models open the dialog so the user can pick one.
                if (result.size == 1) {
                    Log.d("AddDeviceByImei", "找到单个设备，直接连接")
                    connectDevice(result.first())
                } else {
                    Log.d("AddDeviceByImei", "显示设备选择对话框")
                    // A null selection means the dialog closed without a choice, so nothing is
                    // connected.
                    DeviceTypesDialogFragment.show(parentFragmentManager, result) { selected ->
                        if (selected == null) {
                            Log.d("AddDeviceByImei", "用户取消设备选择")
                            return@show
                        }
                        Log.d("AddDeviceByImei", "用户选择设备: ${selected.deviceAlias}")
                        connectDevice(selected)
                    }
                }
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.bind_by_device_id)
        
        // 接收并显示扫描或输入的数据
        activity?.intent?.let { intent ->
            val imei = intent.getStringExtra("scanned_imei") ?: ""
            // Missing extras become empty strings, so the checks below skip them instead of
            // writing empty text into the fields.
            val deviceName = intent.getStringExtra("device_name") ?: ""
            val deviceAlias = intent.getStringExtra("device_alias") ?: ""
            val deviceModelDuid = intent.getStringExtra("device_model_duid") ?: ""
            val fromScan = intent.getBooleanExtra("from_scan", false)
            
            Log.d("AddDeviceByImei", "获取到数据: imei=$imei, name=$deviceName")
            
            // The IMEI field is filled only when an IMEI was passed in, and it stays editable
            // unless from_scan is true.
            if (imei.isNotEmpty()) {
                binding.imeiText.setText(imei)
                binding.imeiText.isEnabled = !fromScan  // 如果是扫描来的，设置为不可编辑
            }
            if (deviceName.isNotEmpty()) {
                binding.remarkText.setText(deviceName)
            }
        }
    }

    /**
     * The IMEI is written into the input field before the query because connectDevice reads the
     * IMEI back from that field, not from this parameter.
     */
    override fun onImeiResolved(imeiNumber: String) {
        Log.d("AddDeviceByImei", "收到扫描IMEI: $imeiNumber")
        
        runTask({
            Log.d("AddDeviceByImei", "开始设置IMEI到输入框")
            binding.imeiText.setText(imeiNumber)
            Log.d("AddDeviceByImei", "输入框当前内容: ${binding.imeiText.text}")
            
            val params = hashMapOf("uuid" to imeiNumber)
            Log.d("AddDeviceByImei", "开始查询设备列表，参数: $params")
            val result = getRequest(
                "/device/getDeviceListByUuid", params, true, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<DeviceModelInfo>(typeOf<DeviceModelInfo>().javaType)).await()
            Log.d("AddDeviceByImei", "获取到设备列表数量: ${result.size}")

            if (result.isEmpty()) {
                Log.e("AddDeviceByImei", "没有找到匹配的设备型号")
                showErrorToastRes(R.string.sorry_model_is_not_supported)
                return@runTask
            }

            // Unlike the button path, this path also fills the remark field with the chosen
            // model's deviceName.
            if (result.size == 1) {
                Log.d("AddDeviceByImei", "找到单个设备型号: ${result.first().deviceAlias}")
                binding.remarkText.setText(result.first().deviceName)
                connectDevice(result.first())
                return@runTask
            }

            Log.d("AddDeviceByImei", "显示设备选择对话框，设备数量: ${result.size}")
            DeviceTypesDialogFragment.show(parentFragmentManager, result) { selected ->
                if (selected == null) {
                    Log.d("AddDeviceByImei", "用户取消设备选择")
                    return@show
                }
                Log.d("AddDeviceByImei", "用户选择设备: ${selected.deviceAlias}")
                binding.remarkText.setText(selected.deviceName)
                connectDevice(selected)
            }
        }, { error ->
            Log.e("AddDeviceByImei", "处理IMEI出错: ${error.message}", error)
            showErrorToast(error.errorMsg)
        }, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
    }

    /**
     * The device is fetched by the model's alias as a single object, not a list, then given the
     * IMEI and duid that this fragment knows.
     */
    private fun connectDevice(modelInfo: DeviceModelInfo) {
        Log.d("AddDeviceByImei", "开始连接设备: ${modelInfo.deviceAlias}")
        runTask({
            Log.d("AddDeviceByImei", "获取设备详情")
            val device = getRequest(
                "/client/device/by/alias", hashMapOf("deviceAlias" to modelInfo.deviceAlias), true, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType)).await()
            
            // The IMEI is read at this moment, so any edit made to the field while the selection
            // dialog is open is what gets sent.
            val imei = binding.imeiText.text.toString()
            Log.d("AddDeviceByImei", "设置设备IMEI: $imei")
            device.imei = imei
            device.deviceDuid = modelInfo.deviceModelDuid

            Log.d("AddDeviceByImei", "准备连接设备: $device")
            AddNewDeviceActivity.startWithDevice(supportActivity, device)
            // The current activity is finished right after the next one starts, so going back does
            // not return to this screen.
            supportActivity.finish()
        }, { error ->
            Log.e("AddDeviceByImei", "连接设备失败: ${error.message}", error)
            showErrorToast(error.errorMsg)
        }, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
    }

    /**
     * The layout is inflated without a parent; the base fragment is expected to attach the
     * returned binding.
     */
    override fun initBinding(): FragmentFSeriesBindBinding {
        return FragmentFSeriesBindBinding.inflate(layoutInflater)
    }

    companion object
}
