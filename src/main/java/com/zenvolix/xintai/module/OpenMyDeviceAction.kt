/*
 * Callable as a no-argument () -> Unit; each call starts MyDeviceActivity from the activity given
 * at construction.
 */
package com.zenvolix.xintai.module

import android.content.Intent
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.module.connect.MyDeviceActivity

class OpenMyDeviceAction(private val commonActivity: CommonActivity): () -> Unit {
    override fun invoke() {
        commonActivity.startActivity(Intent(commonActivity, MyDeviceActivity::class.java))
    }
}
