/*
 * Routes packets from a wearable device to app callbacks, and builds and sends command packets to
 * it through one OnWriteDataListener sink. Incoming bytes enter handleCommand, which picks a
 * parser by data[1] and data[2]. It then notifies the long-lived BasicListener, one-shot listener
 * fields for reads that have their own callback type, and lists of query and response listeners
 * keyed by command pair. Request methods store or register their callback before writing, so the
 * reply that handleCommand later receives finds it waiting. Multi-frame transfers write frames in
 * order with fixed pauses, and the JSON and UI transfers run on their own threads. The
 * support-function reply is cached so that a later version reply can stamp the device type on it.
 */
package com.lannozo.yak.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.lannozo.yak.sdk.bean.AllDayHeartStatusBean;
import com.lannozo.yak.sdk.bean.AppAlertStatusBean;
import com.lannozo.yak.sdk.bean.BaseCommandBean;
import com.lannozo.yak.sdk.bean.DetailBloodBean;
import com.lannozo.yak.sdk.bean.DetailBloodOxygenBean;
import com.lannozo.yak.sdk.bean.DetailHeartBean;
import com.lannozo.yak.sdk.bean.DetailSleepBean;
import com.lannozo.yak.sdk.bean.DetailStepBean;
import com.lannozo.yak.sdk.bean.DeviceBatteryBean;
import com.lannozo.yak.sdk.bean.DeviceDataCountBean;
import com.lannozo.yak.sdk.bean.DeviceLanguageBean;
import com.lannozo.yak.sdk.bean.DeviceVersionBean;
import com.lannozo.yak.sdk.bean.LongSitBean;
import com.lannozo.yak.sdk.bean.PhoneMsgBean;
import com.lannozo.yak.sdk.bean.QueryListenerBean;
import com.lannozo.yak.sdk.bean.ResponseBean;
import com.lannozo.yak.sdk.bean.ResponseListenerBean;
import com.lannozo.yak.sdk.bean.SingleMeasureBloodResult;
import com.lannozo.yak.sdk.bean.SingleMeasureResult;
import com.lannozo.yak.sdk.bean.SkinMeasureResultBean;
import com.lannozo.yak.sdk.bean.SkinWaterMeasureResultBean;
import com.lannozo.yak.sdk.bean.SupportFunBean;
import com.lannozo.yak.sdk.bean.TotalSportDataBean;
import com.lannozo.yak.sdk.bean.WeatherBean;
import com.lannozo.yak.sdk.bean.WomanHealthBean;
import com.lannozo.yak.sdk.bean.YakAlarmBean;
import com.lannozo.yak.sdk.helper.StringHelper;
import com.lannozo.yak.sdk.listener.BasicListener;
import com.lannozo.yak.sdk.listener.DeviceQueryListener;
import com.lannozo.yak.sdk.listener.DeviceResponseListener;
import com.lannozo.yak.sdk.listener.DfuProgressListener;
import com.lannozo.yak.sdk.listener.SingleMeasureBloodOxygenListener;
import com.lannozo.yak.sdk.listener.SingleMeasureHeartListener;
import com.lannozo.yak.sdk.listener.SingleMeasureListener;
import com.lannozo.yak.sdk.listener.SkinMeasureResultListener;
import com.lannozo.yak.sdk.listener.YakAllDayHeartStatusListener;
import com.lannozo.yak.sdk.listener.YakAppAlertStatusListener;
import com.lannozo.yak.sdk.listener.YakAvgHeartHistoryListener;
import com.lannozo.yak.sdk.listener.YakBleBroadcastFrequencyListener;
import com.lannozo.yak.sdk.listener.YakBloodOxygenListener;
import com.lannozo.yak.sdk.listener.YakDeviceAutoUploadListener;
import com.lannozo.yak.sdk.listener.YakLongSitListener;
import com.lannozo.yak.sdk.listener.YakMaxHeartHistoryListener;
import com.lannozo.yak.sdk.listener.YakMinHeartHistoryListener;
import com.lannozo.yak.sdk.listener.YakNoDisturbListener;
import com.lannozo.yak.sdk.listener.YakReadAlarmListener;
import com.lannozo.yak.sdk.listener.YakSleepHistoryListener;
import com.lannozo.yak.sdk.listener.YakThemeListener;
import com.lannozo.yak.sdk.listener.YakTimeFormatListener;
import com.lannozo.yak.sdk.listener.YakWristLightStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no connection of its own: every outgoing frame goes to the OnWriteDataListener given at
 * construction, and every incoming frame must be passed to handleCommand by the transport.
 */
public class MessageManager {

    /**
     * Receives device-initiated events (calls, find phone, shake) and most parsed data replies,
     * alongside any keyed listeners. Nothing in this class clears it; only setBasicListener
     * replaces it.
     */
    private BasicListener mBasicListener;
    /**
     * Called for every common acknowledgement (control reply -1), whatever command it answers, in
     * addition to the matching keyed response listener. It is kept until replaced.
     */
    private DeviceResponseListener responseListener;
    private SingleMeasureBloodOxygenListener singleMeasureBloodOxygenListener;
    private SingleMeasureHeartListener singleMeasureHeartListener;
    /**
     * One-shot slot set by readSkinMeasureResult. Data reply 22 calls it once and resets it to
     * null, while the BasicListener receives the same result every time.
     */
    private SkinMeasureResultListener skinMeasureResultListener;

    //无重复监听设置
    private YakWristLightStatusListener yakWristLightStatusListener;
    /**
     * One-shot slot: readBloodOxygen stores it, setting reply 24 calls it and sets it back to
     * null. A second read before the reply replaces the first callback, so only the later one is
     * called.
     */
    private YakBloodOxygenListener bloodOxygenListener;
    private YakNoDisturbListener noDisturbListener;
    private YakTimeFormatListener timeFormatListener;
    private YakLongSitListener longSitListener;
    private YakAllDayHeartStatusListener allDayHeartStatusListener;
    /**
     * Unlike the one-shot slots, these single-measure listeners are not reset after a result. Each
     * one keeps receiving every matching control reply until the next send call replaces it.
     */
    private SingleMeasureListener singleMeasureBloodListener;
    private SingleMeasureListener singleMeasureTempListener;
    private SingleMeasureListener singleMeasureUVListener;
    private SingleMeasureListener singleMeasureFatListener;
    private SingleMeasureListener singleMeasureWaterListener;
    private YakReadAlarmListener readAlarmListener;
    private YakThemeListener watchThemeListener;   //当前表盘
    private YakSleepHistoryListener sleepHistoryListener;
    private YakBleBroadcastFrequencyListener broadcastFrequencyListener;
    private YakDeviceAutoUploadListener deviceAutoUploadListener;
    private YakMaxHeartHistoryListener maxHeartHistoryListener;
    private YakMinHeartHistoryListener minHeartHistoryListener;
    private YakAvgHeartHistoryListener avgHeartHistoryListener;
    private YakAppAlertStatusListener appAlertStatusListener;    //app消息提示状态监听

    /**
     * Pending acknowledgement callbacks, keyed by the command pair given at registration.
     * handleResponseListener removes an entry as soon as a common reply echoes the same pair.
     */
    private List<ResponseListenerBean> responseListenerList = new ArrayList<>();
    /**
     * Pending query callbacks keyed by first and second command type. handleQueryListener removes
     * each entry when a reply with that key is parsed, so every entry fires at most once.
     */
    private List<QueryListenerBean> queryListenerList = new ArrayList<>();

    /**
     * Listen on control replies 18 and 19. They are separate from singleMeasureHeartListener and
     * singleMeasureBloodOxygenListener, which singleMeasureHeart and singleMeasureBloodOxygen
     * attach to data replies 7 and 8.
     */
    private SingleMeasureListener singleMeasureHeartListener2;
    private SingleMeasureListener singleMeasureBloodOxygenListener2;

    //支持的功能
    private SupportFunBean mSupportFunBean;

    /**
     * Sole outlet for outgoing frames; when it is null, every write is dropped without error.
     */
    private OnWriteDataListener mWriteDataListener;

    private static final String TAG = "MessageManager";

    public MessageManager(OnWriteDataListener onWriteDataListener) {
        this.mWriteDataListener = onWriteDataListener;
        responseListenerList.clear();
        queryListenerList.clear();
    }

    /**
     * Implemented by the transport and called once per frame. The response listener is whatever
     * the sending method attached, and is null for plain writes.
     */
    public interface OnWriteDataListener {
        void onWriteData(byte[] data, DeviceResponseListener responseListener);
    }

    public void setBasicListener(BasicListener basicListener) {
        this.mBasicListener = basicListener;
    }

    public BasicListener getBasicListener() {
        return mBasicListener;
    }

    /**
     * Sets the catch-all acknowledgement listener, which sees every common reply rather than only
     * the one for a given request.
     */
    public void setDeviceResponseListener(DeviceResponseListener deviceResponseListener) {
        this.responseListener = deviceResponseListener;
    }

    /**
     * 清除所有监听
     */
    public void clearListener() {
        // Only the keyed lists are emptied. The BasicListener, the catch-all response listener and
        // the one-shot fields keep their values, so a pending field callback can still fire.
        queryListenerList.clear();
        responseListenerList.clear();
    }

    /**
     * 处理设备发送过来的指令数据
     *
     * @param data
     */
    public void handleCommand(byte[] data) {
        // data[1] selects the command family and data[2] selects the command within it. Any
        // exception, including one from a short or null array, is logged and swallowed, so a bad
        // packet never reaches the caller and notifies no listener.
        // A packet whose head, length or sum is wrong is dropped here (MessageHelper.isValid).
        if (!MessageHelper.isValid(data)) {
            Log.e(TAG, "bad packet dropped");
            return;
        }
        try {
            // data[1] is a signed byte, and only 1, 2 and 3 reach a parser; any other family falls
            // through the switch and is ignored.
            switch (data[1]) {
                case 1://设置指令的返回数据
                    parseSettingCommand(data);
                    break;
                case 2://数据返回的指令数据
                    parseDataCommand(data);
                    break;
                case 3://控制指令的返回数据
                    parseControlCommand(data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "command parse exception----");
        }
    }

    /**
     * 设置指令处理
     * @param data
     */
    private void parseSettingCommand(byte[] data) {
        // Setting replies go to the BasicListener where it has a method for them, and to keyed
        // query listeners under first key 1. Reads with their own listener type use the one-shot
        // fields instead.
        switch (data[2]) {
            case 2:
                //获取当前语言
                BaseCommandBean messageBean = MessageHelper.parseReadLanguageCommand(data);
                if (mBasicListener != null) {
                    mBasicListener.getLanguage((DeviceLanguageBean) messageBean.getContentData());
                }
                // Key 1/2 matches readYakLanguageType. The BasicListener is told first, then each
                // waiting query listener in registration order.
                handleQueryListener(messageBean, 1, 2);
                break;
            case 4:       //读取电量
                messageBean = MessageHelper.parseBatteryCommand(data);
                if (mBasicListener != null)
                    mBasicListener.getDeviceBattery((DeviceBatteryBean) messageBean.getContentData());
                handleQueryListener(messageBean, 1, 4);
                break;
            case 5:    //获取版本号
                messageBean = MessageHelper.parseDeviceVersion(data);
                DeviceVersionBean versionBean = (DeviceVersionBean) messageBean.getContentData();
                // mSupportFunBean is set only by data reply 1, so the device type is recorded only
                // if the support-function reply was parsed before this version reply. Otherwise
                // the version still reaches the listeners but nothing is cached.
                if (mSupportFunBean != null) {
                    mSupportFunBean.setDeviceType(MessageHelper.transDeviceType(versionBean.getDeviceName()));
                }
                if (mBasicListener != null)
                    mBasicListener.getDeviceVersion(versionBean);
                handleQueryListener(messageBean, 1, 5);
                break;
            case 6:        //读取手表随机亮屏状态
                // Parsed even when no read is pending; the value is then simply discarded.
                boolean isOpen = MessageHelper.isOpenSwitchLight(data);
                if (yakWristLightStatusListener != null) {
                    yakWristLightStatusListener.onResult(isOpen);
                    // Reset after one call, so a later unsolicited reply of this type is ignored
                    // until readSwitchLight stores a new listener.
                    yakWristLightStatusListener = null;
                }
                break;
            case 8:         //读取久坐提醒数据
                // Parsing is skipped entirely when no read is pending, unlike the wrist-light case
                // above.
                if (longSitListener != null) {
                    LongSitBean longSitBean = (LongSitBean) MessageHelper.parseLongSitData(data).getContentData();
                    longSitListener.onResult(longSitBean);
                    longSitListener = null;
                }
                break;
            case 9:     //读取24小时心率开关
                AllDayHeartStatusBean allDayHeartStatusBean = MessageHelper.parseAllDayHeartStatus(data);
                if (allDayHeartStatusListener != null) {
                    allDayHeartStatusListener.onResult(allDayHeartStatusBean);
                    allDayHeartStatusListener = null;
                }
                break;
            case 41:    //血压提醒状态
                messageBean = MessageHelper.parseBloodWarnStatus(data);
                if (messageBean != null) {
                    // Here data[1] and data[2] are 1 and 41, the same key readBloodWarnStatus
                    // registered. A null parse result leaves that listener waiting in the list.
                    handleQueryListener(messageBean, data[1], data[2]);
                }
                break;
            case 48:    //UV提醒状态
            case 49:    //bodyFat提醒状态
            case 50:    //water提醒状态
            case 51:    //心率提醒状态
                // The four warning replies share one parser, and data[2] keeps them apart in the
                // key. For example, a reply with 51 fires only listeners registered by
                // readHeartWarnStatus under 1/51.
                messageBean = MessageHelper.parseWarnStatus(data);
                if (messageBean != null) {
                    handleQueryListener(messageBean, data[1], data[2]);
                }
                break;
            case 40:    //佩戴提醒状态
                messageBean = MessageHelper.parseWearStatus(data);
                if (messageBean != null) {
                    handleQueryListener(messageBean, data[1], data[2]);
                }
                break;
            case 24:    //血氧开关
                boolean open = MessageHelper.isOpenBloodOxygen(data);
                if (bloodOxygenListener != null) {
                    bloodOxygenListener.onResult(open);
                    bloodOxygenListener = null;
                }
                break;
            case 16:    //免打扰
                open = MessageHelper.isOpenDisturb(data);
                if (noDisturbListener != null) {
                    noDisturbListener.onResult(open);
                    noDisturbListener = null;
                }
                break;
            case 17:
                //读取当前24小时时间制式状态
                boolean is24Hour = MessageHelper.is24HourFormat(data);
                if (timeFormatListener != null) {
                    timeFormatListener.timeFormat(is24Hour);
                    timeFormatListener = null;
                }
                break;
            case 21:
                //读取手表表盘数据
                if (watchThemeListener != null) {
                    // Bytes 5 and 6 are masked with 0xFF, so stored values 128 to 255 arrive as
                    // positive ints instead of negative bytes.
                    watchThemeListener.onResult(data[5] & 0XFF, data[6] & 0XFF);
                    watchThemeListener = null;
                }
                break;
            case 7:
                //读取闹钟
                if (readAlarmListener != null && MessageHelper.parseAlarmData(data) != null) {
                    readAlarmListener.onResult(MessageHelper.parseAlarmData(data));
                    readAlarmListener = null;
                }
                break;
            case 35:    //自动血压测量状态
            case 36:    //自动温度测量状态
            case 37:    //自动uv测量状态
            case 38:    //自动bodyFat测量状态
            case 39:    //自动水测量状态
                // All five auto-measure switch replies share one parser. The second key comes from
                // data[2], so each readAuto*Status listener is matched only by its own reply.
                messageBean = MessageHelper.parseSwitchStatusResult(data);
                if (messageBean != null) {
                    handleQueryListener(messageBean, data[1], data[2]);
                }
                break;
        }
    }

    /**
     * 控制指令处理
     *
     * @param data
     */
    private void parseControlCommand(byte[] data) {
        // Control replies carry the common acknowledgement, device events and live measurement
        // results. The measurement listeners used here are never reset after a call.
        switch (data[2]) {
            // data[2] is a signed byte, so -1 is the byte value 0xFF on the wire.
            case -1:         //公共返回数据
                BaseCommandBean messageBean = MessageHelper.parseResponseCommand(data);
                ResponseBean responseBean = (ResponseBean) messageBean.getContentData();
                if (responseListener != null) {
                    // Any result other than 1 is reported as 2, so callers see only two outcomes.
                    responseListener.onResponse(responseBean.getResult() == 1 ? 1 : 2);
                }
                // The keyed lookup uses the command pair echoed inside the reply body, not data[1]
                // and data[2]. So syncTime's listener, registered as 1/1, fires only when the
                // acknowledgement names 1/1.
                handleResponseListener(responseBean);
                break;
            case 6:     //手机电话状态数据
                messageBean = MessageHelper.parseReceivePhoneCommand(data);
                if (mBasicListener != null) {
                    mBasicListener.callCommand((PhoneMsgBean) messageBean.getContentData());
                }
                break;
            case 2:            //查找手机数据
                // The parse result is discarded; only the event itself is forwarded.
                MessageHelper.parseFindPhoneCommand(data);
                if (mBasicListener != null) {
                    mBasicListener.findPhone();
                }
                break;
            case 3:     //手机摇一摇拍照数据
                if (mBasicListener != null) {
                    // Only the value 1 in byte 5 triggers the photo callback; any other value is
                    // ignored.
                    if (data[5] == 1) {
                        mBasicListener.shakeToTakePhoto();
                    }
                }
                break;
            case 18:
                // Replies 18 and 19 share parseSingleMeasureResult4 and differ only in which
                // listener receives the result.
                SingleMeasureResult singleMeasureResult = MessageHelper.parseSingleMeasureResult4(data);
                if (singleMeasureHeartListener2 != null) singleMeasureHeartListener2.onResult(singleMeasureResult);
                break;
            case 19:
                singleMeasureResult = MessageHelper.parseSingleMeasureResult4(data);
                if (singleMeasureBloodOxygenListener2 != null) singleMeasureBloodOxygenListener2.onResult(singleMeasureResult);
                break;
            case 20:
                // Blood pressure has its own result type with a dedicated parser, while
                // temperature uses parseSingleMeasureResult3.
                SingleMeasureBloodResult singleMeasureBloodResult = MessageHelper.parseSingleMeasureResult2(data);
                if (singleMeasureBloodListener != null) singleMeasureBloodListener.onResult(singleMeasureBloodResult);
                break;
            case 21:
                singleMeasureResult = MessageHelper.parseSingleMeasureResult3(data);
                if (singleMeasureTempListener != null) singleMeasureTempListener.onResult(singleMeasureResult);
                break;
            case 22:
                // UV, bodyFat and water (22 to 24) share one parser; data[2] alone chooses the
                // listener.
                singleMeasureResult = MessageHelper.parseSingleMeasureResult(data);
                if (singleMeasureUVListener != null) singleMeasureUVListener.onResult(singleMeasureResult);
                break;
            case 23:
                singleMeasureResult = MessageHelper.parseSingleMeasureResult(data);
                if (singleMeasureFatListener != null) singleMeasureFatListener.onResult(singleMeasureResult);
                break;
            case 24:
                singleMeasureResult = MessageHelper.parseSingleMeasureResult(data);
                if (singleMeasureWaterListener != null) singleMeasureWaterListener.onResult(singleMeasureResult);
                break;
            case 16:
                if (broadcastFrequencyListener != null) {
                    // Byte 5 is passed as a signed byte, without the 0xFF mask used for the
                    // watch-face reply.
                    broadcastFrequencyListener.onResult(data[5]);
                    broadcastFrequencyListener = null;
                }
                break;
            case 17:
                if (deviceAutoUploadListener != null) {
                    // Only 1 in byte 5 counts as enabled; any other value is reported as false.
                    deviceAutoUploadListener.onResult(data[5] == 1);
                    deviceAutoUploadListener = null;
                }
                break;
        }
    }

    /**
     * 数据指令处理
     *
     * @param data
     */
    private void parseDataCommand(byte[] data) {
        // Data replies go to the BasicListener where it has a method, and to keyed query
        // listeners. The replies 32, 33 and 34 are keyed by their own type code as first key and
        // by data[3], rather than by data[1] and data[2].
        switch (data[2]) {
            case 16:    //睡眠数据
                BaseCommandBean messageBean = MessageHelper.parseSleep(data);
                if (messageBean != null) {
                    if (mBasicListener != null) {
                        mBasicListener.getSleepData((DetailSleepBean) messageBean.getContentData());
                    }
                    // Matches getYakSleepDetailData under 2/16. A sleep packet that does not parse
                    // notifies nobody, including the BasicListener.
                    handleQueryListener(messageBean, 2, 16);
                }
                break;
            case 2:    //序号存储数量
                messageBean = MessageHelper.parseDeviceDataCount(data);
                DeviceDataCountBean countBean = (DeviceDataCountBean) messageBean.getContentData();
                if (mBasicListener != null) mBasicListener.getDataCount(countBean);
                handleQueryListener(messageBean, 2, 2);
                break;
            case 1:     //支持的功能
                messageBean = MessageHelper.parseSupportFunData(data);
                // Returning here leaves the switch, so a null parse skips both notifications and
                // keeps the previously cached support-function bean.
                if (messageBean == null) return;
                // Cached so a later version reply in parseSettingCommand can stamp the device type
                // on this same object. readYakHomeUIData also waits on this 2/1 key.
                mSupportFunBean = (SupportFunBean) messageBean.getContentData();
                if (mBasicListener != null) {
                    mBasicListener.getSupportFun(mSupportFunBean);
                }
                handleQueryListener(messageBean, 2, 1);
                break;
            case 3:   //运动总数据
                messageBean = MessageHelper.parseTotalSportData(data);
                TotalSportDataBean sportDataBean = (TotalSportDataBean) messageBean.getContentData();
                if (mBasicListener != null) {
                    mBasicListener.getTotalSportData(sportDataBean);
                }
                handleQueryListener(messageBean, 2, 3);
                break;
            case 4:   //获取当日步数详细数据
                messageBean = MessageHelper.parseDetailSteps(data);
                if (messageBean == null) return;
                if (mBasicListener != null) {
                    mBasicListener.getDetailStepData((DetailStepBean) messageBean.getContentData());
                }
                handleQueryListener(messageBean, 2, 4);
                break;
            case 5:     //获取当日心率详细数据
                messageBean = MessageHelper.parseDetailHeart(data);
                if (messageBean == null) return;
                if (mBasicListener != null) {
                    mBasicListener.getDetailHeartData((DetailHeartBean) messageBean.getContentData());
                }
                handleQueryListener(messageBean, 2, 5);
                break;
            case 6:    //获取当日血压详细数据
                messageBean = MessageHelper.parseDetailBlood(data);
                if (messageBean == null) return;
                if (mBasicListener != null) {
                    mBasicListener.getDetailBloodData((DetailBloodBean) messageBean.getContentData());
                }
                handleQueryListener(messageBean, 2, 6);
                break;
            case 7:       //实时返回单次心率数据
                // Live heart value. A null result returns without calling the listener, and the
                // listener stays set for further values.
                Integer result = MessageHelper.parseSingleMeasureHeartResult(data);
                if (result == null) return;
                if (singleMeasureHeartListener != null) {
                    singleMeasureHeartListener.onResult(result);
                }
                break;
            case 8:       //实时返回单次血氧数据
                result = MessageHelper.parseSingleMeasureOxygenResult(data);
                if (result == null) return;
                if (singleMeasureBloodOxygenListener != null) {
                    singleMeasureBloodOxygenListener.onResult(result);
                }
                break;
            case 34:
                messageBean = MessageHelper.parseSportData(data);
                if (messageBean != null) {
                    // readSportData registers 34 and the requested dataType, so the reply must
                    // echo that type in data[3] to be matched.
                    handleQueryListener(messageBean, 34, data[3]);
                }
                break;
            case 32:
                messageBean = MessageHelper.parseActiveData(data);
                if (messageBean != null) {
                    // readRunData registers 32 and type plus index, so data[3] in this reply must
                    // equal that sum to reach the waiting listener.
                    handleQueryListener(messageBean, 32, data[3]);
                }
                break;
            case 33:
                messageBean = MessageHelper.parseHealthData(data);
                if (messageBean != null) {
                    // Same scheme as the run data above, under first key 33 for readHealthData.
                    handleQueryListener(messageBean, 33, data[3]);
                }
                break;
            case 48:
            case 49:
            case 50:
                // Night replies 48, 49 and 50 answer readNightBloodOxygen, readNightHeart and
                // readNightBloodPressure, all registered under first key 2.
                messageBean = MessageHelper.parseNightData(data);
                if (messageBean != null) {
                    handleQueryListener(messageBean, data[1], data[2]);
                }
                break;
            case 64:
            case 65:
            case 66:
                // Replies 64 to 66 answer readDetailUV, readDetailFat and readDetailWater.
                messageBean = MessageHelper.parseDetailData(data);
                if (messageBean != null) {
                    handleQueryListener(messageBean, data[1], data[2]);
                }
                break;
            case 67:
                messageBean = MessageHelper.parseHRSensor(data);
                // Unlike its neighbours, this result is passed on without a null check, so a
                // waiting readHRSensor listener receives whatever the parser returned.
                handleQueryListener(messageBean, data[1], data[2]);
                break;
            case 24:
                messageBean = MessageHelper.parseTemperature(data);
                if (messageBean != null) {
                    handleQueryListener(messageBean, 2, 24);
                }
                break;
            case 25:
                messageBean = MessageHelper.parseBloodOxygen(data);
                if (messageBean != null) {
                    // Blood oxygen detail goes to the BasicListener and to getDetailBloodOxygen's
                    // 2/25 query. Temperature (24) has no BasicListener method and reaches only
                    // its query listener.
                    if (mBasicListener != null) {
                        mBasicListener.getDetailBloodOxygenData((DetailBloodOxygenBean) messageBean.getContentData());
                    }
                    handleQueryListener(messageBean, 2, 25);
                }
                break;
            case 17:
                if (appAlertStatusListener != null) {
                    // Parsed only when a readAppAlertStatus call is pending; the slot is reset
                    // after one delivery.
                    AppAlertStatusBean statusBean2 = MessageHelper.parseAppAlertStatus(data);
                    appAlertStatusListener.onResult(statusBean2);
                    appAlertStatusListener = null;
                }
                break;
            case 22:
                // The BasicListener and any one-shot listener stored by readSkinMeasureResult
                // receive the same bean; only the one-shot slot is reset.
                SkinMeasureResultBean skinMessageBean = (SkinMeasureResultBean) MessageHelper.parseSkinMeasureResult(data).getContentData();
                if (mBasicListener != null) {
                    mBasicListener.skinMeasureResult(skinMessageBean);
                }
                if (skinMeasureResultListener != null) {
                    skinMeasureResultListener.onResult(skinMessageBean);
                    skinMeasureResultListener = null;
                }
                break;
            case 51:
            case 52:
                // Replies 51 and 52 are not parsed at all without a BasicListener, because no
                // other receiver exists for them.
                if (mBasicListener != null) {
                    messageBean = MessageHelper.parseSkinWaterMeasureResultData(data);
                    mBasicListener.skinWaterMeasureResult((SkinWaterMeasureResultBean) messageBean.getContentData());
                }
                break;
        }
    }

    /**
     * Delivers one parsed reply to every query listener registered under the same first and second
     * key, in registration order, and drops each one so it fires once.
     */
    private void handleQueryListener(BaseCommandBean bean, int firstKey, int secondKey) {
        //有序的通知
        List<QueryListenerBean> tempList = new ArrayList<>();
        // Matches are collected and removed before any callback runs, so the list is never changed
        // mid-iteration. A listener that repeats the same query from onResult adds a fresh entry,
        // which this reply does not consume.
        for(QueryListenerBean queryListenerBean : queryListenerList){
            if(queryListenerBean != null){
                // Keys taken from data[1] or data[2] are signed bytes widened to int. For example,
                // 51 compares as 51, while a byte above 127 would compare as a negative number.
                if(queryListenerBean.getFirstType() == firstKey && queryListenerBean.getSecondType() == secondKey){
                    tempList.add(queryListenerBean);
                }
            }
        }
        if(tempList.size() != 0){
            queryListenerList.removeAll(tempList);
        }
        for(QueryListenerBean queryListenerBean : tempList){
            if(queryListenerBean.getListener() != null){
                queryListenerBean.getListener().onResult(bean);
            }
        }
    }

    /**
     * Same collect, remove and notify sequence as handleQueryListener. Here the key is the pair
     * echoed inside the common reply, and each listener receives 1 for result 1, otherwise 2.
     */
    private void handleResponseListener(ResponseBean responseBean) {
        List<ResponseListenerBean> tempList = new ArrayList<>();
        for(ResponseListenerBean responseListenerBean : responseListenerList){
            if(responseListenerBean != null){
                if(responseListenerBean.getFirstType() == responseBean.getResponseFirstType()
                        && responseListenerBean.getSecondType() == responseBean.getResponseSecondType()){
                    tempList.add(responseListenerBean);
                }
            }
        }
        if(tempList.size() != 0){
            responseListenerList.removeAll(tempList);
        }
        for(ResponseListenerBean responseListenerBean : tempList){
            if(responseListenerBean.getListener() != null){
                responseListenerBean.getListener().onResponse(responseBean.getResult() == 1 ? 1 : 2);
            }
        }
    }

    /***********************************************************************************************
     ******************************************** 外部调用 ******************************************
     ***********************************************************************************************/

    /**
     * 同步数据，包括时间和基本数据
     */
    public void syncData() {
        // Starts a sync only when the helper's getSyncStatus() reports false, so calls made while
        // it reports true do nothing. Passing this lets the helper issue its commands through this
        // manager.
        if (!SyncBasicDataHelper.getInstance().getSyncStatus()) {
            SyncBasicDataHelper.getInstance().syncData(this);
        }
    }

    /**
     * 同步手机时间
     *
     * @param responseListener
     */
    public void syncTime(DeviceResponseListener responseListener) {
        // Registered as 1/1, so the common reply echoing 1/1 completes it. The same listener is
        // also handed to the write sink with the frame.
        writeDataToDeviceWithResponseListener(responseListener, MessageHelper.getYakSyncTime(),
                1, 1);
    }

    /**
     * 同步用户信息
     */
    public void setUserInfoData(int age, int height,
                                int weight, int step, int sbp, int dbp) {
        writeDataToDevice(MessageHelper.syncYakUserInfo(0, age, height, weight, step, sbp, dbp));
    }

    /**
     * 获取设备信息
     *
     * @param responseListener
     */
    public void getYakDeviceVersionData(DeviceQueryListener responseListener) {
        //获取设备版本信息
        writeDataToDeviceWithQueryListener(responseListener, MessageHelper.getDeviceVersion(),
                1, 5);
    }

    /**
     * 获取当前语言类型
     *
     * @param onResultListener
     */
    public void readYakLanguageType(DeviceQueryListener onResultListener) {
        // The language reply also reaches the BasicListener's getLanguage when one is set, so this
        // query listener is an additional one-shot receiver.
        writeDataToDeviceWithQueryListener(onResultListener, MessageHelper.yakReadDeviceLanguage(),
                1, 2);
    }

    /**
     * 设置语言类型
     *
     * @param language
     */
    public void setYakLanguageType(int language) {
        writeDataToDevice(MessageHelper.yakSetDeviceLanguage(language));
    }

    /**
     * 获取首页UI
     *
     * @param queryListener
     */
    public void readYakHomeUIData(DeviceQueryListener queryListener) {
        // Keyed as 2/1, the same key as the support-function reply. The listener therefore
        // receives the bean parsed in parseDataCommand case 1, which also replaces the cached one.
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.getHomeUIData(), 2,
                1);
    }

    /**
     * 设置抬腕亮屏，周期限制在1到5之间
     */
    public void setSwitchLight(boolean isOpen, int period) {
        // Clamps the period to the range 1 to 5: 0 becomes 1, 9 becomes 5 and 3 stays 3.
        int lightPeriod = Math.max(1, Math.min(5, period));
        writeDataToDevice(MessageHelper.yakSetWrist(isOpen, lightPeriod));
    }

    /**
     * 设置24小时和12小时制
     *
     * @param is24Hour
     */
    public void setYakTimeFormat(boolean is24Hour) {
        writeDataToDevice(MessageHelper.yakSetTimeType(is24Hour));
    }

    /**
     * 读取24小时和12小时制状态
     *
     * @param timeFormatListener
     */
    public void readYakTimeFormat(YakTimeFormatListener timeFormatListener) {
        // Stored before the write, so a quick reply finds it; a second read before the reply
        // replaces it.
        this.timeFormatListener = timeFormatListener;
        writeDataToDevice(MessageHelper.yakReadTimeType());
    }

    /**
     * 发送来电状态
     *
     * @param phoneType
     */
    public void sendCallPhoneStatus(int phoneType) {
        writeDataToDevice(MessageHelper.yakCancelPhoneStatus(phoneType));
    }

    /**
     * 发送json消息
     *
     * @param msg
     * @param responseListener
     */
    public void sendJsonMsg(String msg, DeviceResponseListener responseListener) {
        // Runs on a new thread so the pauses between frames do not block the caller. The method
        // returns before any frame is written, and the message is captured by the anonymous
        // Runnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // MessageHelper splits the message into frames. If it returns no frames, only the
                // leading time sync is written and the listener is never passed on.
                byte[][] msgByte = MessageHelper.sendJsonMsg(msg);
                writeDataToDevice(MessageHelper.getYakSyncTime());  //先同步正确时间再发送数据
                for (int i = 0; i < msgByte.length; i++) {
                    // Only the last frame carries the response listener and is followed by a
                    // second time sync. Each earlier frame is followed by a 200 ms pause.
                    if (i == msgByte.length - 1) {
                        writeDataToDevice(msgByte[i], responseListener);
                        Log.d(TAG, "json data has send complete");
                        writeDataToDevice(MessageHelper.getYakSyncTime());  //数据同步完重新同步时间
                    } else {
                        writeDataToDevice(msgByte[i]);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt is logged and the loop goes on to the next frame, so
                            // the transfer still completes.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 启动升级UI dfu
     *
     * @param context
     * @param fileUri
     * @param listener
     */
    public void startUpdateUI(Context context, Uri fileUri, DfuProgressListener listener) {
        // Runs the transfer on a background thread. The file read, the chunking and every write
        // happen there, off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created on the worker thread but bound to the context's main looper, so each
                // posted listener callback runs on the main thread.
                Handler mHandler = new Handler(context.getMainLooper());
                try {
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDfuStart();
                            }
                        });
                    }
                    // A null file read posts onDfuError and returns before any frame is written;
                    // onDfuStart has already been posted by then.
                    byte[] bin = StringHelper.readSourceFileBin(context, fileUri);
                    if (bin == null) {
                        if (listener != null) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDfuError("file not find", null);
                                }
                            });
                        }
                        return;
                    }
                    final byte[][] msgByte = MessageHelper.sendUIMsg(bin);
                    // The start command carries the total byte length of the file and is written
                    // before the first chunk.
                    writeDataToDevice(MessageHelper.startUpdateUI(bin.length));
                    for (int i = 0; i < msgByte.length; i++) {
                        if (i == msgByte.length - 1) {
                            // The last chunk is written with no pause after it and is followed by
                            // onDfuComplete instead of a progress update. If there are no chunks,
                            // neither is posted.
                            writeDataToDevice(msgByte[i], null);
                            Log.d(TAG, "ui data send complete");
                            if (listener != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDfuComplete();
                                    }
                                });
                            }
                        } else {
                            writeDataToDevice(msgByte[i]);
                            // Copied to a final local because the posted Runnable runs later and
                            // must see this iteration's index.
                            final int finalI = i;
                            if (listener != null) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Progress is the chunk index over the chunk count,
                                        // rounded to two decimals with Locale.US so the dot parses
                                        // as a float, then scaled by 100. With 4 chunks, indices 0
                                        // to 2 give 0, 25 and 50, and completion stands in for
                                        // 100.
                                        int progress = (int) (Float.parseFloat(String.format(Locale.US, "%.2f", ((float) finalI) / msgByte.length)) * 100);
                                        listener.onDfuProgress(progress);
                                    }
                                });
                            }
                            // Pauses 250 ms between chunks. An interrupt here leaves the loop
                            // through the InterruptedException branch below.
                            Thread.sleep(250);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupted transfer is only logged; the listener receives neither
                    // onDfuError nor onDfuComplete.
                    e.printStackTrace();
                    Log.e(TAG, "InterruptedException---" + e.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "update UI exception--" + e.toString());
                    // Any other failure, including one while reading the file or building chunks,
                    // is reported to the listener as onDfuError with the message error.
                    if (listener != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDfuError("error", null);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    public void shutdownYakDevice() {
        writeDataToDevice(MessageHelper.shutdownDevice());
    }

    public void rebootYakDevice() {
        writeDataToDevice(MessageHelper.rebootDevice());
    }

    public void recyclerYakDevice() {
        writeDataToDevice(MessageHelper.recyclerYakDevice());
    }

    public void removeYakDevice() {
        writeDataToDevice(MessageHelper.yakRemoveDevice());
    }

    public void selectYakWatchFace(int cmd) {
        writeDataToDevice(MessageHelper.yakSetWatchTheme(cmd));
    }

    /**
     * 发送闹钟
     *
     * @param yakAlarmBean
     */
    public void addYakAlarmData(YakAlarmBean yakAlarmBean) {
        writeDataToDevice(MessageHelper.yakAddAlarm(yakAlarmBean));
    }

    /**
     * 更新闹钟
     *
     * @param yakAlarmBean
     */
    public void updateYakAlarmData(YakAlarmBean yakAlarmBean) {
        writeDataToDevice(MessageHelper.yakUpdateAlarm(yakAlarmBean));
    }

    /**
     * 运动目标
     */
    public void setSportGoal(int sportGoal) {
        writeDataToDevice(MessageHelper.yakSetSportGoal(sportGoal));
    }

    public void readSportGoal() {
        writeDataToDevice(MessageHelper.yakGetSportGoal());
    }

    /**
     * 读取血氧
     */
    public void readBloodOxygen(YakBloodOxygenListener bloodOxygenListener) {
        this.bloodOxygenListener = bloodOxygenListener;
        writeDataToDevice(MessageHelper.yakReadBloodOxygen());
    }

    /**
     * 血氧设置
     *
     * @param isOpen
     */
    public void setBloodOxygen(boolean isOpen) {
        writeDataToDevice(MessageHelper.yakSetBloodOxygen(isOpen));
    }

    /**
     * 立即测量心率
     */
    public void singleMeasureHeart(boolean status, SingleMeasureHeartListener heartListener) {
        singleMeasureHeartListener = heartListener;
        writeDataToDevice(MessageHelper.singleMeasureHeart(status));
    }

    /**
     * 单次测量血氧
     *
     * @param status
     * @param heartListener
     */
    public void singleMeasureBloodOxygen(boolean status, SingleMeasureBloodOxygenListener heartListener) {
        singleMeasureBloodOxygenListener = heartListener;
        writeDataToDevice(MessageHelper.singleMeasureOxygen(status));
    }

    /**
     * 查找手表
     */
    public void findWatch() {
        writeDataToDevice(MessageHelper.yakFindWatch());
    }

    /**
     * 同步免打扰
     */
    public void setNoDisturb(boolean isDisturb) {
        writeDataToDevice(MessageHelper.yakSetDisturb(isDisturb));
    }

    /**
     * 读取免打扰
     */
    public void readNoDisturb(YakNoDisturbListener noDisturbListener) {
        this.noDisturbListener = noDisturbListener;
        writeDataToDevice(MessageHelper.yakReadDisturb());
    }

    /**
     * 读取当前长坐数据
     *
     * @param sitListener
     */
    public void readLongSitData(YakLongSitListener sitListener) {
        this.longSitListener = sitListener;
        writeDataToDevice(MessageHelper.readYakLongSit());
    }

    /**
     * 读开关
     */
    public void readSwitchLight(YakWristLightStatusListener resultListener) {
        this.yakWristLightStatusListener = resultListener;
        writeDataToDevice(MessageHelper.yakReadWrist());
    }

    /**
     * 发送消息
     *
     * @param msgCode
     * @param msg
     */
    public void sendAppAlertData(int msgCode, String msg) {
        //限制最多字节数量
        if (msg.length() > 100) {
            // Truncates to 100 chars, not bytes. getBytes then uses the platform default charset,
            // so text with multibyte characters can yield more than 100 bytes and more than 10
            // frames.
            msg = msg.substring(0, 100);
        }
        //转换内容为 byte数组
        byte[] byteMsgArray = msg.getBytes();
        int msgLen = byteMsgArray.length;
        // The frame count is the byte length divided by 10, rounded up. For example, 25 bytes give
        // 2 with remainder 5, so 3 frames, while exactly 20 bytes give 2.
        int msgCount = msgLen / 10;
        if (msgLen % 10 != 0) {
            msgCount++;
        }
        int seq = 0;
        int start = 0;
        // Each pass sends one 20-byte frame with up to 10 payload bytes at positions 8 to 17; an
        // empty message sends no frame at all.
        while (msgLen > 0) {
            // Only a remainder under 10 takes this branch. A length that is an exact multiple of
            // 10 therefore ends on a full frame: for 20 bytes the passes see 20 and 10, both full.
            if (msgLen < 10) { //最后一组
                // Bytes 0 to 4 and 18 to 19 are fixed constants. Byte 5 holds the frame count, 6
                // the sequence number and 7 the message code, each cast to a byte, so values above
                // 255 keep only their low 8 bits.
                byte[] msgBytes1 = new byte[20];
                msgBytes1[0] = (byte) 0xBE;
                msgBytes1[1] = 0x02;
                msgBytes1[2] = 0x12;
                msgBytes1[3] = 0x00;
                msgBytes1[4] = 0x0D;
                msgBytes1[5] = (byte) msgCount;
                msgBytes1[6] = (byte) seq;
                msgBytes1[7] = (byte) msgCode;
                msgBytes1[8] = 0x00;
                msgBytes1[9] = 0x00;
                msgBytes1[10] = 0x00;
                msgBytes1[11] = 0x00;
                msgBytes1[12] = 0x00;
                msgBytes1[13] = 0x00;
                msgBytes1[14] = 0x00;
                msgBytes1[15] = 0x00;
                msgBytes1[16] = 0x00;
                msgBytes1[17] = 0x00;
                msgBytes1[18] = 0x0E;
                msgBytes1[19] = 0x0D;
                // Copies just the remaining bytes; the payload slots after them stay 0 from the
                // zeroing above.
                for (int i = 0; i < msgLen; i++) {
                    msgBytes1[i + 8] = byteMsgArray[i + start];
                }
                msgBytes1[6] = (byte) seq;
                writeDataToDevice(msgBytes1);
            } else {  //默认的内容
                byte[] msgBytes1 = new byte[20];
                msgBytes1[0] = (byte) 0xBE;
                msgBytes1[1] = 0x02;
                msgBytes1[2] = 0x12;
                msgBytes1[3] = 0x00;
                msgBytes1[4] = 0x0D;
                msgBytes1[5] = (byte) msgCount;
                msgBytes1[6] = (byte) seq;
                msgBytes1[7] = (byte) msgCode;
                msgBytes1[8] = 0x00;
                msgBytes1[9] = 0x00;
                msgBytes1[10] = 0x00;
                msgBytes1[11] = 0x00;
                msgBytes1[12] = 0x00;
                msgBytes1[13] = 0x00;
                msgBytes1[14] = 0x00;
                msgBytes1[15] = 0x00;
                msgBytes1[16] = 0x00;
                msgBytes1[17] = 0x00;
                msgBytes1[18] = 0x0E;
                msgBytes1[19] = 0x0D;
                for (int i = 0; i < 10; i++) {
                    msgBytes1[i + 8] = byteMsgArray[i + start];
                }
                msgBytes1[6] = (byte) seq;
                writeDataToDevice(msgBytes1);
            }
            // Advances the source offset and sequence for each frame. For 25 bytes msgLen goes 25,
            // 15, 5 and then -5, which ends the loop after three frames numbered 0, 1 and 2.
            start += 10;
            msgLen -= 10;
            seq++;
            // Pauses 100 ms after every frame, including the last, on the caller's thread, so this
            // method blocks about 100 ms per frame.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is logged and sending continues with the next frame.
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置运动状态
     */
    public void setSportStatus(int type, boolean status) {
        writeDataToDevice(MessageHelper.setSportStatus(type, status));
    }

    /**
     * 发送天气数据
     */
    public void setWeather(WeatherBean bean) {
        writeDataToDevice(MessageHelper.setWeather(bean));
    }

    /**
     * 设置女性生理期提醒
     */
    public void setWomanHealth(WomanHealthBean womanHealth) {
        writeDataToDevice(MessageHelper.setWomanHealth(womanHealth));
    }

    /**
     * 设置是否开启摇一摇拍照
     */
    public void setYakTakePhotoMode(boolean isOpen) {
        writeDataToDevice(MessageHelper.yakSetTakePhotoMode(isOpen));
    }

    /**
     * 设置app消息提醒状态
     */
    public void setAppAlertStatus(AppAlertStatusBean statusBean) {
        writeDataToDevice(MessageHelper.setAppAlertStatus(statusBean));
    }

    /**
     * 读取app消息提醒状态
     */
    public void readAppAlertStatus(YakAppAlertStatusListener appAlertStatusListener) {
        this.appAlertStatusListener = appAlertStatusListener;
        writeDataToDevice(MessageHelper.getAppAlertStatus());
    }

    /**
     * 清除设备数据，32~37 对应参数 2~7，其余为 1
     */
    public void clearData(int type) {
        // Maps types 32 to 37 onto commands 2 to 7; for example, 34 gives 4, and any other type,
        // such as 40, sends 1.
        int cmd = 1;
        switch (type) {
            case 32:
                cmd = 2;
                break;
            case 33:
                cmd = 3;
                break;
            case 34:
                cmd = 4;
                break;
            case 35:
                cmd = 5;
                break;
            case 36:
                cmd = 6;
                break;
            case 37:
                cmd = 7;
                break;
            default:
                break;
        }
        writeDataToDevice(MessageHelper.clearData(cmd));
    }

    /**
     * 清除所有的数据
     */
    public void clearAllDayData() {
        // 255 goes straight to the frame builder, outside the 1 to 7 range that clearData
        // produces.
        writeDataToDevice(MessageHelper.clearData(255));
    }

    /**
     * 删除闹钟
     *
     * @param yakAlarmBean
     */
    public void deleteYakAlarmData(YakAlarmBean yakAlarmBean) {
        writeDataToDevice(MessageHelper.deleteAlarm(yakAlarmBean));
    }

    /**
     * 读取当前闹钟
     */
    public void readYakAlarmData(YakReadAlarmListener readAlarmListener) {
        // Setting reply 7 calls this listener only when the alarm data parses, and then resets the
        // slot.
        this.readAlarmListener = readAlarmListener;
        writeDataToDevice(MessageHelper.yakReadAlarm());
    }

    /**
     * 定义读取当前表盘数据
     */
    public void readYakWatchFace(YakThemeListener watchThemeListener) {
        this.watchThemeListener = watchThemeListener;
        writeDataToDevice(MessageHelper.yakReadWatchTheme());
    }

    /**
     * 定义 读取历史睡眠
     *
     * @param dayBefore
     */
    public void readDSleepHistoryData(int dayBefore, YakSleepHistoryListener sleepHistoryListener) {
        this.sleepHistoryListener = sleepHistoryListener;
        // Requests history kind 3 for the given day offset. The max, min and average heart readers
        // use kinds 1, 0 and 2 of the same builder.
        writeDataToDevice(MessageHelper.getDetailHistoryData(dayBefore, 3));
    }

    /**
     * 读取当日心率详情
     *
     * @param queryListener
     */
    public void getDetailHeart(DeviceQueryListener queryListener) {
        // Key 2/5 matches the detail-heart reply, which also reaches getDetailHeartData on the
        // BasicListener when one is set.
        writeDataToDeviceWithQueryListener(queryListener,
                MessageHelper.yakGetDetailHeart(), 2, 5);
    }

    /**
     * 读取当日步数详情
     *
     * @param queryListener
     */
    public void getDetailStep(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.yakGetDetailSteps(),
                2, 4);
    }

    /***************************** 读取 **************************************/

    /**
     * 读取设备电量
     *
     * @param deviceQueryListener
     */
    public void getYakDeviceBattery(DeviceQueryListener deviceQueryListener) {
        // Key 1/4 matches the battery reply, which also reaches getDeviceBattery on the
        // BasicListener.
        writeDataToDeviceWithQueryListener(deviceQueryListener, MessageHelper.yakGetBattery(),
                1, 4);
    }

    /**
     * 读取睡眠详情
     * @param queryListener
     */
    public void getYakSleepDetailData(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.yakGetSleepData(),
                2, 16);
    }

    /**
     * 读取运动总数据
     *
     * @param queryListener
     */
    public void getTotalSportData(DeviceQueryListener queryListener) {
        //获取当前运动总数据
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.yakGetCountSteps(),
                2, 3);
    }

    /**
     * 当日详细血压数据读取
     *
     * @param queryListener
     */
    public void getDetailBlood(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.yakGetDetailBlood(),
                2, 6);
    }

    /**
     * 获取当前所有数据存储的日期数量
     *
     * @param queryListener
     */
    public void getDeviceDataCount(DeviceQueryListener queryListener) {
        //读取 数据存储序号
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.yakGetSaveDate(),
                2, 2);
    }

    /**
     * 获取当前实时体温
     *
     * @param queryListener
     */
    public void getTemp(DeviceQueryListener queryListener) {
        // The temperature reply 2/24 has no BasicListener method, so this query listener is its
        // only receiver.
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.yakReadTemper(),
                2, 24);
    }

    /**
     * 获取当前实时血氧
     *
     * @param queryListener
     */
    public void getDetailBloodOxygen(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.yakReadSpo2(),
                2, 25);
    }

    /**
     * 设置血压提醒状态
     *
     * @param open
     */
    public void setBloodWarnStatus(boolean open, int sbpMax, int sbpMin, int dbpMax, int dbpMin) {
        writeDataToDevice(MessageHelper.setBloodWarnStatus(open, sbpMax, sbpMin, dbpMax, dbpMin));
    }

    /**
     * 读取血压提醒状态
     *
     * @param queryListener
     */
    public void readBloodWarnStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readBloodWarnStatus()
                , 1, 41);
    }

    /**
     * 读取心率提醒状态
     *
     * @param queryListener
     */
    public void readHeartWarnStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readHeartWarnStatus()
                , 1, 51);
    }

    /**
     * 设置心率提醒状态
     *
     * @param open
     * @param min
     * @param max
     */
    public void setHeartWarnStatus(boolean open, int min, int max) {
        writeDataToDevice(MessageHelper.setHeartWarnStatus(open, min, max));
    }

    /**
     * 读取UV状态
     *
     * @param queryListener
     */
    public void readUVWarnStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readUVWarnStatus()
                , 1, 48);
    }

    /**
     * 设置UV状态
     *
     * @param open
     * @param max
     * @param min
     */
    public void setUVWarnStatus(boolean open, int max, int min) {
        writeDataToDevice(MessageHelper.setUVWarnStatus(open, max, min));
    }

    /**
     * 读取bodyFat状态
     *
     * @param queryListener
     */
    public void readBodyFatWarnStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readBodyFatWarnStatus()
                , 1, 49);
    }

    /**
     * 设置bodyFat状态
     *
     * @param open
     * @param min
     * @param max
     */
    public void setBodyFatWarnStatus(boolean open, int min, int max) {
        writeDataToDevice(MessageHelper.setBodyFatWarnStatus(open, min, max));
    }

    /**
     * 读取waterWarn状态
     *
     * @param queryListener
     */
    public void readWaterWarnStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readWaterWarnStatus()
                , 1, 50);
    }

    /**
     * 设置waterWarn状态
     *
     * @param open
     * @param min
     * @param max
     */
    public void setWaterWarnStatus(boolean open, int min, int max) {
        writeDataToDevice(MessageHelper.setWaterWarnStatus(open, min, max));
    }

    /**
     * 读取佩戴提醒
     *
     * @param queryListener
     */
    public void readWearStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readWearStatus()
                , 1, 40);
    }

    /**
     * 设置佩戴提醒
     *
     * @param status
     */
    public void setWearStatus(int status) {
        writeDataToDevice(MessageHelper.setWearStatus(status));
    }

    /**
     * 单次测量血压
     */
    public void sendSingleMeasureBlood(boolean open, SingleMeasureListener measureListener) {
        // Stays set after control reply 20 delivers a result, so repeated measurements keep
        // reporting to it until another call replaces it.
        this.singleMeasureBloodListener = measureListener;
        writeDataToDevice(MessageHelper.sendSingleMeasureBlood(open));
    }

    /**
     * 单次测量心率
     */
    public void sendSingleMeasureHeart(boolean open, SingleMeasureListener measureListener) {
        // Uses control reply 18, a path separate from singleMeasureHeart, which listens on data
        // reply 7.
        this.singleMeasureHeartListener2 = measureListener;
        writeDataToDevice(MessageHelper.singleMeasureHeart2(open));
    }

    /**
     * 单次测量血氧
     */
    public void sendSingleMeasureBloodOxygen(boolean open, SingleMeasureListener measureListener) {
        this.singleMeasureBloodOxygenListener2 = measureListener;
        writeDataToDevice(MessageHelper.singleMeasureBloodOxygen2(open));
    }

    /**
     * 单次测量体温
     */
    public void sendSingleMeasureTemperature(boolean open, SingleMeasureListener measureListener) {
        this.singleMeasureTempListener = measureListener;
        writeDataToDevice(MessageHelper.sendSingleMeasureTemperature(open));
    }

    /**
     * 单次测量UV
     */
    public void sendSingleMeasureUV(boolean open, SingleMeasureListener measureListener) {
        this.singleMeasureUVListener = measureListener;
        writeDataToDevice(MessageHelper.sendSingleMeasureUV(open));
    }

    /**
     * 单次测量水润
     */
    public void sendSingleMeasureWater(boolean open, SingleMeasureListener measureListener) {
        this.singleMeasureWaterListener = measureListener;
        writeDataToDevice(MessageHelper.sendSingleMeasureWater(open));
    }

    /**
     * 单次测量BodyFat
     */
    public void sendSingleMeasureBodyFat(boolean open, SingleMeasureListener measureListener) {
        this.singleMeasureFatListener = measureListener;
        writeDataToDevice(MessageHelper.sendSingleMeasureBodyFat(open));
    }

    /***************************** 测试代码 **************************************/
    /**
     * 手表测试模式
     */
    public void sendTestMode(boolean open) {
        writeDataToDevice(MessageHelper.setTestMode(open));
    }

    /**
     * 手表心率测试
     */
    public void sendTestHeart(boolean open) {
        writeDataToDevice(MessageHelper.sendTestHeart(open));
    }

    /**
     * 手表血压测试
     */
    public void sendTestBlood(boolean open) {
        writeDataToDevice(MessageHelper.sendTestBlood(open));
    }

    /**
     * 手表血氧测试
     */
    public void sendTestBloodOxygen(boolean open) {
        writeDataToDevice(MessageHelper.sendTestBloodOxygen(open));
    }

    /**
     * 血氧皮肤测试
     */
    public void sendTestSkinMeasure(boolean open) {
        writeDataToDevice(MessageHelper.sendTestSkinMeasure(open));
    }

    /**
     * 手表ECG测试
     */
    public void sendTestECG(boolean open) {
        writeDataToDevice(MessageHelper.sendTestECG(open));
    }

    /**
     * 手表振动测试
     */
    public void sendTestVibrator() {
        writeDataToDevice(MessageHelper.sendTestVibrator());
    }

    /**
     * 手表TP键值测试
     */
    public void sendTestTP(boolean open) {
        writeDataToDevice(MessageHelper.sendTestTP(open));
    }

    /**
     * 手表屏幕显示测试
     */
    public void sendTestScreenShow() {
        writeDataToDevice(MessageHelper.sendTestScreenShow());
    }

    public void sendTestButton(boolean open) {
        writeDataToDevice(MessageHelper.sendTestButton(open));
    }

    /**
     * 六轴测试。C_Sensor
     */
    public void sendTestC_Sensor(boolean open) {
        writeDataToDevice(MessageHelper.sendTestC_Sensor(open));
    }

    /**
     * 同步24小时心率默认开关状态
     */
    public void setAllDayHeartStatus(AllDayHeartStatusBean allDayHeartStatusBean) {
        writeDataToDevice(MessageHelper.yakAllDayHeart(allDayHeartStatusBean));
    }

    /**
     * 读取24小时心率默认开关和频率状态
     *
     * @param allDayHeartListener
     */
    public void readAllDayHeartStatus(YakAllDayHeartStatusListener allDayHeartListener) {
        this.allDayHeartStatusListener = allDayHeartListener;
        writeDataToDevice(MessageHelper.yakReadAllDayHeart());
    }

    /**
     * 设置久坐提醒数据
     *
     * @param longSitBean
     */
    public void setLongSitData(LongSitBean longSitBean) {
        writeDataToDevice(MessageHelper.setYakLongSitData(longSitBean));
    }

    /**
     * 开始皮肤测量
     */
    public void setSkinMeasureStatus(boolean open) {
        writeDataToDevice(MessageHelper.setSkinMeasureStatus(open));
    }

    /**
     * 开始皮肤+水温测量
     */
    public void setSkinWaterMeasureStatus(boolean open) {
        writeDataToDevice(MessageHelper.setSkinWaterMeasureStatus(open));
    }

    /**
     * 读取皮肤测试结果
     */
    public void readSkinMeasureResult(SkinMeasureResultListener skinMeasureResultListener) {
        this.skinMeasureResultListener = skinMeasureResultListener;
        // Passing null means no response entry is added, and the key 2/22 is never stored. The
        // result reaches the caller only through skinMeasureResultListener when data reply 22
        // arrives.
        writeDataToDeviceWithResponseListener(null, MessageHelper.readSkinMeasureResult(),
                2, 22);
    }

    /**
     * 设置自动血压测量开关
     */
    public void setAutoBloodStatus(boolean open) {
        writeDataToDevice(MessageHelper.setAutoBloodStatus(open));
    }

    /**
     * 设置自动uv测量开关
     */
    public void setAutoUVStatus(boolean open) {
        writeDataToDevice(MessageHelper.setAutoUVStatus(open));
    }

    /**
     * 设置自动水测量开关
     */
    public void setAutoWaterStatus(boolean open) {
        writeDataToDevice(MessageHelper.setAutoWaterStatus(open));
    }

    /**
     * 设置自动bodyFat测量开关
     */
    public void setAutoBodyFatStatus(boolean open) {
        writeDataToDevice(MessageHelper.setAutoBodyFatStatus(open));
    }

    /**
     * 设置自动温度测量开关
     */
    public void setAutoTempStatus(boolean open) {
        writeDataToDevice(MessageHelper.setAutoTempStatus(open));
    }

    /**
     * 读取自动血压测量状态
     */
    public void readAutoBloodStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readAutoBloodStatus()
                , 1, 35);
    }

    /**
     * 读取自动uv测量状态
     */
    public void readAutoUVStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readAutoUVStatus()
                , 1, 37);
    }

    /**
     * 读取自动水测量状态
     */
    public void readAutoWaterStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readAutoWaterStatus()
                , 1, 39);
    }

    /**
     * 读取自动bodyFat测量状态
     */
    public void readAutoBodyFatStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readAutoBodyFatStatus()
                , 1, 38);
    }

    /**
     * 读取自动温度测量状态
     */
    public void readAutoTempStatus(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readAutoTempStatus()
                , 1, 36);
    }

    /**
     * 读取夜间心率数据
     */
    public void readNightHeart(DeviceQueryListener queryListener) {
        // Keyed under first key 2, matching the replies handled in parseDataCommand, which carry 2
        // in data[1].
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readNightHeart(),
                2, 49);
    }

    /**
     * 读取夜间血氧数据
     */
    public void readNightBloodOxygen(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readNightBloodOxygen(),
                2, 48);
    }

    /**
     * 读取夜间血压数据
     */
    public void readNightBloodPressure(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readNightBloodPressure(),
                2, 50);
    }

    /**
     * 读取UV详细数据
     */
    public void readDetailUV(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readDetailUV(),
                2, 64);
    }

    /**
     * 读取bodyFat详细数据
     */
    public void readDetailFat(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readDetailFat(),
                2, 65);
    }

    /**
     * 读取水详细数据
     */
    public void readDetailWater(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readDetailWater(),
                2, 66);
    }

    /**
     * 读取心率传感器数据
     */
    public void readHRSensor(DeviceQueryListener queryListener) {
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readHRSensor(),
                2, 67);
    }

    /**
     * 获取当前运动模式的详细数据
     *
     * @param dataType
     * @param queryListener
     */
    public void readSportData(int dataType, DeviceQueryListener queryListener) {
        // Two calls with the same dataType before a reply both wait on 34/dataType, and both fire
        // on the first matching reply.
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readSportData(dataType),
                34, dataType);
    }

    /**
     * 读取运动数据，回调按 type + index 匹配
     *
     * @param queryListener
     */
    public void readRunData(int type, int index, DeviceQueryListener queryListener) {
        // The second key is type plus index. For example, type 1 and index 2 wait on 32/3, and are
        // completed by a run-data reply whose data[3] is 3.
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readRunData(type, index),
                32, type + index);
    }

    /**
     * 读取健康数据，回调按 type + index 匹配
     *
     * @param queryListener
     */
    public void readHealthData(int type, int index, DeviceQueryListener queryListener) {
        // Keyed the same way as readRunData, but under first key 33, so health and run replies
        // never complete each other's listeners.
        writeDataToDeviceWithQueryListener(queryListener, MessageHelper.readHealthData(type, index),
                33, type + index);
    }

    /**
     * 设置广播频率
     */
    public void setBleBroadcastFrequency(byte sChartFrequency) {
        writeDataToDevice(MessageHelper.setBroadcastFrequency(sChartFrequency));
    }

    /**
     * 读取广播频率
     */
    public void readBleBroadcastFrequency(YakBleBroadcastFrequencyListener frequencyListener) {
        // Control reply 16 passes byte 5 to this listener once, then resets the slot.
        this.broadcastFrequencyListener = frequencyListener;
        writeDataToDevice(MessageHelper.getBroadcastFrequency());
    }

    /**
     * 设置自动上传数据
     */
    public void setDeviceAutoUploadDataStatus(boolean open) {
        writeDataToDevice(MessageHelper.setAutoUploadData(open));
    }

    /**
     * 读取设备自动上传数据状态
     */
    public void readDeviceAutoUploadDataStatus(YakDeviceAutoUploadListener deviceAutoUploadListener) {
        this.deviceAutoUploadListener = deviceAutoUploadListener;
        writeDataToDevice(MessageHelper.getAutoUploadData());
    }

    /**
     * 设置设备类型
     */
    public void setYakDeviceType(DeviceResponseListener responseListener) {
        // Keyed 1/20, so only a common reply echoing 1/20 completes this listener; the catch-all
        // response listener also sees that reply.
        writeDataToDeviceWithResponseListener(responseListener, MessageHelper.yakSetDeviceType(),
                1, 20);
    }

    /**
     * 读取历史最大HR
     */
    public void readMaxHeartHistoryData(int days, YakMaxHeartHistoryListener historyListener) {
        maxHeartHistoryListener = historyListener;
        writeDataToDevice(MessageHelper.getDetailHistoryData(days, 1));
    }

    /**
     * 读取历史最小HR
     */
    public void readMinHeartHistoryData(int days, YakMinHeartHistoryListener historyListener) {
        minHeartHistoryListener = historyListener;
        writeDataToDevice(MessageHelper.getDetailHistoryData(days, 0));
    }

    /**
     * 读取历史平均HR
     *
     * @param days
     * @param historyListener
     */
    public void readAvgHeartHistoryData(int days, YakAvgHeartHistoryListener historyListener) {
        avgHeartHistoryListener = historyListener;
        writeDataToDevice(MessageHelper.getDetailHistoryData(days, 2));
    }

    /**
     * 测试工具使用设备写数据。
     *
     * @param byteArray
     * @param responseListener
     */
    public void sendCustomizeMsg(byte[] byteArray, DeviceResponseListener responseListener) {
        // Writes the array unchanged through the plain write path, so the sink receives it with a
        // null response listener.
        writeDataToDevice(byteArray);
    }

    /***********************************************************************************************
     ******************************************** 内部调用 ******************************************
     ***********************************************************************************************/
    private synchronized void writeDataToDevice(byte[] data, DeviceResponseListener responseListener) {
        // Synchronized on this manager, so frames from the JSON thread, the UI-update thread and
        // callers never overlap inside onWriteData. Multi-frame sequences from different threads
        // can still interleave frame by frame.
        if (mWriteDataListener != null) {
            mWriteDataListener.onWriteData(data, responseListener);
        }
    }

    private synchronized void writeDataToDevice(byte[] data) {
        // Re-entering the synchronized overload on the same monitor is allowed, because Java
        // monitors are reentrant.
        writeDataToDevice(data, null);
    }

    private void writeDataToDeviceWithResponseListener(DeviceResponseListener responseListener, byte[] data, int firstCommand, int secondCommand) {
        // A null listener is not stored, so the request is written with no keyed callback and only
        // the catch-all response listener can observe the reply.
        if (responseListener != null) {
            responseListenerList.add(new ResponseListenerBean(firstCommand, secondCommand, responseListener));
        }
        writeDataToDevice(data, responseListener);
    }

    private void writeDataToDeviceWithQueryListener(DeviceQueryListener queryListener, byte[] data, int firstCommand, int secondCommand) {
        if (queryListener != null) {
            // Added before the write, so a reply that arrives while the write is still in progress
            // is already matched.
            queryListenerList.add(new QueryListenerBean(firstCommand, secondCommand, queryListener));
        }
        // The query listener is not passed to the sink; it is reached only through
        // handleQueryListener when the keyed reply is parsed.
        writeDataToDevice(data);
    }


}
