/*
 * Pushes a watch face from the app's external downloads folder to the S-series device when the
 * screen initialises, then selects it, all through SSeriesBleService; the app bar's back button
 * closes the screen.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.os.Environment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesWatchFaceBinding
import app.util4.AppLogger
import java.io.File

class SSeriesWatchFaceSettingFragment : CommonVBFragment<FragmentSSeriesWatchFaceBinding>() {

    override fun initData() {
        // viewCollapseAppBarBinding is assigned in initViews, so if that has not run yet the safe
        // calls skip attaching the back listener.
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
    }

    override fun initListeners() {
        // getExternalFilesDir returns null when external storage is unavailable; File with a null
        // parent then resolves "watchface" as a relative path.
        val parentFile =
            supportActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val childFile = File(parentFile, "watchface")
        // The directory checks are only logged and do not stop the sync.
        AppLogger.log(javaClass.simpleName, " = ${parentFile?.isDirectory}")
        AppLogger.log(javaClass.simpleName, " = ${childFile.isDirectory}")
        // The same number 17 goes to both calls, first to sync the dial files, then to select it.
        SSeriesBleService.syncClockDial(17, childFile.absolutePath)
        SSeriesBleService.setWatchFace(17)
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.set_watch_face)
    }

    override fun initBinding() =
        FragmentSSeriesWatchFaceBinding.inflate(layoutInflater)
}
