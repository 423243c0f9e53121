/*
 * Hosts a full-screen camera preview that a connected wearable can use as a remote shutter. After
 * the permission request succeeds, startCamera switches the matching device series into camera
 * mode and binds a CameraX preview and capture to the activity lifecycle. Photos can be triggered
 * by the on-screen button, an EventBus DeviceTakePhotoEvent, a TAKEPHOTO_CAN status from the
 * device listener, or any key press for S-series devices. Each capture is written to the shared
 * MediaStore image collection and plays a white flash, and onDestroy takes the device back out of
 * camera mode.
 */
package com.zenvolix.xintai.module.connect

import android.Manifest
import android.animation.ValueAnimator
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.animation.DecelerateInterpolator
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityRemoteCameraBinding
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.event.DeviceTakePhotoEvent
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.tools.requestPermissions
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.google.common.util.concurrent.ListenableFuture
import com.evmero.protocol.listener.data.ICameraDataListener
import com.evmero.protocol.model.enums.ECameraStatus
import app.util4.AppLogger
import app.util4.Toaster
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraActivity : CommonVBActivity<ActivityRemoteCameraBinding>(), ICameraDataListener {
    companion object {
        private const val ARG1 = "arg1"
        private const val FILENAME_FORMAT = "yyyy_MM_dd_HH_mm_ss_SSS"

        /**
         * Only the product's device type code is passed, so the series choice in startCamera and
         * onDestroy comes from this integer alone.
         */
        fun start(context: Context, productType: ProductType) {
            context.startActivity(Intent(context, CameraActivity::class.java).apply {
                putExtra(ARG1, productType.deviceTypeCode)
            })
        }
    }

    /**
     * For S-series devices every key event, back included, is consumed here and never reaches the
     * default handling; only ACTION_DOWN takes a photo, so one press with its down and up events
     * gives one capture.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null && deviceType == ProductType.SSeries.deviceTypeCode) {
            if (event.action == KeyEvent.ACTION_DOWN) takePhoto(DeviceTakePhotoEvent())
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Reads the code passed by start, defaulting to 0 when the extra is absent, in which case none
     * of the series branches match.
     */
    private val deviceType by lazy { intent.getIntExtra(ARG1, 0) }
    /**
     * Stays null until bindCamera runs, and takePhoto returns early while it is null.
     */
    private var imageCapture: ImageCapture? = null

    private lateinit var cameraExecutor: ExecutorService
    /**
     * Picks the front lens when true; the switch button flips it after asking for a rebind.
     */
    private var front = true
    private lateinit var mediaDir: File

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarImage(R.drawable.ic_switch_camera)

        setStatusBarDarkText(this, false)
        viewBindingAppBar?.root?.setBackgroundResource(getColorCompat(R.color.transparent))
        viewBindingAppBar?.leftButton?.setColorFilter(getColorCompat(R.color.white))
        viewBindingAppBar?.rightButton?.setColorFilter(getColorCompat(R.color.white))

        // On Android 13 and later the media-images permission replaces the two external-storage
        // permissions; refusal or cancelling closes the activity, and only a grant starts the
        // camera.
        requestPermissions(
            R.string.agree_for_camera_storage,
            permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayListOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA
                )
            } else {
                arrayListOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            },
            onGranted = {
                startCamera()
            },
            onBeforeCancel = {
                finish()
            },
            callback = { requestPermission, forbiddenPermission ->
                finish()
            }
        )

        // Create output directory to save files
        mediaDir = getMediaDir()

        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    /**
     * Uses a subfolder named after the app label inside the first external media directory and
     * falls back to internal filesDir when there is no such directory or it could not be created.
     */
    fun getMediaDir(): File {
        val mediaDir = externalMediaDirs.firstOrNull()?.let { mFile ->
            File(mFile, getStringRes(R.string.app_name_label)).apply {
                mkdirs()
            }
        }
        // If the device doesn't have external storage, use local storage
        return if (mediaDir != null && (mediaDir.exists())) mediaDir else filesDir
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        // The rebind requested by startCamera runs later on the main executor, so bindCamera reads
        // front after it has been flipped on the next line. Each tap also sends the device
        // camera-mode command again.
        viewBindingAppBar?.rightButton?.setOnClickListener {
            startCamera()
            front = !front
        }

        viewBinding.takePhotoToggle.setOnClickListener { takePhoto(DeviceTakePhotoEvent()) }
    }

    /**
     * Puts the connected device into camera mode for its series (G-series instead registers this
     * activity as a listener), then binds CameraX once the provider future completes.
     */
    fun startCamera() {
        if (deviceType == ProductType.GSeries.deviceTypeCode) {
            GSeriesBleService.setCameraListener(this)
        } else if (deviceType == ProductType.SSeries.deviceTypeCode) {
            SSeriesBleService.setCameraOnOff(true)
        } else if (deviceType == ProductType.ASeries.deviceTypeCode) {
            ASeriesBleService.startCameraMode()
        } else if (deviceType == ProductType.YAKSeries.deviceTypeCode) {
            YakSeriesBleService.getBluetoothService()?.setYakTakePhotoMode(true)
        }
        var cameraProviderFuture = ProcessCameraProvider.getInstance(this@CameraActivity)

        cameraProviderFuture.addListener(Runnable {
            bindCamera(cameraProviderFuture, this@CameraActivity)
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Called on the main thread once the future is done, so get() returns without blocking.
     */
    private fun bindCamera(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        activityRemoteCameraBinding: CameraActivity
    ) {
        val cameraProvider = cameraProviderFuture.get()

        // Preview
        val preview = Preview.Builder()
            .build()
            .also {
                it.setSurfaceProvider(viewBinding.viewFinder.surfaceProvider)
            }

        imageCapture = ImageCapture.Builder()
            .build()

        // Example: front is true at startup, so the first binding uses the front lens, and one tap
        // on the switch button rebinds to the back lens.
        val cameraSelector = if (front) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA

        // Binding failures, such as a device without the chosen lens, are only logged; the
        // previous use cases stay unbound.
        try {
            // Unbind use cases before rebinding
            cameraProvider.unbindAll()

            // Bind use cases to camera
            cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture)
            cameraProvider.bindToLifecycle(this, cameraSelector, preview)
        } catch (e: Exception) {
            AppLogger.Logger2.e(CameraActivity::class.java.simpleName,
                e.toString())
        }
    }

    /**
     * Undoes the series-specific camera mode set in startCamera and stops the single-thread
     * executor made in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (deviceType == ProductType.GSeries.deviceTypeCode) {
            GSeriesBleService.setCameraCallback(this)
        } else if (deviceType == ProductType.SSeries.deviceTypeCode) {
            SSeriesBleService.setCameraOnOff(false)
        } else if (deviceType == ProductType.ASeries.deviceTypeCode) {
            ASeriesBleService.stopCameraMode()
        } else if (deviceType == ProductType.YAKSeries.deviceTypeCode) {
            YakSeriesBleService.getBluetoothService()?.setYakTakePhotoMode(false)
        }
        cameraExecutor.shutdown()
    }

    /**
     * Only TAKEPHOTO_CAN triggers a capture; other statuses and null are just logged, with null
     * logged as an empty string.
     */
    override fun OnCameraDataChange(status: ECameraStatus?) {
        AppLogger.Logger2.debug(
            CameraActivity::class.java.simpleName,
            "${status ?: ""}"
        )
        when (status) {
            ECameraStatus.TAKEPHOTO_CAN -> takePhoto(DeviceTakePhotoEvent())
            else -> {}
        }
    }


    /**
     * When EventBus delivers this event, it is handled on the main thread, which matches the
     * thread of the other callers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun takePhoto(event: DeviceTakePhotoEvent) {
        AppLogger.Logger2.debug(CameraActivity::class.java.simpleName, "takePhoto + $event")
        val imageCapture = imageCapture ?: return

        // The pattern puts every field from year down to milliseconds in the name, so shots in
        // different milliseconds get different titles.
        val name = SimpleDateFormat(FILENAME_FORMAT, Locale.getDefault())
            .format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.TITLE, name)
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.Images.ImageColumns.DESCRIPTION, "")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // Following MediaStore's units, DATE_ADDED is in seconds and DATE_TAKEN is in
            // milliseconds.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
        }
        // Saves to the shared external images collection through the content resolver, not to
        // mediaDir.
        val outputOptions = ImageCapture.OutputFileOptions
            .Builder(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            .build()
        // The result callbacks run on the main thread, so the success toast can be shown directly
        // from them.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {

                override fun onError(exc: ImageCaptureException) {
                    AppLogger.Logger2.e(
                        this::class.java.simpleName,
                        "Photo capture failed: ${exc.message}"
                    )
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    AppLogger.Logger2.debug(this::class.java.simpleName, "take Photo success")
                    Toaster.showText(R.string.take_photo_success)
                }
            }
        )

        // The keyframes sit at thirds of the animated fraction, and the decelerate curve
        // (1-(1-t)²) bends time. With 400 ms the cover reaches full opacity at about 73 ms, holds
        // until about 169 ms, then fades out over about 231 ms.
        val animator = ValueAnimator.ofFloat(0f, 1f, 1f, 0f)
        animator.apply {
            startDelay = 0
            duration = 400
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                val value = this.animatedValue as Float
                viewBinding.flashCover.alpha = value
            }
        }.start()
    }

    override fun initBinding(): ActivityRemoteCameraBinding {
        return ActivityRemoteCameraBinding.inflate(layoutInflater)
    }
}
