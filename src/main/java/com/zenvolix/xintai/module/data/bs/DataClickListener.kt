/*
 * Starts a WeChat login on each click; the clicked view is ignored.
 */
package com.zenvolix.xintai.module.data.bs

import android.view.View
import app.social.WeChatAuth

class DataClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        WeChatAuth.loginWithWeChat()
    }

}
