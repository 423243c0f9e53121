/*
 * Single activity that shows either a list of supported devices or a bind screen for one device,
 * chosen by the "arg1" extra. The companion starters write "arg1" as the launch mode and reuse
 * "arg2" for either an Int support type or a Parcelable device, so each getter only makes sense in
 * its matching mode. When a new intent arrives, onNewIntent swaps it in and reruns initViews to
 * redraw the existing instance.
 */
package com.zenvolix.xintai.module.connect

import android.content.Context
import android.content.Intent

import androidx.core.app.ActivityCompat

import com.zenvolix.xintai.module.DeviceLogic

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityFragmentContainerBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice

class AddNewDeviceActivity : CommonVBActivity<ActivityFragmentContainerBinding>() {
    override fun initViews() {
        // Mode 0 comes from startSupportedList, 1 from startDeviceConnect, and 2 (the default)
        // from startWithDevice; any other value shows nothing.
        when (getLaunchMode()) {
            0 -> {
                //展示列表
                if (getTopFragment() is SupportedDeviceFragment) {
                    replaceFragment(SupportedDeviceFragment(getSupportType()), false)
                } else {
                    loadRootFragment(
                        R.id.fragmentContainer,
                        SupportedDeviceFragment(getSupportType())
                    )
                }
            }
            1, 2 -> {
                // A missing device extra leaves the container empty; DeviceLogic picks the bind
                // fragment for the given device.
                getDevice()?.also {
                    loadRootFragment(
                        R.id.fragmentContainer,
                        DeviceLogic.getDeviceBindFragment(it)
                    )
                }
            }
        }
    }

    override fun onBackPressedSupport() {
        // With more than one back-stack entry the top fragment is popped; otherwise the activity
        // closes using its exit transition.
        if (supportFragmentManager.backStackEntryCount > 1) {
            pop()
        }
        else
            ActivityCompat.finishAfterTransition(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without this, the getters would keep reading the extras of the first intent.
        setIntent(intent)
        initViews()
    }

    companion object {

        fun startSupportedList(context: Context, supportType: Int = 0) {
            context.startActivity(Intent(context, AddNewDeviceActivity::class.java).apply {
                putExtra("arg1", 0)
                putExtra("arg2", supportType)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        }

        fun startWithDevice(context: Context, device: PlatformSupportDevice, connectType: Int = 2) {
            context.startActivity(
                Intent(
                    context,
                    AddNewDeviceActivity::class.java
                ).apply {
                    putExtra("arg1", connectType)
                    putExtra("arg2", device)
                })
        }

        fun startDeviceConnect(context: Context, device: PlatformSupportDevice) {
            startWithDevice(context, device, 1)
        }
    }

    /**
     * Only meaningful in mode 0; when "arg2" holds a device, this returns the default 0.
     */
    fun getSupportType() =
        intent.getIntExtra("arg2", 0)

    fun getLaunchMode() =
        intent.getIntExtra("arg1", 0)

    /**
     * Only meaningful in modes 1 and 2; in mode 0 "arg2" is an Int, and this yields null.
     */
    fun getDevice(): PlatformSupportDevice? {
        return intent.getParcelableExtra("arg2")
    }


    override fun initBinding(): ActivityFragmentContainerBinding {
        return ActivityFragmentContainerBinding.inflate(layoutInflater)
    }
}
