/*
 * Runs an Alipay payment for a signed order string and shows the user the outcome. pay starts work
 * in the activity's lifecycle coroutine scope through runTask and calls PayTask.payV2 on the IO
 * dispatcher. After withContext returns, it passes the result map to handleResult. handleResult
 * wraps the map in PayResult and either shows a toast for the status code or, for 9000, posts a
 * PaySuccessEvent on the default EventBus. One shared instance is exposed through the companion,
 * backed by the InstanceHolder object.
 */
package payment

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.coroutineScope
import com.alipay.sdk.app.PayTask
import com.welvaria.za.R
import com.zenvolix.xintai.event.PaySuccessEvent
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.EventBus
import app.util4.Toaster

class PayHelper private constructor() {

    private fun handleResult(payResult: Map<String, String>) {
        val payResult = PayResult(payResult)
        val resultStatus = payResult.resultStatus

        // Unknown, empty or missing status codes reach the else branch and show the generic
        // failure message. 8000 only shows a confirmation message and posts no event.
        when {
            TextUtils.equals(resultStatus, "6001") -> Toaster.showMessage(getStringRes(R.string.pay_cancel))
            TextUtils.equals(resultStatus, "6002") -> Toaster.showMessage(getStringRes(R.string.error_network_error))
            TextUtils.equals(resultStatus, "4000") -> Toaster.showMessage(getStringRes(R.string.pay_system_busy))
            TextUtils.equals(resultStatus, "8000") -> Toaster.showMessage(getStringRes(R.string.payment_result_confirm))
            // Status 9000 is the only case that posts an event, and it shows no toast.
            TextUtils.equals(resultStatus, "9000") -> EventBus.getDefault().post(PaySuccessEvent())
            else -> Toaster.showMessage(getStringRes(R.string.pay_fail))
        }
    }

    @SuppressLint("CheckResult")
    fun pay(activity: SupportActivity, orderSign: String) {
        activity.lifecycle.coroutineScope.runTask {
            try {
                // payV2 waits for the payment flow to finish, so it runs on the IO dispatcher
                // instead of the scope's own thread.
                val result = withContext(Dispatchers.IO) {
                    val alipay = PayTask(activity)
                    alipay.payV2(orderSign, true)
                }
                handleResult(result)
            } catch (e: Exception) {
                // Any exception from the payment call or from handleResult ends here, and its
                // message is formatted into the pay_exception text.
                Toaster.showMessage(String.format(getStringRes(R.string.pay_exception), e.message))
            }
        }
    }

    companion object {
        val instance: PayHelper
            get() = InstanceHolder.payInstance
    }

    object InstanceHolder {
        val payInstance = PayHelper()
    }
}
