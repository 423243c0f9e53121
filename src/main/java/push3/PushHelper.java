/*
 * Static wrappers that forward push enable, query and registration calls to the object returned by
 * d_2.n(), passing every argument through unchanged.
 */
package push3;

import android.content.Context;

import com.heytap.mcssdk.d_2;
import com.heytap.msp.push.callback.ICallBackResultService;

import org.json.JSONObject;

public class PushHelper {

    public static void setPushEnabled(Context context, boolean enable) {
        d_2.n().A(context, enable);
    }

    public static boolean isPushEnabled(Context context) {
        return d_2.n().C(context);
    }

    public static void register2(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        // Registers without extras by passing null for the JSONObject.
        registerWithExtras(context, appKey, appSecret, null, callback);
    }

    /**
     * 扩展参数版本
     */
    public static void registerWithExtras(Context context, String appKey, String appSecret, JSONObject extras, ICallBackResultService callback) {
        // Extras, including null, are handed over as given, with no checks here.
        d_2.n().register(context, appKey, appSecret, extras, callback);
    }
}
