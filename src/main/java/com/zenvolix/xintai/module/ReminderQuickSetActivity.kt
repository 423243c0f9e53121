package com.zenvolix.xintai.module

import app.connect.OpenSwitchSettingLambda
import com.zenvolix.xintai.module.connect.MyDeviceActivity

/**
 * The quick reminder setup offered on my devices after a first bind: the bound series' switch
 * settings dialog, which goes on to its measure settings (the series' own dialogs).
 */
object ReminderQuickSetActivity {
    fun goSettings(activity: MyDeviceActivity) = OpenSwitchSettingLambda(activity).invoke()
}
