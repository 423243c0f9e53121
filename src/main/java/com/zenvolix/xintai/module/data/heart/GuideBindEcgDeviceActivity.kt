/*
 * Shows a no-device placeholder over the scroll content and sends the user to QR scanning to bind
 * a device. initViews wraps nestedScrollView in a LoadService and sets up the placeholder's image,
 * title and next-step button. initListeners then displays that placeholder, so initViews must run
 * first for the lateinit loadService to be assigned.
 */
package com.zenvolix.xintai.module.data.heart

import android.widget.ImageView
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartEcgDetailBinding
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir

class GuideBindEcgDeviceActivity : CommonVBActivity<ActivityHeartEcgDetailBinding>() {

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        loadService = LoadSir.getDefault().register(binding.nestedScrollView)
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_heart_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_bind_device)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                DeviceScanQRCodeActivity.startScan(this)
                // Finishing right after starting the scan removes this guide from the back stack,
                // so leaving the scan screen does not return here.
                finish()
            }
        }
    }

    lateinit var loadService: LoadService<Any>

    override fun initListeners() {
        loadService.showCallback(HealthDataNoDeviceCallback::class.java)
    }

    override fun initBinding(): ActivityHeartEcgDetailBinding {
        return ActivityHeartEcgDetailBinding.inflate(layoutInflater)
    }

}
