/*
 * Logs the success or failure of the unbind requested by PushRegistrar.unbindUser under that
 * object's tag; neither outcome triggers any further action.
 */
package app.push

import com.alibaba.sdk.android.push.CommonCallback
import app.util4.AppLogger

internal class PushUnbindCallback : CommonCallback {
    override fun onSuccess(response: String?) {
        AppLogger.Logger2.logDebug(PushRegistrar.TAG,"推送push 解绑账号 success:$response", true)
    }

    override fun onFailed(errorCode: String?, errorMsg: String?) {
        AppLogger.Logger2.logDebug(PushRegistrar.TAG,"推送push 解绑账号 onFailed errorCode:$errorCode errorMsg:$errorMsg", true)

   }
}
