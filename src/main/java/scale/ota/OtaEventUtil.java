/*
 * Keeps OTA state in static fields shared by the whole process and relays upgrade events to a
 * single OtaListener, logging each one. Progress and start events update the step, the per-step
 * progress and the running flag. End and fail events notify the listener, clear it and call
 * resetState, so the next run starts from zero. The reconnect flag becomes true when the first
 * step reaches 99 and is cleared by end, fail and cancelReconnectTask. The reconnect runnable is
 * posted with a delay on the main looper. Callers must set appContext and firmwareFileData before
 * an upgrade runs.
 */
package scale.ota;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.measure.ble.va.ScaleVAController;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;
import com.dravanex.scale.ota.jieli.OtaListener;

import scale.data.DeviceInfo;

public class OtaEventUtil {

    /**
     * Created when the class loads and bound to the main looper, so reconnect tasks run on the
     * main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static OtaListener otaListener;
    public static Context appContext;
    public static boolean otaNeedReconnect;
    /**
     * Lets noticeNeedOtaFile send its broadcast only once per run; resetState clears it.
     */
    public static boolean otaFileNotified;
    public static int firstStepProgress;
    public static int secondStepProgress;
    public static byte[] firmwareFileData;
    public static boolean otaRunning;
    /**
     * The last task passed to scheduleReconnect, kept so it can be removed later.
     */
    public static Runnable reconnectTask;
    public static JieLiOtaStep currentStep = JieLiOtaStep.NONE;
    /**
     * A null tag makes the logger use its default tag.
     */
    public static final TaggedLogger logger = new TaggedLogger(null);

    public static ScaleVAController getScaleManager() {
        return ScaleVAController.getInstance(appContext);
    }

    /**
     * Skipped entirely while isAutoReconnecting is true. The broadcast carries the device MAC, or
     * an empty string when there is no device info.
     */
    public static void noticeNeedOtaFile() {
        if (isAutoReconnecting()) {
            logger.logInfo("OtaEventUtil", "自动重连 不发送 noticeNeedOTAFile");
            return;
        }
        if (!otaFileNotified) {
            logger.logInfo("OtaEventUtil", "发送 noticeNeedOTAFile");
            UpgradeEventLogger.logUpgradeEvent("发送 EVENT_SCALE_NOW_IN_OTA");
            otaFileNotified = true;
            Intent intent = new Intent("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");
            DeviceInfo deviceInfo = getScaleManager().getDeviceInfo();
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceInfo != null ? deviceInfo.getMac() : "");
            LocalBroadcastManager.getInstance(OtaEventUtil.appContext).sendBroadcast(intent);
        } else {
            logger.logInfo("OtaEventUtil", "已经发送过 noticeNeedOTAFile");
        }
    }

    /**
     * Sends 100 for the first step, since the manager calls this when the SDK reports 99.
     * Exceptions from the lookup or the listener are logged and swallowed.
     */
    public static void noticeStepOneFinished() {
        try {
            if (otaListener != null) {
                logger.logInfo("OtaEventUtil", "noticeStepOne100");
                otaListener.onOtaProgress(getScaleManager().getDeviceInfo(), 100, JieLiOtaStep.FIRST);
                logger.logInfo("OtaEventUtil", "onOtaProgress " + JieLiOtaStep.FIRST + " " + 100);
                UpgradeEventLogger.logUpgradeEvent("onOtaProgress " + JieLiOtaStep.FIRST + " " + 100);
            } else {
                UpgradeEventLogger.logUpgradeEvent("异常 noticeStepOne100 otaListener为null");
            }
        } catch (Exception e) {
            logger.logInfo("OtaEventUtil", "noticeStepOne100 error "+e);
        }
    }

    public static void noticeStepTwoFinished() {
        try {
            if (otaListener != null) {
                logger.logInfo("OtaEventUtil", "noticeStepTwo100");
                otaListener.onOtaProgress(getScaleManager().getDeviceInfo(), 100, JieLiOtaStep.SECOND);
                logger.logInfo("OtaEventUtil", "onOtaProgress " + JieLiOtaStep.SECOND + " " + 100);
                UpgradeEventLogger.logUpgradeEvent("onOtaProgress " + JieLiOtaStep.SECOND + " " + 100);
            } else {
                UpgradeEventLogger.logUpgradeEvent("异常 noticeStepTwo100 otaListener为null");
            }
        } catch (Exception e) {
            logger.logInfo("OtaEventUtil", "noticeStepTwo100 error "+e);
        }
    }

    /**
     * Reports the second step at 100 and then the end, but only when a listener is set. The
     * listener is dropped afterwards, so later events from the same run reach nobody. State is
     * reset in either case.
     */
    public static void notifyOtaEnd() {
        logger.logInfo("OtaEventUtil", "onOtaEnd");
        otaNeedReconnect = false;
        if (otaListener != null) {
        	noticeStepTwoFinished();
            otaListener.onOtaEnd(getScaleManager().getDeviceInfo());
            UpgradeEventLogger.logUpgradeEvent("onOtaEnd");
            otaListener = null;
        } else {
            UpgradeEventLogger.logUpgradeEvent("异常 onOtaEnd otaListener为null");
        }
        resetState();
    }

    /**
     * A null code becomes 5006. For example, onCancelOTA passes null and the listener gets 5006,
     * while the log line still shows null.
     */
    public static void notifyOtaFail(Integer errorCode) {
        logger.logInfo("OtaEventUtil", "onOtaFail  errorCode " + errorCode);
        otaNeedReconnect = false;
        if (otaListener != null) {
            int errCode = errorCode != null ? errorCode : 5006;
            otaListener.onOtaFail(getScaleManager().getDeviceInfo(), errCode);
            UpgradeEventLogger.logUpgradeEvent("onOtaFail  errorCode " + errorCode);
            otaListener = null;
        }
        resetState();
    }

    /**
     * Any step other than FIRST, NONE included, is stored as second-step progress. A FIRST report
     * of 99 sets otaNeedReconnect to true, and a FIRST report of 50 sets it to false.
     */
    public static void notifyOtaProgress(int progress, JieLiOtaStep step) {
        logger.logInfo("OtaEventUtil", "onOtaProgress " + step + " " + progress);
        otaRunning = true;
        if (step == JieLiOtaStep.FIRST) {
            firstStepProgress = progress;
            otaNeedReconnect = progress >= 99;
        } else {
            secondStepProgress = progress;
        }
        currentStep = step;
        if (otaListener != null) {
            otaListener.onOtaProgress(getScaleManager().getDeviceInfo(), progress, step);
            UpgradeEventLogger.logUpgradeEvent("onOtaProgress " + step + " " + progress);
        } else {
            UpgradeEventLogger.logUpgradeEvent("异常 onOtaProgress otaListener为null");
        }
    }

    /**
     * Once the first step has reported any progress, a later start is not passed on, and the
     * reconnect flag is left as it is.
     */
    public static void notifyOtaUpgrading() {
        logger.logInfo("OtaEventUtil", "onOtaUpgrading");
        otaRunning = true;
        if (otaListener != null) {
            if (firstStepProgress > 0) {
                logger.logInfo("OtaEventUtil", "onOtaUpgrading 重连二阶段 屏蔽");
                return;
            }
            otaListener.onOtaUpgrading(getScaleManager().getDeviceInfo());
            UpgradeEventLogger.logUpgradeEvent("onOtaUpgrading");
        } else {
            UpgradeEventLogger.logUpgradeEvent("异常 onOtaUpgrading otaListener为null");
        }
        otaNeedReconnect = false;
    }

    /**
     * Leaves otaListener, reconnectTask and appContext untouched.
     */
    public static void resetState() {
        otaRunning = false;
        firmwareFileData = null;
        currentStep = JieLiOtaStep.NONE;
        otaNeedReconnect = false;
        firstStepProgress = 0;
        secondStepProgress = 0;
        otaFileNotified = false;
    }

    public static void cancelReconnectTask() {
        otaNeedReconnect = false;
        logger.logInfo("OtaEventUtil","removeReConnectTask otaNeedReconnect " + otaNeedReconnect);
        mainHandler.removeCallbacks(reconnectTask);
    }

    /**
     * True only while first-step progress sits at exactly 99 and the current step is still FIRST.
     * Any later report or a reset ends it.
     */
    public static boolean isAutoReconnecting() {
    	return firstStepProgress == 99 && currentStep == JieLiOtaStep.FIRST;
    }

    /**
     * The new task replaces the stored one and runs 700 ms later on the main thread.
     */
    public static void scheduleReconnect(Runnable task) {
        mainHandler.removeCallbacks(reconnectTask);//确保只有一次重连
        reconnectTask = task;
        logger.logInfo("OtaEventUtil","添加重连任务!");
        mainHandler.postDelayed(reconnectTask, 700);
    }

}
