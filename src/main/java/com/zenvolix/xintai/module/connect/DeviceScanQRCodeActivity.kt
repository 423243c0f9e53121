/*
 * Runs a camera barcode scanner and routes each decoded code according to a mode number read from
 * the "operateAction" extra. Once camera permission is granted, initScanner starts continuous
 * decoding. Every result pauses the scanner and goes to one of two handlers. JSON text that
 * contains codeType goes to handleCodeMap and on to bindDoctor; any other text goes to
 * handleRawText, then connectByUuid and connectDevice. Successful paths either open
 * AddNewDeviceActivity or return a result with setResult, then finish. Failures show dialogs whose
 * retry action resumes the paused barcodeView. The lazily read showType and arg1 are the state
 * shared by all of these steps.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import com.google.zxing.client.android.BeepManager as ScanBeeper
import com.welvaria.za.R
import com.zenvolix.xintai.common.AlertDialogFragment
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityScanQrcodeCameraBinding
import com.zenvolix.xintai.entity.DeviceModelInfo
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.module.relative.BindRelativeActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.findImei
import com.zenvolix.xintai.tools.findMacAddress
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showErrorToastRes
import com.zenvolix.xintai.tools.showToastWithIconRes
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.zenvolix.xintai.module.DeviceLogic
import app.session2.UserSession
import org.greenrobot.eventbus.EventBus
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import toast.gone
import toast.gson
import toast.invisible
import toast.visible
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class DeviceScanQRCodeActivity : CommonVBActivity<ActivityScanQrcodeCameraBinding>(),
    BarcodeCallback {
    /**
     * Property initializers run in the constructor, before the activity has its intent, so the
     * extra is read on first access; an absent extra gives mode 1.
     */
    private val showTypeLazy = lazy {
        intent.getIntExtra(
            "operateAction",
            1
        )
    }

    private val showType by showTypeLazy

    /**
     * Assigned only in initScanner, after the camera permission is granted; barcodeResult relies
     * on it being set by then.
     */
    private lateinit var beepManager: ScanBeeper

    /**
     * Sent as "uid" by bindDoctor; when no "arg1" extra is given, the session's selectedFamilyId2
     * is used instead.
     */
    private val arg1Lazy = lazy { intent.getStringExtra("arg1") ?: UserSession.selectedFamilyId2 }

    private val arg1 by arg1Lazy

    companion object {

        /** Scans a device's code to bind it (the default mode, 1). */
        fun start(context: Context) {
            // No extra is put, so showType falls back to its default of 1.
            context.startActivity(Intent(context, DeviceScanQRCodeActivity::class.java))
        }

        /**
         * 通用扫描二维码
         */
        fun startScan(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    DeviceScanQRCodeActivity::class.java
                ).apply {
                    putExtra("operateAction", 0)
                }
            )
        }

        /**
         * 扫描医生二维码进行绑定
         */
        fun startBindDoctor(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    DeviceScanQRCodeActivity::class.java
                ).apply {
                    putExtra("operateAction", 4)
                }
            )
        }
    }

    override fun initBinding(): ActivityScanQrcodeCameraBinding {
        return ActivityScanQrcodeCameraBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        Log.d("DeviceScan", "初始showType: $showType")
        Log.d("DeviceScan", "设置后showType: $showType")
        setStatusBarDarkText(this, false)
        viewBindingAppBar?.root?.setBackgroundColor(R.color.transparent.getColorCompat())
        viewBindingAppBar?.leftButton?.apply {
            setColorFilter(R.color.white.getColorCompat())
            setBackgroundResource(R.drawable.shape_alpha_black_circle)
        }
        // Clears the status text that the barcode view shows over the preview.
        binding.barcodeView.setStatusText("")
        // Modes 0, 5 and 6 hide the extra group. Mode 1 shows the buttons but hides the text link.
        // Modes 2 and 4 hide both buttons and build an underlined text link. Any other mode, such
        // as 3, keeps the layout's defaults.
        when (showType) {
            0, 5, 6 -> {
                binding.extraGroup.invisible()
            }

            1 -> {
                binding.extraGroup.visible()
                binding.bindManuallyText.gone()
            }

            2 -> {
                binding.extraGroup.visible()
                binding.bindManually.gone()
                binding.bindForFamily.gone()
                binding.bindingHint.setText(R.string.scan_code_on_device)
                binding.bindManuallyText.text = SpannableStringBuilder().apply {
                    append(R.string.can_not_scan_qr_code.getStringRes())
                    append("？")
                    val underline = UnderlineSpan()
                    // start is taken before the link text is appended, so only that text is
                    // underlined. For example, with 10 chars before it and a 4-char link the span
                    // is [10,14); because the end is exclusive, the later " " and label stay
                    // plain.
                    val start = length
                    append(R.string.click_this.getStringRes())
                    setSpan(underline, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(" ")
                    append(R.string.bind_manually.getStringRes())
                }.let { SpannedString(it) }
            }

            4 -> {
                binding.extraGroup.visible()
                binding.bindManually.gone()
                binding.bindForFamily.gone()
                binding.bindingHint.setText(R.string.scan_qr_code_of_doctor)
                binding.bindManuallyText.text = SpannableStringBuilder().apply {
                    append(R.string.no_qr_code.getStringRes())
                    append("？")
                    val underline = UnderlineSpan()
                    val start = length
                    append(R.string.click_this.getStringRes())
                    setSpan(underline, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    append(" ")
                    append(R.string.bind_recommended_mgr.getStringRes())
                }.let { SpannedString(it) }
            }
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.bindManually.setOnClickListener {
            AddNewDeviceActivity.startSupportedList(this)
            finish()
        }

        binding.bindManuallyText.setOnClickListener {
            // In doctor mode the link asks for confirmation, then calls bindDoctor with no duid,
            // so only uid is sent.
            if (showType == 4) {
                showAlertOnActivity(R.string.sure_to_bind_doctor_for_you, { bindDoctor() })
            } else {
                AddNewDeviceActivity.startSupportedList(this)
                finish()
            }
        }
        binding.bindForFamily.setOnClickListener {
            BindRelativeActivity.startByImei(this)
            finish()
        }
    }

    override fun initListeners() {
        // The scanner is set up only after the camera permission is granted; cancelling the prompt
        // or any other outcome closes the activity.
        requestPermissions(
            R.string.enable_camera_to_scan,
            arrayListOf(Manifest.permission.CAMERA),
            onGranted = {
                initScanner()
            },
            onBeforeCancel = {
                finish()
            },
            callback = { _, _ ->
                finish()
            }
        )
    }

    private fun initScanner() {
        // Decoding is restricted to QR, Code 128 and Code 39, so other symbologies are ignored.
        val formats = ArrayList<BarcodeFormat>()
        formats.add(BarcodeFormat.QR_CODE)
        formats.add(BarcodeFormat.CODE_128)
        formats.add(BarcodeFormat.CODE_39)
        binding.barcodeView.decoderFactory = DefaultDecoderFactory(formats, null, null, 2)
        // Continuous mode calls barcodeResult for every decode until the view is paused.
        binding.barcodeView.decodeContinuous(this)
        beepManager = ScanBeeper(this)
    }

    override fun onResume() {
        super.onResume()

        // Camera preview follows the activity lifecycle, resuming in onResume and pausing in
        // onPause.
        binding.barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeView.pause()
    }

    override fun barcodeResult(result: BarcodeResult?) {
        if (result == null) {
            return
        }
        beepManager.playBeepSoundAndVibrate()
        // Pausing right after the beep stops further callbacks while the asynchronous handling
        // runs; only the dialogs' retry or a cancelled device choice resumes it.
        binding.barcodeView.pause()
        val resultText = result.text
        if (resultText.isNullOrEmpty()) {
            showScanError(R.string.unable_to_decode_scan_result)
            return
        }
        // Text that is not JSON, such as a bare IMEI, throws here; the trace is printed and the
        // text falls through to handleRawText. The codeType check looks at the raw text, so JSON
        // without that word is also handled as raw text. For example,
        // {"codeType":1,"stringParam1":"abc"} reaches bindDoctor("abc").
        try {
            val codeResult = gson.fromJson(resultText, HashMap::class.java) as HashMap<String, Any>
            if (resultText.contains("codeType")) {
                handleCodeMap(codeResult)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        handleRawText(resultText)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The barcode view gets each key first; the default handling runs only when it returns
        // false.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    private fun handleCodeMap(codeResult: HashMap<String, Any>) {
        // Only codeType 1 is acted on. Any other type, or a missing stringParam1, shows the retry
        // dialog.
        val codeType = (codeResult["codeType"] as? Double)?.toInt()
        // Gson stores untyped JSON numbers as Double, so 1 arrives as 1.0. A missing or
        // non-numeric codeType becomes null and takes the else branch.
        when (codeType) {
            1 -> {
                val doctorDuid = codeResult["stringParam1"] as? String
                doctorDuid?.let { bindDoctor(it) }
                    ?: showRetryDialog(R.string.code_not_supported.getStringRes())
            }

            else -> showRetryDialog(R.string.code_not_supported.getStringRes())
        }
    }

    private fun handleRawText(resultText: String) {
        // Any exception thrown in this block, including those from connectByUuid, goes to the
        // error lambda, which shows the retry dialog while the scanner stays paused.
        runTask({
            // An IMEI match is checked before a MAC address and ends the handling.
            resultText.findImei()?.let {
                connectByUuid(it)
                return@runTask
            }
            val macAddress = resultText.findMacAddress()
            // Mode 0 never connects by MAC; in other modes a found MAC skips all the text checks
            // and goes to connectByUuid.
            if (showType == 0 || macAddress == null) {
                // Markers are matched case-insensitively. Mode 0 returns RESULT_CANCELED; every
                // other mode opens the supported-device list.
                if (resultText.contains("com.jiai.fullwatch", true) || resultText.contains(
                        "vphband",
                        true
                    ) || resultText.contains("SmartHealth", true)
                ) {
                    if (showType != 0) {
                        AddNewDeviceActivity.startSupportedList(this@DeviceScanQRCodeActivity)
                    } else {
                        setResult(RESULT_CANCELED)
                    }
                } else if (resultText.length == 11 && resultText.all { it in '0'..'9' || it in 'A'..'Z' } && showType != 5) {
                    // 11位数字或大写字母组合
                    if (showType != 3) {
                        setResult(RESULT_CANCELED)
                    } else {
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("arg1", resultText)
                        })
                    }
                } else if (showType == 5) {
                    AppLogger.d(
                        "ScanQRCode",
                        "Scanned text: $resultText, length: ${resultText.length}"
                    )
                    if (resultText.length == 9 || resultText.length == 11) {
                        // 9位或11位
                        setResult(RESULT_OK, Intent().apply {
                            putExtra("arg1", resultText)
                            putExtra("SN_LENGTH", resultText.length)
                        })
                    } else {
                        throw Exception(
                            R.string.code_not_supported.getStringRes()
                        )
                    }
                } else if (resultText.length == 9 && showType == 6) {
                    setResult(RESULT_OK, Intent().apply { putExtra("arg1", resultText) })
                } else if (resultText.length == 9 && showType == 6) {
                    setResult(RESULT_OK, Intent().apply { putExtra("arg1", resultText) })
                } else {
                    // The thrown message becomes the retry dialog's text, with a doctor-specific
                    // wording in mode 4.
                    throw Exception(
                        if (showType == 4) R.string.doctor_code_not_supported.getStringRes() else R.string.code_not_supported.getStringRes()
                    )
                }
                // Reached only by branches that do not throw; thrown cases skip finish so the
                // dialog can offer a retry.
                finish()
            } else {
                connectByUuid(macAddress)
            }
        }, {
            showRetryDialog(it.getErrorMsg())
        })
    }

    /**
     * The response body is parsed as a Boolean and picks the success or failure toast. In both
     * cases a RefreshMembershipStatus event is posted and the activity closes. The last two
     * lambdas show and dismiss the "operating" progress dialog.
     */
    private fun bindDoctor(duid: String? = null) {
        runTask({
            val params = HashMap<String, Any?>()
            params["uid"] = arg1
            if (!duid.isNullOrEmpty()) {
                params["duid"] = duid
            }
            val bindResult = getRequest(
                "/doctor/bind",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType))
                .await()
            if (bindResult) {
                showToastWithIconRes(R.string.bind_doctor_success, R.drawable.ic_done)
            } else {
                showErrorToastRes(R.string.bind_doctor_failed)
            }
            EventBus.getDefault().post(RefreshMembershipStatus())
            finish()
        }, null, {
            showProgressDialog(R.string.operating)
        }) {
            dismissProgressDialog()
        }
    }

    /**
     * The first action resumes the paused scanner; the second returns RESULT_CANCELED and closes
     * the activity.
     */
    private fun showScanError(hintRes: Int) {
        showAlertOnActivity(hintRes, {
            binding.barcodeView.resume()
        }, {
            setResult(RESULT_CANCELED)
            finish()
        }, R.string.retry)
    }

    /**
     * The title is always code_not_supported and the message is the given hint. The dialog cannot
     * be dismissed by tapping outside, so the user must pick retry, which resumes scanning, or
     * cancel, which returns RESULT_CANCELED and finishes.
     */
    private fun showRetryDialog(hint: String) {
        AlertDialogFragment(
            R.string.code_not_supported,
            R.string.retry,
            R.string.cancel,
            {
                binding.barcodeView.resume()
            }, {
                setResult(RESULT_CANCELED)
                finish()
            }).apply {
            isCancelable = false
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            setMessage(hint)
            show(supportFragmentManager, AlertDialogFragment::class.java.simpleName)
        }
    }

    /**
     * Suspends inside handleRawText's task, so the exception thrown for an empty model list
     * surfaces as the retry dialog. The scanned IMEI or MAC is looked up as a uuid, and the
     * resulting list of models decides the path taken.
     */
    suspend fun connectByUuid(uuid: String) {
        Log.d("DeviceScan", "开始查询设备，UUID: $uuid")
        val deviceModelInfo: List<DeviceModelInfo> = getRequest(
            "/device/getDeviceListByUuid",
            hashMapOf("uuid" to uuid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<DeviceModelInfo>(typeOf<DeviceModelInfo>().javaType))
            .await()
        Log.d("DeviceScan", "获取到设备列表: $deviceModelInfo")
        if (deviceModelInfo.isEmpty()) {
            Log.e("DeviceScan", "设备列表为空")
            throw Exception(R.string.sorry_model_is_not_supported.getStringRes())
        }
        // Mode 0 uses the first model even when several are returned, stores the scanned uuid as
        // the IMEI and opens the add-device screen.
        if (showType == 0) {
            Log.d("DeviceScan", "TYPE_NONE模式，直接连接设备")
            val deviceModelInfo = deviceModelInfo.first()
            val serverDevice = getRequest(
                "/client/device/by/alias",
                hashMapOf("deviceAlias" to deviceModelInfo.deviceAlias),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
                .await()
            serverDevice.imei = uuid
            serverDevice.deviceDuid = deviceModelInfo.deviceModelDuid
            serverDevice.name = deviceModelInfo.deviceName
            AddNewDeviceActivity.startWithDevice(this, serverDevice)
            finish()
        } else if (deviceModelInfo.size == 1) {
            Log.d("DeviceScan", "找到单个设备，直接连接")
            connectDevice(deviceModelInfo.first())
        } else {
            Log.d("DeviceScan", "显示设备选择对话框")
            DeviceTypesDialogFragment.show(supportFragmentManager, deviceModelInfo.toMutableList()) { deviceModel ->
                if (deviceModel == null) {
                    // 用户取消选择，恢复扫描
                    Log.d("DeviceScan", "用户取消选择，恢复扫描")
                    binding.barcodeView.resume()
                } else {
                    Log.d("DeviceScan", "用户选择设备: ${deviceModel.deviceAlias}")
                    connectDevice(deviceModel)
                }
            }
        }
    }

    /**
     * Fetches the platform device for the chosen model's alias. The uuid is stored as the IMEI for
     * a 4G device or as the MAC for a Bluetooth device, and the other field is cleared; a device
     * of neither kind keeps both fields as returned.
     */
    private fun connectDevice(deviceModelInfo: DeviceModelInfo) {
        runTask({
            val serverDevice = getRequest(
                "/client/device/by/alias",
                hashMapOf("deviceAlias" to deviceModelInfo.deviceAlias),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
                .await()
            when {
                DeviceLogic.is4GDevice(serverDevice) -> {
                    serverDevice.imei = deviceModelInfo.uuid
                    serverDevice.mac = null
                }

                DeviceLogic.isBluetoothDevice(serverDevice) -> {
                    serverDevice.mac = deviceModelInfo.uuid
                    serverDevice.imei = null
                    // Bluetooth devices with no password get "0000".
                    if (serverDevice.password.isNullOrEmpty()) {
                        serverDevice.password = "0000"
                    }
                }
            }
            serverDevice.name = deviceModelInfo.deviceName
            serverDevice.deviceDuid = deviceModelInfo.deviceModelDuid
            // Mode 0 hands the device back to the caller as the "arg1" extra; other modes continue
            // to the add-device screen.
            if (showType == 0) {
                setResult(RESULT_OK, Intent().apply { putExtra("arg1", serverDevice) })
            } else {
                AddNewDeviceActivity.startWithDevice(this@DeviceScanQRCodeActivity, serverDevice)
            }
            finish()
        }, null, {
            showProgressDialog(R.string.operating)
        }) {
            dismissProgressDialog()
        }
    }
}
