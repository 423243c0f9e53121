/*
 * Reads stored activity and health records from the device page by page. sendRequest writes a 0xDF
 * request and starts a 35-second timeout; handler buffers each notification of 20 or more bytes
 * and reports progress. An end packet (bytes 1 and 2 both 0xFF) or the timeout triggers
 * processAndNext, which decodes a copy of the buffer through DataParser and reports five-minute,
 * SpO2, optional HRV and half-hour data to the IOriginData3Listener. It then requests the next
 * page through sendRequest or calls finishReading; page index, buffer, timer and parser are shared
 * between the BLE callback and Timer threads.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IOriginData3Listener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.DataHelper;
import app.log2.HalfHourAggregator;
import app.log2.WeightFormula;
import app.model.HalfHourOriginItem;
import app.model.HalfHourRateData;
import app.model.HalfHourSportData;
import app.model.HrvData;
import app.model.OriginData3;
import app.model.OriginHalfHourData;
import app.model.BrilevioOriginData;
import app.model.TimeData;
import app.records.DateRecord;
import app.records.DecodedRecord;
import app.records.HeartRateData;
import app.records.SampleGroups;
import app.setting.ReadOriginSetting;

/**
 * 实时将硬件传送的5分钟和0.5小时数据抛出
 * 可设定一次读取几天的运动数据
 */
public class OriginDataCommand extends BaseOperate {

    public IOriginData3Listener listener;

    /**
     * Set from bytes 4 and 5 of each page's first statistics packet and reused in the progress
     * callbacks of the packets that follow.
     */
    public int detailTotal = 1; // 读取到的总包数
    /**
     * Static, so all instances share it; each sendRequest overwrites it with setting.getCount(),
     * and processAndNext stops once the next page index would reach it.
     */
    public static int totalPages = 3; // 设置项读取总页数

    /**
     * Taken from setting.isOnlyReadOneDay(); when true, processAndNext finishes after the current
     * page instead of requesting another.
     */
    public boolean isContinuous = false;
    public boolean includeDetail = false;
    public boolean includeHrv = false;

    /**
     * Replaced on each request because a cancelled java.util.Timer cannot schedule again.
     */
    public Timer timer;

    /**
     * Synchronized because the BLE callback appends while the Timer thread may copy it in
     * processAndNext.
     */
    public List<byte[]> dataPackets = Collections.synchronizedList(new ArrayList<byte[]>());

    /**
     * Page being received: set from byte 7 of the statistics packet, and set to -1 after an end
     * packet so a following end packet without a statistics packet takes it from its own byte 7.
     */
    public int index = 0;

    // 去重：记录上一次处理过的 progress，避免重复
    public int lastProgress = -1;

    // 请求下一页时使用的成员
    public String macAddress;
    public BleWriteResponse writeResponse;
    public BluetoothClient bluetoothClient;
    /**
     * Rebuilt for every page by prepareRead and again in sendRequest, so decoding state never
     * carries between pages.
     */
    public DataParser parser;


    @Override
    public void onRawDataListener(byte[] data, IListener listener) {
        this.listener = (IOriginData3Listener) listener;
        handler(data);
    }

    /**
     * Calendar months are 0-based while TimeData uses 1 to 12, so the month is shifted down before
     * and up after. Calendar handles rollover in the default time zone, e.g. 23:59:30 plus 60
     * seconds becomes 00:00:30 the next day.
     */
    public TimeData addSeconds(TimeData timeData, int seconds) {
        int y = timeData.getYear();
        int m = timeData.getMonth() - 1; // TimeData 存的是 1-12
        int d = timeData.getDay();
        int h = timeData.getHour();
        int mi = timeData.getMinute();
        int s = timeData.getSecond();

        Calendar c = Calendar.getInstance();
        c.set(y, m, d, h, mi, s);
        c.add(Calendar.SECOND, seconds);

        int nyear = c.get(Calendar.YEAR);
        int nmonth = c.get(Calendar.MONTH) + 1;
        int nday = c.get(Calendar.DAY_OF_MONTH);
        int nhour = c.get(Calendar.HOUR_OF_DAY);
        int nminute = c.get(Calendar.MINUTE);
        int nsecond = c.get(Calendar.SECOND);

        return new TimeData(nyear, nmonth, nday, nhour, nminute, nsecond);
    }

    /**
     * Joins the ten values of slot index, arr[index*10] through arr[index*10+9], with commas and
     * no trailing comma; e.g. index 1 joins arr[10] to arr[19]. arr must hold at least
     * (index+1)*10 values.
     */
    public final String joinValues(int[] arr, int index) {
        int start = index * 10;
        int end = start + 10;

        String re = "";
        for (int i = start; i < end; i++) {
            re += arr[i];
            if (i != end - 1) {
                re += ",";
            }
        }
        return re;
    }

    public final List<HrvData> toHrvList(DecodedRecord record) {
        List<HrvData> list = new ArrayList<>();

        HeartRateData heart = record.getHeartRateData();

        TimeData start = record.getTime();
        // A record without heart data adds nothing.
        if (heart == null) {
            return list;
        }

        int hrvType = heart.getHrvType();
        int[] heartRate = heart.getHeartRates();
        int[] hrvValue = heart.getHrvValues();

        // One HrvData per heart-rate value, stamped one minute apart from the record time, with
        // the matching ten-value HRV slot; pack numbers and flag are always 0.
        for (int i = 0; i < heartRate.length; i++) {

            TimeData t = addSeconds(start, i * 60); // 每条增加1分钟

            HrvData d = new HrvData();
            d.setDate(t.formatDate());
            d.setTime(t);
            d.setCurrentPackNumber(0);
            d.setHeartValue(heartRate[i]);
            d.setHrvValues(joinValues(hrvValue, i));
            d.setAllPackNumber(0);
            d.setFlag(0);
            d.setHrvType(hrvType);

            list.add(d);
        }

        return list;
    }

    /**
     * 深拷贝数据包列表
     */
    public List<byte[]> copyPackets(List<byte[]> original) {
        // Iterating a Collections.synchronizedList needs a lock on the list itself; each array is
        // cloned so later changes to the buffered arrays cannot reach the copy.
        synchronized (original) {
            List<byte[]> copy = new ArrayList<>(original.size());
            for (byte[] data : original) {
                copy.add(data.clone()); // clone 每一个 byte[]
            }
            return copy;
        }
    }

    /**
     * Cancels any pending timeout and reports full progress (1) before completion; the listener
     * must already be set.
     */
    public final void finishReading() {
        if (timer != null) {
            timer.cancel();
        }
        listener.onReadOriginProgress(1);
        listener.onReadOriginComplete();
    }

    /**
     * 超时任务
     */
    public class TimeoutTask extends TimerTask {
        public int index;

        public TimeoutTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            processAndNext(index);
        }
    }

    /**
     * @param setting 读取的参数设置
     */
    public void sendRequest(BluetoothClient bluetoothClient, String mac, BleWriteResponse response, ReadOriginSetting setting, boolean isDetail, boolean isHrv) {
        // Connection details are kept so requestPage can reuse them for later pages.
        this.bluetoothClient = bluetoothClient;
        this.macAddress = mac;
        this.writeResponse = response;

        int daycount = setting.getDay(); // 读取N前天数
        this.isContinuous = setting.isOnlyReadOneDay();
        this.includeDetail = isDetail;
        this.includeHrv = isHrv;
        totalPages = setting.getCount();


        // Runs before the write, so the timer and an empty buffer are in place before any reply
        // arrives; its timeout task uses the day count as the page index.
        prepareRead(daycount);

        byte[] cmd = buildRequestPacket(setting);

        ByteUtils.toHexString(cmd);

        // 解析器
        parser = new DataParser();

        super.send(cmd, bluetoothClient, mac, response);
    }

    @Override
    public void handler(byte[] response) {
        super.handler(response);
        // Shorter notifications are ignored and never buffered.
        if (response.length < 20) return;
        // All full-length packets, statistics and end packets included, are buffered and later
        // handed to the parser.
        dataPackets.add(response);
        int data[] = ByteUtils.bytesToInts(response);


        // [1][2] 均为 FF 表示结束
        byte byte1 = response[1];
        byte byte2 = response[2];
        boolean isEndPage = (byte1 == byte2) && (byte2 == (byte) 0xFF);


        if (isEndPage) {
            // 结束包：当前页索引在 data[7]
            if (index == -1) {
                index = data[7];
            }

            // Built from bytes 4 and 3 through ByteUtils.toInt and passed as both the total and
            // the current count.
            int progressValue = ByteUtils.toInt(response[4], response[3]);
            ByteUtils.toHexString(response);

            // 回调进度
            listener.onReadOriginProgressDetail(index, DataHelper.getDateByOffset(-index), progressValue, progressValue);

            // Processing runs before index and lastProgress are reset, so it uses this page's
            // index; the reset prepares for the next page's packets.
            processAndNext(index);

            lastProgress = -1;  // 重置去重标记
            index = -1;
            return;
        }

        // [3] = 0x00 表示第一页统计包
        if (response[3] == (byte) 0x00) {

            // 当前页编号在第 [7] 字节
            index = data[7];

            // [1-2]: 当前包序号，字节顺序 [2][1]
            int p = ByteUtils.toInt(byte2, byte1);

            // [4-5]: 总包数，字节顺序 [5][4]
            detailTotal = ByteUtils.toInt(response[5], response[4]);

            ByteUtils.toHexString(response);
            byte flagByte = response[3];
            byte byte3 = response[6];

            // 避免一次进度被重复发
            if (lastProgress != p) {
                // Consecutive packets with the same sequence number produce a single progress
                // callback.
                listener.onReadOriginProgressDetail(index, DataHelper.getDateByOffset(-index), detailTotal, p);
            }

            lastProgress = p;
        } else {
            // Other data packets only carry a sequence number in bytes 1 and 2; they report
            // against the detailTotal and index from the latest statistics packet.
            int p = ByteUtils.toInt(byte2, byte1);
            byte byte3 = response[3];
            ByteUtils.toHexString(response);

            if (lastProgress != p) {
                listener.onReadOriginProgressDetail(index, DataHelper.getDateByOffset(-index), detailTotal, p);
            }
            lastProgress = p;
        }

    }


    // 处理解析后的数据和回调
    public final void processPackets(List<byte[]> packets, int index) {
        // An empty buffer, e.g. a timeout with nothing received, produces no callbacks at all.
        if (packets == null || packets.isEmpty()) {
            return;
        }
        List<DecodedRecord> records = parser.decodeAll(packets);

        int count = packets.size();
        // Nothing is reported when decoding yields no records.
        if (records == null || records.isEmpty()) {
            return;
        }


        List<OriginData3> fiveMinuteList = toFiveMinuteList(records);


        // HRV is only built and reported when requested; whenever records exist, the five-minute
        // and SpO2 lists are reported in that order before the half-hour summary.
        if (includeHrv) {
            List<HrvData> hrvList = toHrvDataList(records);
            listener.onOriginHRVOriginListDataChange(hrvList);
        }
        List<BrilevioOriginData> spo2List = toSpo2DataList(records);

        int fiveMinuteCount = fiveMinuteList.size();
        listener.onOriginFiveMinuteListDataChange(fiveMinuteList);
        listener.onOriginSpo2OriginListDataChange(spo2List);

        // 构建半小时数据
        OriginHalfHourData halfHour = buildHalfHourData(fiveMinuteList, index);
        // buildHalfHourData returns null for an empty five-minute list, so this callback can
        // receive null when no record had a time.
        listener.onOriginHalfHourDataChange(halfHour);
    }

    // 构包逻辑独立出来
    public byte[] buildRequestPacket(ReadOriginSetting setting) {
        // Byte 0 is 0xDF, bytes 1 and 2 take the position through ByteUtils.lowByte and highByte,
        // byte 3 the low byte of the day count, and the rest stay zero.
        int day = setting.getDay();

        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xDF;
        cmd[1] = ByteUtils.lowByte((short) setting.getPosition());
        cmd[2] = ByteUtils.highByte((short) setting.getPosition());
        cmd[3] = ByteUtils.lowByte((short) day);
        return cmd;
    }

    /**
     * 数据转换1：将数据包转换为组合对象
     */
    public final OriginData3 toOriginData(DecodedRecord g) {

        TimeData time = g.getTime();

        OriginData3 origin = new OriginData3();
        origin.setDate(time.formatDate());
        origin.setTime(time);

        // 运动数据
        DateRecord daily = g.getDateRecord();
        // getDateRecord is dereferenced directly, so each decoded record with a time must carry
        // one.
        origin.setStepValue(daily.getStep());
        origin.setGesture(new int[]{daily.getGesture()});
        origin.setSportValue(daily.getSportValue());

        int ppgHeart = daily.getPpgHeart();
        int ecgHeart = daily.getEcgHeart();
        // Raw values are scaled: a PPG value of 72345 becomes 72.345 and an ECG value of 725
        // becomes 72.5.
        double ppg = WeightFormula.roundTo(ppgHeart / 1000.0, 3);
        double ecg = WeightFormula.roundTo(ecgHeart / 10.0, 1);
        origin.setPpgHeart(ppg);
        origin.setEcgHeart(ecg);

        // Pressures are copied only when exactly two values exist, high first, then low.
        if (g.getBloodPressures() != null && g.getBloodPressures().length == 2) {
            origin.setHighValue(g.getBloodPressures()[0]);
            origin.setLowValue(g.getBloodPressures()[1]);
        }

        int[] sport = g.getEcgs();

        origin.setPpgs(g.getPpgs());
        origin.setEcgs(sport);
        //原始数据呼吸率
        origin.setResRates(g.getResRates());
        // 睡眠统计明细
        origin.setSleepStates(g.getSleepStates());

        // Stored in hundredths, e.g. 550 becomes 5.5.
        origin.setBloodGlucose(g.getBloodGlucose() / 100f);

        // 血氧数据
        SampleGroups spo = g.getSampleGroups();
        // Records without sample groups return with the oxygen-related fields unset.
        if (spo == null) return origin;
        origin.setOxygens(spo.getOxygens());
        origin.setApneaResults(spo.getApneaResults());
        //原始数据低氧时长
        origin.setHypoxiaTimes(spo.getHypoxiaTimes());
        //原始数据异常低氧结果
        origin.setIsHypoxias(spo.getIsHypoxias());
        //原始数据心脏负荷指数
        origin.setCardiacLoads(spo.getCardiacLoads());
        //PPG校准标志位
        origin.setCorrects(spo.getCorrects());
        return origin;
    }

    public final OriginHalfHourData buildHalfHourData(List<OriginData3> fiveMinuteList, int previous) {
        if (fiveMinuteList == null || fiveMinuteList.isEmpty()) {
            return null;
        }

        HalfHourAggregator agg = new HalfHourAggregator();

        // previous is the page index passed from processPackets; totalCount comes from
        // sumValidCounts over the same list.
        List<HalfHourRateData> rateList = agg.buildSplitHalfHourStats(fiveMinuteList, previous);
        List<HalfHourSportData> sportList = agg.buildHalfHourTotals(fiveMinuteList, previous);
        List<HalfHourOriginItem> sleepList = agg.toSampleRecords(fiveMinuteList);

        int totalCount = agg.sumValidCounts(fiveMinuteList);

        return new OriginHalfHourData(rateList, sportList, sleepList, totalCount);
    }


    /**
     * 数据转换2：只取出心率和HRV数据
     */
    public final List<HrvData> toHrvDataList(List<DecodedRecord> list) {

        int count11 = list.size();

        List<HrvData> re = new ArrayList<>();

        // Concatenates each record's per-minute HRV entries in record order.
        for (int i = 0; i < list.size(); i++) {
            DecodedRecord g = list.get(i);

            List<HrvData> dataList = toHrvList(g);
            if (dataList != null) {
                re.addAll(dataList);
            }
        }

        int count = re.size();
        return re;
    }

    /**
     * 数据转换3：取出血氧等每分钟数据
     */
    public final List<BrilevioOriginData> toSpo2DataList(List<DecodedRecord> list) {

        int c = list.size();

        List<BrilevioOriginData> re = new ArrayList<>();

        // Concatenates up to five per-minute entries from each record; records without sample
        // groups add none.
        for (int i = 0; i < list.size(); i++) {
            DecodedRecord g = list.get(i);

            List<BrilevioOriginData> item = toSpo2Items(g);
            re.addAll(item);
        }

        int c2 = re.size();

        return re;
    }


    public final List<BrilevioOriginData> toSpo2Items(DecodedRecord g) {
        List<BrilevioOriginData> list = new ArrayList<>();

        SampleGroups spo = g.getSampleGroups();
        if (spo == null) return list;

        TimeData start = g.getTime();
        int[] sport = g.getPpgs();
        int[] sport2 = g.getEcgs();
        int[] resRates = g.getResRates();
        int[] stepAll = g.getSteps();

        HeartRateData heart = g.getHeartRateData();
        int[] heartArrays = null;

        if (heart != null) {
            heartArrays = heart.getHeartRates();
        }

        int[] oxygens = spo.getOxygens();
        int[] apneaResults = spo.getApneaResults();
        int[] hypoxiaTimes = spo.getHypoxiaTimes();
        int[] isHypoxias = spo.getIsHypoxias();
        int[] cardiacLoads = spo.getCardiacLoads();
        int[] corrects = spo.getCorrects();

        // At most five minutes per record; every sample-group array plus the PPG, ECG and
        // respiration arrays must hold at least that many values, while heart rates and steps fall
        // back to 0 when short or missing.
        int length = Math.min(oxygens.length, 5);
        for (int i = 0; i < length; i++) {
            int ret = cardiacLoads[i];
            int oxygen = oxygens[i];
            int apneaResult = apneaResults[i];
            int isHypoxia = isHypoxias[i];
            int hypoxiaTime = hypoxiaTimes[i];
            int correct = corrects[i];

            int heartRate = heartArrays != null && i < heartArrays.length ? heartArrays[i] : 0;
            int resRate = resRates[i];
            int step = stepAll != null && i < stepAll.length ? stepAll[i] : 0;

            // 超出 30-200 范围时改用另一组数据
            int minuteValue = sport2[i];
            // Example: an ECG minute value of 25 is out of range, so a PPG value of 70 is used
            // instead; 80 would be kept.
            if (minuteValue < 30 || minuteValue > 200) {
                minuteValue = sport[i];
            }

            TimeData t = addSeconds(start, i * 60); // 每条增加1分钟

            BrilevioOriginData d = new BrilevioOriginData();
            d.setDate(t.formatDate());
            d.setTime(t);

            d.setOxygenValue(oxygen);

            // Without includeDetail only date, time and oxygen are filled; with it, steps go into
            // sportValue, the HRV record's heart rate into hrVariation, the calibration flag into
            // temp1, and hypopnea and stepValue are fixed at 0.
            if (includeDetail) {
                d.setHeartValue(minuteValue);
                d.setSportValue(step);
                d.setApneaResult(apneaResult);
                d.setIsHypoxia(isHypoxia);
                d.setHypoxiaTime(hypoxiaTime);
                d.setHypopnea(0);
                d.setCardiacLoad(ret);
                d.setHrVariation(heartRate);
                d.setStepValue(0);
                d.setRespirationRate(resRate);
                d.setTemp1(correct);
            }

            list.add(d);
        }

        return list;
    }

    /**
     * 数据转换1-子：将数据包每五分钟的单组转换为组合
     */
    public final List<OriginData3> toFiveMinuteList(List<DecodedRecord> list) {

        List<OriginData3> fiveMinuteList = new ArrayList<OriginData3>();

        for (int i = 0; i < list.size(); i++) {
            DecodedRecord g = list.get(i);
            // Records without a time are skipped, which keeps toOriginData from dereferencing a
            // null time.
            if (g.getTime() == null) continue;
            OriginData3 item = toOriginData(g);
            if (item == null) continue;
            fiveMinuteList.add(item);
            item.toString();
        }

        return fiveMinuteList;
    }

    // 启动超时计时，清空缓存的数据包并重建解析器
    public final void prepareRead(int previous) {
        // Cancels the earlier timeout before the buffer is cleared, so a pending TimeoutTask from
        // the previous request does not fire against the new page's packets.
        resetState(previous);
        if (!dataPackets.isEmpty()) {
            dataPackets.clear();
        }
        parser = new DataParser();
    }

    public final void resetState(int previous) {
        if (timer != null) {
            timer.cancel();
        }

        // The timeout fires once, 35 000 ms after the request, unless processAndNext cancels it
        // first.
        timer = new Timer();
        // 以35秒为超时时间
        timer.schedule(new TimeoutTask(previous), 35 * 1000);
    }

    public final void cancelTimer(int i) {
        if (timer != null) {
            timer.cancel();
        }
    }

    // 处理 index 对应的数据并发出下一页请求或结束
    public final void processAndNext(int index) {
        long t0 = System.currentTimeMillis();

        // 深拷贝当前数据包，防止被后续覆盖
        List<byte[]> copy = copyPackets(dataPackets);
        int packetCount = copy.size();


        long t1 = System.currentTimeMillis();

        // Cancelling here stops the timeout from processing the same page a second time after an
        // end packet.
        cancelTimer(index);

        processPackets(copy, index);

        // 判断是否结束或继续请求下一页
        int nextIndex = index + 1;

        // Example with totalPages 3: page 0 requests 1, page 1 requests 2, page 2 calls
        // finishReading; continuous mode finishes after any page.
        if (nextIndex <= totalPages - 1 && !isContinuous) {
            // The buffer is cleared before the request so the next page starts empty; prepareRead
            // clears it again.
            if (dataPackets != null && !dataPackets.isEmpty()) {
                dataPackets.clear();
            }
            requestPage(nextIndex);
        } else {
            finishReading();
        }
    }

    /**
     * Reissues sendRequest with the stored client, address and response and a new
     * ReadOriginSetting built from the page index, isContinuous and totalPages, which restarts the
     * timeout and the parser.
     */
    public final void requestPage(int index) {
        sendRequest(bluetoothClient,
                macAddress,
                writeResponse,
                new ReadOriginSetting(index, 1, isContinuous, totalPages),
                includeDetail, includeHrv);
    }


}
