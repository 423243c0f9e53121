/*
 * Wraps the cloud push SDK. initPush configures it with the application, app key and secret.
 * register then registers the device and hands the session's user id to PushRegisterCallback for
 * binding, and unbindUser detaches the account. initPush has to run first, since the other calls
 * fetch the service from PushServiceFactory.
 */
package app.push

import app.session2.UserSession
import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.alibaba.sdk.android.push.noonesdk.PushInitConfig
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.zenvolix.xintai.common.CommonApp
import app.util4.AppLogger

object PushRegistrar {
    /**
     * Also used as the log tag by both callback classes in this package.
     */
    internal val TAG = PushRegistrar::class.java.simpleName

    fun register() {
        // With no logged-in user, uid is null and registration still goes ahead.
        val uid = UserSession.getUser()?.uid
        val pushService = PushServiceFactory.getCloudPushService()
        pushService.register(CommonApp.getInstance2(), PushRegisterCallback(pushService,uid))
    }

    fun initPush() {
        val initConfig = PushInitConfig.Builder().application(CommonApp.getInstance2()).appKey("YOUR_APP_KEY").appSecret("YOUR_APP_SECRET").build()
        PushServiceFactory.init(initConfig)
        val pushService = PushServiceFactory.getCloudPushService()
        // -1 turns the SDK log off
        pushService.setLogLevel(-1)
    }

    fun unbindUser() {
        val uid = UserSession.getUser()?.uid
        // The uid only gates the call; unbindAccount is given no uid and detaches whatever account
        // the SDK has bound.
        if(uid != null && uid.isNotEmpty() ){
            AppLogger.Logger2.logInfo(TAG,"推送push 解绑账号 uid:${uid}")
            val pushService = PushServiceFactory.getCloudPushService()
            pushService.unbindAccount(PushUnbindCallback())
        }else{
            AppLogger.Logger2.logError(TAG,"推送push 解绑账号 uid为空", true)
        }
    }

    /**
     * Called by PushRegisterCallback on success and on error PUSH_20110; the outcome is only
     * logged at debug level and failures are not retried.
     */
    fun bindAccount(pushService: CloudPushService,uid:String?){
        bindAccountWithCallback(pushService,uid)
    }

    private fun bindAccountWithCallback(pushService: CloudPushService, uid: String?) {
        pushService.bindAccount(uid, object : CommonCallback {
            override fun onSuccess(response: String?) {
                AppLogger.Logger2.logDebug(TAG,"推送push 绑定账号 success:$response", true)
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                AppLogger.Logger2.logDebug(TAG,"推送push 绑定账号 onFailed errorCode:$errorCode errorMsg:$errorMsg", true)
            }
        })
    }

}
