/*
 * Offers an app update described by SplashScreenActivity.getLatestVersionInfo(). initView shows
 * that update's version name and notes, and hides the later button when the forceUpdate argument
 * is true. Upgrade now downloads the APK in lifecycleScope, showing progress and locking the
 * buttons, then calls installApk. If installApk returns false, the file is kept in apkFile.
 * onSupportVisible then retries the install when the dialog becomes visible again, after checking
 * install permission. Every failure path shows a toast and dismisses.
 */
package com.zenvolix.xintai.common

import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.databinding.FragmentDialogUpgradeBinding
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showErrorToastRes
import app.util4.canRequestPackageInstalls2
import toast.gone
import app.util4.installApk
import toast.invisible
import toast.visible
import rxhttp.toDownloadAwait
import rxhttp.tryAwait
import java.io.File

class UpgradeDialogFragment : CommonVBDialogFragment<FragmentDialogUpgradeBinding>() {

    private var apkFile: File? = null

    override fun initListeners() {
        binding.upgradeNow.setOnClickListener {
            lifecycleScope.runTask {
                val destination =
                    AppStorage.getInstance().downloadDir + File.separator + "xintai.apk"
                visible(binding.downloadTipLayout)
                invisible(binding.upgradeNow)
                binding.upgradeLater.isEnabled = false
                // tryAwait yields null instead of throwing when the download fails, which the
                // check below relies on.
                val result = rxhttp.wrapper.param.RxHttp.get(SplashScreenActivity.getLatestVersionInfo()?.downloadUrl)
                    .toDownloadAwait(destination) { binding.downloadProgress.progress = it.progress }.tryAwait()
                if (result == null) {
                    binding.downloadProgress.progress = 0
                    showErrorToastRes(R.string.operate_failure)
                    dismiss()
                    return@runTask
                }
                val app = CommonApp.getInstance2() as App
                val apkFile = File(destination)
                val finishUpdate = app.installApk(app, apkFile, app.packageName + ".fileProvider")
                if (!finishUpdate) {
                    // Remembered so onSupportVisible can retry the install when the user returns,
                    // for example after granting install permission.
                    this@UpgradeDialogFragment.apkFile = apkFile
                }
            }
        }

        binding.upgradeLater.setOnClickListener {
            // Under a forced update this button does nothing, and it is also hidden by initView.
            if (arguments?.getBoolean("forceUpdate", false) != true) {
                dismiss()
            }
        }
    }

    override fun initView() {
        // Set in both branches, so back presses and outside taps never close this dialog; only the
        // buttons or the download flow do.
        isCancelable = false
        binding.newVersionName.text = SplashScreenActivity.getLatestVersionInfo()?.versionName
        binding.upgradeContent.text = SplashScreenActivity.getLatestVersionInfo()?.updateContent

        if (arguments?.getBoolean("forceUpdate", false) == true) {
            gone(binding.upgradeLater)
            isCancelable = false
            dialog?.also {
                it.setCancelable(false)
                it.setCanceledOnTouchOutside(false)
            }

        } else {
            visible(binding.upgradeLater)
        }
    }


    /**
     * A null apkFile means no install is pending, so becoming visible does nothing.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        apkFile?.also {
            val app = CommonApp.getInstance2() as App
            // Without permission there is no further retry; the dialog just closes.
            if (!app.canRequestPackageInstalls2()){
                showErrorToastRes(R.string.lack_install_permission)
                dismiss()
                return
            }
            val finishUpdate = app.installApk(app, it, app.packageName + ".fileProvider")
            if (!finishUpdate){
                showErrorToastRes(R.string.operate_failure)
                dismiss()
                return
            }
            // A successful retry also closes the dialog.
            dismiss()
        }
    }

    override fun initBinding(): FragmentDialogUpgradeBinding {
        return FragmentDialogUpgradeBinding.inflate(layoutInflater)
    }


}
