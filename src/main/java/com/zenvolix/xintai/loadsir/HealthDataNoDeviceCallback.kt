/*
 * Supplies a layout to Callback by overriding onCreateView with the no-device layout id.
 */
package com.zenvolix.xintai.loadsir

import com.welvaria.za.R
import com.zenlenix.loadinglayout.Callback

/**
 * 健康数据无设备
 */
class HealthDataNoDeviceCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.view_loadsir_health_data_no_device
    }
}
