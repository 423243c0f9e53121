/*
 * Holds one static callback slot each for register, unregister and switch results, and turns push
 * status objects into result objects for them. Each dispatch method does nothing while its slot is
 * null. When the status is null it passes null to the callback, and otherwise it builds a result
 * from the status fields. The slots are shared static state, so whichever callback was stored last
 * receives the next result.
 */
package push.callback;

import android.text.TextUtils;
import android.util.Pair;

import com.meizu.cloud.pushsdk.ups.UPSRegisterCallBack;
import com.meizu.cloud.pushsdk.ups.UPSTurnCallBack;
import com.meizu.cloud.pushsdk.ups.UPSUnRegisterCallBack;

import pushstatus.PushSwitchStatus;
import pushstatus.RegisterStatus;
import pushstatus.UnRegisterStatus;

public class PushCallbacks {

    public static UPSRegisterCallBack registerCallBack      = null;
    public static UPSUnRegisterCallBack unRegisterCallBack  = null;
    public static UPSTurnCallBack turnCallBack              = null;

    /**
     * Fixed code and message pairs for input checks: the first element is the code and the second
     * is the message.
     */
    public static final Pair<String, String> contextEmptyError =
            new Pair<>("10001", "context is empty");
    public static final Pair<String, String> appIdNullError =
            new Pair<>("10002", "appID is null");
    public static final Pair<String, String> appKeyNullError =
            new Pair<>("10003", "appKey is null");

    public static void dispatchRegisterResult(RegisterStatus status) {
        if (PushCallbacks.registerCallBack == null) return;
        if (status == null) {
            PushCallbacks.registerCallBack.onResult(null);
            return;
        }
        // Success means the code equals "200", ignoring case. The second flag is true only when
        // the message is null or empty. For example, code "200" with message "" gives true and
        // true, while code "500" with message "fail" gives false and false.
        PushResult registerResult = new PushResult(
                "200".equalsIgnoreCase(status.getCode()),
                TextUtils.isEmpty(status.getMessage()),
                status.getPushId(), status.getCode(), status.getMessage());
        PushCallbacks.registerCallBack.onResult(registerResult);
    }

    public static void dispatchTurnResult(PushSwitchStatus status) {
        if (PushCallbacks.turnCallBack == null) return;
        if (status == null) {
            PushCallbacks.turnCallBack.onResult(null);
            return;
        }
        SwitchResult switchResult = new SwitchResult(status.isSwitchNotification(),
                status.isSwitchThrough(), status.getCode(), status.getMessage());
        PushCallbacks.turnCallBack.onResult(switchResult);
    }

    public static void dispatchUnRegisterResult(UnRegisterStatus status) {
        if (PushCallbacks.unRegisterCallBack == null) return;
        if (status == null) {
            PushCallbacks.unRegisterCallBack.onResult(null);
            return;
        }
        // Success comes from the status flag itself rather than from a code, and null is passed
        // where the register result carries the push id.
        PushResult unRegisterResult = new PushResult(status.isUnregisterSuccess(),
                TextUtils.isEmpty(status.getMessage()), null, status.getCode(),
                status.getMessage());
        PushCallbacks.unRegisterCallBack.onResult(unRegisterResult);
    }
}
