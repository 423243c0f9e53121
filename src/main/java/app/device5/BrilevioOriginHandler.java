/*
 * Reads stored origin records from the device one day at a time and reports records, per-packet
 * progress and completion to an IBrilevioOriginDataListener. sendRequest writes a day request and
 * arms a 35-second timer. Each 20-byte reply goes through handler, which parses it in one of two
 * layouts, updates progress and checks whether the day's last packet has arrived. Either that
 * check or the timer calls dispatchSettingSuccess, which advances currentDay and asks
 * requestRemainingOriginalData for the next day until the day count is reached or single-day mode
 * ends the read. The connection fields, the static days count, currentDay and timer are shared
 * across these steps.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBrilevioOriginDataListener;

import java.util.Timer;
import java.util.TimerTask;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.DataHelper;
import app.model.BrilevioOriginData;
import app.model.TimeData;
import app.setting.ReadOriginSetting;

public class BrilevioOriginHandler extends BaseOperate {
    /**
     * Client, address and write callback are kept from sendRequest so that later days can be
     * requested from handler or from the timer thread.
     */
    public BluetoothClient client;
    public String mac;

    public BleWriteResponse response;

    public IBrilevioOriginDataListener originDataListener;
    /**
     * Overall read fraction; sendRequest resets it to 0 and each packet recomputes it.
     */
    public float progress = 0.0f;

    public boolean dataFlag = false; // 为单日数据
    public boolean dataFormat2 = false;
    /**
     * This field is static, so the count set by one sendRequest is seen by every instance. It
     * divides the progress and bounds the day loop.
     */
    public static int days = 3;
    public Timer timer;
    /**
     * Next day still expected. It is volatile and advanced under the instance lock because both
     * the Timer thread and handler read and change it.
     */
    private volatile int currentDay;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        originDataListener = (IBrilevioOriginDataListener) listener;
        handler(value);
    }

    /**
     * 超时
     */
    public class ReadTimeoutTask extends TimerTask {
        /**
         * The day this timer was armed for is passed to dispatchSettingSuccess, where a timeout
         * arriving after the day already advanced is ignored.
         */
        public int day;

        public ReadTimeoutTask(int d) {
            this.day = d;
        }

        @Override
        public void run() {
            //超时后默认接收成功
            dispatchSettingSuccess(day);
        }
    }

    /**
     * The whole current timer is cancelled, whatever day d names.
     */
    public final synchronized void cancelTimeout(int d) {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void sendRequest(BluetoothClient clientx, String macx, BleWriteResponse
            responsex, ReadOriginSetting readOriginSetting, boolean format2) {
        this.client = clientx;
        this.mac = macx;
        this.progress = 0;
        this.response = responsex;

        int day = readOriginSetting.getDay();
        // currentDay is set before the timeout is armed, so dispatchSettingSuccess compares
        // against this request's day.
        currentDay = day;

        startTimeout(day);

        dataFlag = readOriginSetting.isOnlyReadOneDay();
        dataFormat2 = format2;
        BrilevioOriginHandler.days = readOriginSetting.getCount();

        byte[] bytes = this.buildRequestBytes(readOriginSetting);
        super.send(bytes, clientx, macx, responsex);
    }


    /**
     * 计算进度
     * @param dayIndex
     * @param currentNum
     * @param total
     * @return
     */
    public final float computeProgress(int dayIndex, float currentNum, int total) {
        // In single-day mode the fraction is just current over total packets, and it is 1.0 when
        // either count is zero.
        if (dataFlag) {
            return (currentNum == 0 || total == 0) ? 1.0f : (currentNum / total); //完成
        }
        // Multi-day mode gives each day an equal slice of 1/days. With days 3, dayIndex 1 and
        // packet 50 of 100, progress is 1/3 + 1/6 = 0.5. A zero count fills the whole slice,
        // giving 2/3 instead.
        final float baseEach = 1f / (days);
        final float baseSegmentProgress = baseEach * dayIndex;
        final float base = (currentNum == 0 || total == 0) ? baseEach : baseEach * (currentNum / total);
        return baseSegmentProgress + base;
    }

    @Override
    public void handler(byte[] response) {
        super.handler(response);
        // Replies shorter than 20 bytes are ignored, so they produce neither progress nor a day
        // advance.
        if (response.length < 20) {
            return;
        }
        int dayIndex = ByteUtils.bytesToInts(response)[5];
        BrilevioOriginData originData;
        if (dataFormat2) {
            originData = parseOriginData2(response);
        } else {
            originData = parseOriginData(response);
        }

        int total = originData.getAllPackNumber();
        float currentNum = originData.getCurrentPackNumber();
        progress = computeProgress(dayIndex, currentNum, total);
        originDataListener.onReadOriginProgressDetail(dayIndex, originData.getDate(), total, (int) originData.getCurrentPackNumber());
        // 1.0 is not reported here; requestRemainingOriginalData sends it together with
        // completion.
        if (progress != 1.0) {
            originDataListener.onReadOriginProgress(progress);
        }
        // A record is forwarded only when it has a time. For rows that fail their checks, the
        // parsers fall back to the no-argument constructor.
        if (originData.getTime() != null) {
            originDataListener.onBrilevioOriginListener(originData);
        }
        // Bytes 1-2 hold the total and bytes 3-4 the current packet count. The day ends when the
        // two match, when the current count is zero, or when the total is zero.
        if (response[1] == response[3] && response[2] == response[4]) {
            dispatchSettingSuccess(dayIndex);
        } else if (response[3] == response[4] && response[3] == 0) {
            dispatchSettingSuccess(dayIndex);
        }else if(response[1] == response[2] && response[1] == 0){
            dispatchSettingSuccess(dayIndex);
        }
    }

    public final synchronized void dispatchSettingSuccess(int day) {
        // Calls for a day already passed are dropped, so the timer and the last packet of the same
        // day advance it only once. For example, the first call moves currentDay from 2 to 3, and
        // a second call, still for day 2, returns here.
        if (day < currentDay) {
            return;
        }
        int daynext = day + 1;
        currentDay = daynext;
        cancelTimeout(day);
        requestRemainingOriginalData(daynext);
    }

    /**
     * 开启超时
     *
     * @param day
     */
    public final void startTimeout(int day) {
        resetTimeout(day);
    }

    /**
     * Each arming replaces the previous Timer, so only one timeout is live and it belongs to the
     * most recent request.
     */
    public final synchronized void resetTimeout(int day) {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new ReadTimeoutTask(day), 1000 * 35);
    }

    public final void requestRemainingOriginalData(int dayIndex) {
        // Further days are fetched only in multi-day mode while dayIndex is below days. With days
        // 3, finishing day 2 asks for day 3, which lands in the completion branch.
        if (dayIndex <= (days - 1) && !dataFlag) {
            ReadOriginSetting setting = new ReadOriginSetting(dayIndex, 1, dataFlag, days);
            sendRequest(client, mac, response, setting, dataFormat2);
        } else {
            if (originDataListener != null) {
                originDataListener.onReadOriginProgress(1.0f);
                originDataListener.onReadOriginComplete();
            }
        }
    }

    /**
     * Request: command byte, position (two bytes), day
     */
    public byte[] buildRequestBytes(ReadOriginSetting setting) {
        // Four-byte request: 0xD2, then elements 3 and 2 of ByteUtils.intToBytes(position), then
        // the day.
        byte[] bt = ByteUtils.intToBytes(setting.getPosition());
        byte day_e = ByteUtils.shortToByte((short) setting.getDay());
        return new byte[]{(byte) 0xD2, bt[3], bt[2], day_e};
    }

    public final BrilevioOriginData parseOriginData2(byte[] value) {
        int[] ints = ByteUtils.bytesToInts(value);
        final String[] s = ByteUtils.bytesToHexStrings(value);
        // Each count spans two bytes, read by joining the hex of the later byte before the earlier
        // one. With two-digit hex strings, bytes 1 and 2 holding 0x2C and 0x01 give "012C", which
        // is 300.
        int allcNum = Integer.valueOf((s[2] + s[1]), 16);
        int currentNum = Integer.valueOf((s[4] + s[3]), 16);

        int day = ints[5];
        int hour = ints[6];//小时
        int minit = ints[7];//分钟
        int spo2hvalue = ints[8];
        int diff1 = ints[9];
        int diff2 = ints[10];
        int tp = ints[11];
        int hr = ints[12];
        int ecg = ints[13];
        int step = ints[14];
        int sport = ints[15];
        int brilevio = ints[16];
        int rr = ints[17];
        int wear = ints[18];
        int num = ints[19];

        // The date comes from DataHelper.getDateByOffset with the negated day index, and the row's
        // hour and minute are then set on it.
        TimeData timeData = DataHelper.toTimeData(DataHelper.getDateByOffset(-day));
        timeData.setHour(hour);
        timeData.setMinute(minit);

        BrilevioOriginData originData;
        // A row is kept only when the hour is below 24, the minute below 60 and the current packet
        // number nonzero; otherwise an empty record is returned.
        if (hour < 24 && minit < 60 && currentNum != 0) {
            originData = new BrilevioOriginData(timeData.formatDate(), timeData, brilevio, sport, spo2hvalue, diff1, diff2, tp, hr, ecg, step, rr, wear, num, currentNum, allcNum);
        } else {
            originData = new BrilevioOriginData();
        }
        return originData;
    }

    /**
     * Shorter layout: it reads the same counts, day, hour and minute as parseOriginData2, but only
     * the byte-8 value after them.
     */
    public final BrilevioOriginData parseOriginData(byte[] value) {
        int[] ints = ByteUtils.bytesToInts(value);
        final String[] s = ByteUtils.bytesToHexStrings(value);
        int allcNum = Integer.valueOf((s[2] + s[1]), 16);
        int currentNum = Integer.valueOf((s[4] + s[3]), 16);

        int dinx = ints[5];
        int hour = ints[6];//小时
        int minit = ints[7];//分钟
        int spo2hvalue = ints[8];

        TimeData timeData = DataHelper.toTimeData(DataHelper.getDateByOffset(-dinx));
        timeData.setHour(hour);
        timeData.setMinute(minit);
        BrilevioOriginData originData;
        if (hour < 24 && minit < 60 && currentNum != 0) {
            originData = new BrilevioOriginData(timeData.formatDate(), timeData, spo2hvalue, currentNum, allcNum);
        } else {
            originData = new BrilevioOriginData();
        }

        return originData;
    }


}
