/*
 * Handles the result of the device registration started by PushRegistrar.register. It logs the
 * outcome, routes incoming pushes to PushMsgService, and then binds the user id captured at
 * registration time.
 */
package app.push

import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.CommonCallback
import com.zenvolix.xintai.push.alipush.PushMsgService
import app.util4.AppLogger

/**
 * uid is fixed when registration starts, so a user who logs in afterwards is not bound by this
 * callback.
 */
internal class PushRegisterCallback(val service:CloudPushService,val uid:String?) :
    CommonCallback {
    override fun onSuccess(success: String) {
        AppLogger.Logger2.logInfo(PushRegistrar.TAG,"推送push register成功 success:$success")
        var deviceId  = service.deviceId
        AppLogger.Logger2.logDebug(PushRegistrar.TAG,"推送push deviceId:$deviceId", true)
        service.setPushIntentService(PushMsgService::class.java)
        // A null or empty uid skips binding and only logs an error, so the device stays registered
        // without an account.
        if(null == uid || uid.isEmpty() ){
            AppLogger.Logger2.logError(PushRegistrar.TAG,"推送push 绑定账号 uid为空", true)
        }else{
            AppLogger.Logger2.logInfo(PushRegistrar.TAG,"推送push 绑定账号 uid:${uid}")
            PushRegistrar.bindAccount(service,uid)
        }
    }

    override fun onFailed(errorCode: String, errorMessage: String) {
        AppLogger.Logger2.logError(PushRegistrar.TAG,"推送push register失败 errorCode:$errorCode,errorMessage:$errorMessage", true)
        // On this one error code the account is bound anyway, passing uid on even when it is null
        // or empty.
        if(errorCode=="PUSH_20110"){
            PushRegistrar.bindAccount(service,uid)

        }
    }
}
