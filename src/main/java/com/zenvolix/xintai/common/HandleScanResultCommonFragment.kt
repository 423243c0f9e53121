/*
 * Launches the QR scan screen and routes the scanned device to one of two hooks that subclasses
 * override. The IMEI takes priority, and the MAC is used only when the IMEI is empty. The base
 * versions of both hooks only log. The launcher is registered in a property initializer, so
 * registration happens when the fragment is constructed, before it starts. fetchActiveDevice is
 * independent of scanning: it requests the current user's first page of devices and picks the
 * first one with state 1.
 */
package com.zenvolix.xintai.common

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import rxhttp.toAwait
import rxhttp.tryAwait
import app.session2.UserSession
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

/**
 * 处理二维码扫描结果的 Fragment 基类
 */
abstract class HandleScanResultCommonFragment : CommonFragment() {

    companion object

    /**
     * 扫描二维码启动器，包含结果回调处理
     */
    val scanLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Log.d("HandleScanFragment", "扫描结果返回，resultCode: ${result.resultCode}")
        // Any non-OK code, such as the user backing out, ends here and neither hook is called.
        if (result.resultCode != Activity.RESULT_OK) {
            Log.e("HandleScanFragment", "扫描返回结果不是OK")
            return@registerForActivityResult
        }

        // 获取扫描结果
        val scanDeviceInfo = result.data?.getParcelableExtra<PlatformSupportDevice>("arg1")
        Log.d("HandleScanFragment", "获取到的设备信息: $scanDeviceInfo")
        Log.d("HandleScanFragment", "设备IMEI: ${scanDeviceInfo?.imei}")
        Log.d("HandleScanFragment", "设备MAC: ${scanDeviceInfo?.mac}")
        
        // 检查设备信息
        if (scanDeviceInfo == null) {
            Log.e("HandleScanFragment", "设备信息为空")
            return@registerForActivityResult
        }
        
        // 优先使用IMEI，如果IMEI为空则使用MAC
        if (!scanDeviceInfo.imei.isNullOrEmpty()) {
            Log.d("HandleScanFragment", "处理IMEI: ${scanDeviceInfo.imei}")
            // The !! is covered by the isNullOrEmpty check above, and only the IMEI string reaches
            // the hook.
            onImeiResolved(scanDeviceInfo.imei!!)
        } else if (!scanDeviceInfo.mac.isNullOrEmpty()) {
            Log.d("HandleScanFragment", "处理MAC: ${scanDeviceInfo.mac}")
            // Unlike the IMEI branch, the subclass receives the whole PlatformSupportDevice, not
            // just a string.
            onDeviceInfoResolved(scanDeviceInfo)
        } else {
            // With neither identifier present, the scan is dropped after this log line and no hook
            // runs.
            Log.e("HandleScanFragment", "IMEI和MAC都为空")
        }
    }

    /**
     * 启动扫描二维码
     */
    fun startScan() {
        Log.d("HandleScanFragment", "启动扫描活动")
        try {
            val intent = Intent(getSupportActivity(), DeviceScanQRCodeActivity::class.java)
            intent.putExtra("operateAction", 0)
            val scanType = 0
            // The "arg1" key carries the scan type out here and the PlatformSupportDevice back in
            // the result callback.
            intent.putExtra("arg1", scanType)
            Log.d("HandleScanFragment", "设置扫描类型: $scanType")
            // The result arrives later in scanLauncher's callback, not as a return value of this
            // method.
            scanLauncher.launch(intent)
        } catch (e: Exception) {
            // Launch failures are only logged, so the caller gets no signal that the scan never
            // started.
            Log.e("HandleScanFragment", "启动扫描活动失败", e)
        }
    }

    /**
     * 解析扫描到的IMEI号
     * @param imeiNumber IMEI号
     */
    open fun onImeiResolved(imeiNumber: String) {
        // This base hook only logs, so a subclass must override it to act on the IMEI.
        Log.d("HandleScanFragment", "基类中的onImeiResolved被调用，IMEI: $imeiNumber")
    }

    /**
     * 解析扫描到的设备信息
     * @param deviceInfo 设备信息实体
     */
    open fun onDeviceInfoResolved(deviceInfo : PlatformSupportDevice) {
        Log.d("HandleScanFragment", "基类中的onDeviceInfoResolved被调用，设备信息: $deviceInfo")
    }

    /**
     * 选取设备列表中第一个激活的设备
     */
    suspend fun fetchActiveDevice() : PlatformSupportDevice? {
        Log.d("HandleScanFragment", "开始获取设备列表")
        // Without a logged-in user no request is made, and the method returns null just as it does
        // for a failed request.
        val user = UserSession.getUser()
        if (user == null) {
            Log.e("HandleScanFragment", "用户信息为空")
            return null
        }
        
        // Only the first page of 30 is requested, so an active device past the 30th entry is never
        // found.
        val params = hashMapOf(
            "uid" to user.uid,
            "pageSize" to 30,
            "pageNumber" to 1
        )
        Log.d("HandleScanFragment", "请求参数: $params")
        
        // tryAwait gives null instead of throwing when the request or parsing fails. The element's
        // Java type lets the parser build a list of PlatformSupportDevice.
        val deviceList = getRequest("/user/device/getUserMatch", params)
            .toAwait(ResultBodyArrayParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
            .tryAwait()
        
        Log.d("HandleScanFragment", "获取到的设备列表: $deviceList")
            
        if (deviceList == null) {
            Log.e("HandleScanFragment", "设备列表获取失败")
            return null
        }
        
        // The first device with state 1 is taken in server order. An empty list or no match also
        // returns null.
        val activeDevice = deviceList.firstOrNull { it.state == 1 }
        Log.d("HandleScanFragment", "找到的活动设备: $activeDevice")
        return activeDevice
    }
}
