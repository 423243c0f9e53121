/*
 * Entry point for push registration. register first sets up logging, then registers only on
 * devices that FlymeChecker accepts. It prepares PushRegistry with the first string argument
 * before calling RegistrationManager.
 */
package push;

import android.content.Context;

import device.FlymeChecker;
import logging.Logger2;
import registration.RegistrationManager;
import registry.PushRegistry;

public class PushManager {
    public static String getSdkVersion() {
        return "5.0.3";
    }

    public static boolean isSupported() {
        return FlymeChecker.isFlyme();
    }

    public static void register(Context context, String str, String str2) {
        Logger2.init(context, "pushSDK");
        // On unsupported devices it logs an error and returns without registering.
        if (!isSupported()) {
            Logger2.error("5.0.3", "please invoke register on meizu device Build-in FlymeOS");
        } else {
            PushRegistry.prepare(context, str);
            RegistrationManager.getInstance().register(context, str, str2);
        }
    }
}
