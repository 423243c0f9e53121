/*
 * Opens the switch-setting dialog that matches the product type saved in DeviceConfigMMKV, as a
 * no-argument callback tied to a MyDeviceActivity. Five series each get their own dialog fragment.
 * Every one is styled with the same setStyle arguments and DialogFragmentTheme, then shown on the
 * activity's supportFragmentManager with no tag. Any other product type does nothing.
 */
package app.connect

import com.welvaria.za.R
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.mmkv.DeviceConfigMMKV
import com.zenvolix.xintai.module.connect.MyDeviceActivity
import com.zenvolix.xintai.module.connect.aSeries.ASeriesSwitchSettingDialogFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesSwitchSettingDialogFragment
import com.zenvolix.xintai.module.connect.gSeries.GSeriesSwitchSettingDialogFragment
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesSwitchSettingDialogFragment
import com.zenvolix.xintai.module.connect.wSeries.simpleset.WSeriesSwitchSettingDialogFragment

class OpenSwitchSettingLambda(private val activity: MyDeviceActivity) : Function0<Unit> {

    override fun invoke() {
        // The saved type is read each time the callback runs, not when it is built, so an old
        // callback follows whatever product type is stored now.
        when (DeviceConfigMMKV.savedProductType) {
            is ProductType.FSeries -> {
                // The style is set inside also, before show, so it is in place when the dialog is
                // created. A new fragment is built on every call.
                FSeriesSwitchSettingDialogFragment().also { newInstance ->
                    newInstance.setStyle(2, R.style.DialogFragmentTheme)
                }.show(activity.supportFragmentManager, null)
            }
            is ProductType.JiAifSeries -> {
                JiAiFSeriesSwitchSettingDialogFragment().also { newInstance ->
                    newInstance.setStyle(2, R.style.DialogFragmentTheme)
                }.show(activity.supportFragmentManager, null)
            }
            is ProductType.GSeries -> {
                GSeriesSwitchSettingDialogFragment().also { newInstance ->
                    newInstance.setStyle(2, R.style.DialogFragmentTheme)
                }.show(activity.supportFragmentManager, null)
            }
            is ProductType.WSeries -> {
                WSeriesSwitchSettingDialogFragment().also { newInstance ->
                    newInstance.setStyle(2, R.style.DialogFragmentTheme)
                }.show(activity.supportFragmentManager, null)
            }
            is ProductType.ASeries -> {
                ASeriesSwitchSettingDialogFragment().also { newInstance ->
                    newInstance.setStyle(2, R.style.DialogFragmentTheme)
                }.show(activity.supportFragmentManager, null)
            }
            else -> {}
        }
    }
}
