/*
 * Reads stored temperature records from the device one day at a time and delivers them to an
 * ITemptureDataListener. sendReadRequest saves the connection, arms a 70-second timeout, clears
 * the packet buffer and writes the 0x88 request. handler buffers each reply, reports progress and
 * calls nextPacket when a day's last packet arrives. nextPacket is also reached from the timeout
 * on the Timer thread. It parses the buffered packets into TemperatureData, then either requests
 * the next day or finishes. The receive path and the timeout share the buffer, the timer and the
 * mode flag.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.ITemptureDataListener;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.TemperatureData;
import app.model.TimeData;
import app.setting.ReadOriginSetting;
import app.log2.ValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TemperatureCommand extends BaseOperate {


    public List<byte[]> originDataList =  Collections.synchronizedList(new ArrayList<byte[]>());//用于存放处理接收到的原始数据
    public ITemptureDataListener temptureListener;
    private Timer mTimer;

    /**
     * Static, so every instance shares it. sendReadRequest replaces it with the setting's count,
     * and it sets both the progress share per day and the last day requested.
     */
    private static int maxDay = 3;

    /**
     * Stored so that requestDay can send follow-up requests without going back to the caller.
     */
    private BluetoothClient client;
    private String address;
    private BleWriteResponse writeResponse;

    /**
     * True when only one day is read. Progress then covers that day alone, and nextPacket finishes
     * instead of requesting the next day.
     */
    private boolean isChange = false;

    @Override
    public void handler(byte[] data) {
        // Packets shorter than 20 bytes are ignored. temptureListener must already be set through
        // receive, because it is called without a check.
        if (data.length<20){
            return;
        }
        this.originDataList.add(data);
        // Bytes 3–4 hold the total packet count and bytes 5–6 the current packet number, the same
        // fields parseTemperature reads as allPackages and currentPackage.
        int currentPacket = ByteUtils.bytesToInt(data[4], data[3]);
        int currentDay = ByteUtils.bytesToInt(data[6], data[5]);

        int index = data[2];
        float progress = 0;
        if (isChange) {
            if (currentPacket != 0 && currentDay != 0) {
                progress = (float) currentDay / currentPacket;
            } else {
                progress = 1;
            }
        } else {
            if (currentPacket != 0 && currentDay != 0) {
                // In multi-day mode each day fills 1/maxDay of the bar. For example, maxDay 3, day
                // index 1 and packet 5 of 10 give 0.5*(1/3)+1/3 = 0.5. In single-day mode the same
                // packet gives 5/10 = 0.5.
                progress = (float) currentDay / currentPacket * (1f / maxDay) + index * (1f / maxDay);
            } else {
                progress = (1f / maxDay) + index * (1f / maxDay);
            }
        }
        temptureListener.onReadOriginProgressDetail(index, "", currentPacket, currentDay);
        temptureListener.onReadOriginProgress(progress);

        //最后一包或空数据时处理本天数据
        int currentDay2;
        // A day ends when the current packet equals the total, or when either count is zero. Byte
        // 2, read through toIntArray, gives the day to close.
        if (data[3] == data[5] && data[4] == data[6]) {
            currentDay2 = ByteUtils.toIntArray(data)[2];
        } else if ((data[3] == data[4]) && (data[3] == 0)) {
            currentDay2 = ByteUtils.toIntArray(data)[2];
        } else if ((data[5] == data[6]) && (data[5] == 0)) {
            currentDay2 = ByteUtils.toIntArray(data)[2];
        } else {
            return;
        }

        nextPacket(currentDay2);
    }

    public void receive(byte[] data, ITemptureDataListener listener) {
        this.temptureListener = listener;
        handler(data);
    }

    /**
     * Bytes 7–10 are month, day, hour and minute, and the year comes from the phone's calendar.
     * Bytes 11–12 and 13–14 are body and ambient temperature in tenths, with the low byte first.
     * For example, a raw value of 365 becomes 36.5.
     */
    private TemperatureData parseTemperature(byte[] data){
        int[] da = ByteUtils.toIntArray(data);
        String[] stringList = ByteUtils.toHexArray(data);
        int index = da[2];
        int allPackages = Integer.valueOf(stringList[4] + stringList[3], 16);
        int currentPackage = Integer.valueOf(stringList[6] + stringList[5], 16);
        //解析时间
        int m = da[7];
        int d = da[8];
        int h = da[9];
        int mm = da[10];
        Calendar calendar = Calendar.getInstance();

        TimeData time = new TimeData();
        time.setYear(calendar.get(Calendar.YEAR));
        time.setMonth(m);
        time.setDay(d);
        time.setHour(h);
        time.setMinute(mm);

        //解析温度
        int temp = Integer.valueOf(stringList[12] + stringList[11], 16);
        int temp1 = Integer.valueOf(stringList[14] + stringList[13], 16);
        float temperature = temp * 1.0f / 10;
        float temperatureData = ValueFormatter.toFloatWithScale(String.valueOf(temperature), 1);
        float temperatureEnvironment = temp1 * 1.0f / 10;
        float temperatureEnvironmentData = ValueFormatter.toFloatWithScale(String.valueOf(temperatureEnvironment), 1);

        // Returns null, which drops the record, when the body temperature is outside 12–48, the
        // hour is 24 or more, the minute is 60 or more, or the total count is zero.
        if (!isValidTemperature(temperatureData)) {
            return null;
        } else {
            if(h >= 24 || mm >= 60 || allPackages == 0){
                return null;
            }
            TemperatureData originData = new TemperatureData(allPackages, currentPackage, time, false, temperatureData, temperatureEnvironmentData);
            originData.toString();
            return originData;
        }
    }

    public boolean isValidTemperature(float temperature) {
        return temperature >= 12 && temperature <= 48;
    }

    private void cancelTimer(int day) {
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * startRead runs before the write so that the timeout is armed and the buffer is empty before
     * any reply can arrive.
     */
    public void sendReadRequest(BluetoothClient bluetoothClient, String address, BleWriteResponse bleWriteResponse, ReadOriginSetting setting) {
        client = bluetoothClient;
        this.address = address;
        writeResponse = bleWriteResponse;

        int currentDay = setting.getDay();
        isChange = setting.isOnlyReadOneDay();
        isChange = setting.isOnlyReadOneDay();
        maxDay = setting.getCount();


        startRead(currentDay);
        byte[] send = buildReadCommand(setting);

        ByteUtils.toHexString(send);
        super.send(send, bluetoothClient, address, bleWriteResponse);
    }

    /**
     * A 20-byte request: 0x88, then 0x01, then the day's low byte, then the position as loByte
     * followed by hiByte. The remaining bytes stay zero.
     */
    private byte[] buildReadCommand(ReadOriginSetting mReadOriginData) {
        byte[] command = new byte[20];
        command[0] = (byte) 0x88;
        command[1] = (byte) 0x01;
        command[2] = ByteUtils.loByte((short) mReadOriginData.getDay());
        command[3] = ByteUtils.loByte((short) mReadOriginData.getPosition());
        command[4] = ByteUtils.hiByte((short) mReadOriginData.getPosition());
        return command;
    }

    private void startRead(int day) {
        registerTimer(day);
        if (!originDataList.isEmpty()) {
            originDataList.clear();
        }
    }

    /**
     * Cancelling first keeps only one timeout pending. If 70 seconds pass without the day
     * finishing, TimeoutTask calls nextPacket and processes whatever has arrived.
     */
    private void registerTimer(int day) {
        if(mTimer != null){
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimeoutTask(day), 70 * 1000);
    }

    private class TimeoutTask extends TimerTask {
        private int day;
        public TimeoutTask(int day)  {
            this.day = day;
        }
        @Override
        public void run() {
            //超时发送下一包
            nextPacket(this.day);
        }
    }

    /**
     * Works on a cloned snapshot, so clearing or refilling the buffer does not disturb parsing. In
     * multi-day mode with maxDay 3, days up to 2 are requested; after day 2, nextDay is 3, which
     * exceeds 2, so the read finishes.
     */
    private void nextPacket(int day) {
        long start = System.currentTimeMillis();
        List<byte[]> originDataListBackups = copyPackets(originDataList);
        int size = originDataListBackups.size();
        long end = System.currentTimeMillis();
        cancelTimer(day);
        dispatchData(originDataListBackups);
        int nextDay = day + 1;
        if (nextDay <= maxDay-1 && !isChange) {
            if (originDataList != null && !originDataList.isEmpty()) {
                originDataList.clear();
            }
            requestDay(nextDay);
        } else {
            finishRead();
        }
    }

    /**
     * Re-enters sendReadRequest with the stored connection, which also re-arms the timeout and
     * clears the buffer for the new day.
     */
    private void requestDay(int day) {
        sendReadRequest(client, address, writeResponse, new ReadOriginSetting(day, 1, isChange, maxDay));
    }

    /**
     * Cancels the timeout, then reports full progress and completion.
     */
    private void finishRead() {
        if(mTimer != null){
            mTimer.cancel();
        }
        temptureListener.onReadOriginProgress(1);
        temptureListener.onReadOriginComplete();
    }

    /**
     * Packets that parse to null are skipped, so the listener can receive an empty list. An empty
     * or null snapshot sends nothing at all.
     */
    private void dispatchData(List<byte[]> originDataListBackups) {
        if(originDataListBackups != null && !originDataListBackups.isEmpty()){
            List<TemperatureData> list = new ArrayList<>();
            int packages = originDataListBackups.size();
            for (int i = 0; i < packages; i++) {
                TemperatureData t = parseTemperature(originDataListBackups.get(i));
                if(t != null){
                    list.add(t);
                }
            }
            temptureListener.onTemptureDataListDataChange(list);
        }
    }

    /**
     * Clones each array so the snapshot stays independent of any later change to the buffered
     * packets.
     */
    protected List<byte[]> copyPackets(List<byte[]> packets){
        List<byte[]> temp = new ArrayList<byte[]>(packets.size());
        int size = packets.size();
        for(int i=0; i<size; i++){
            byte[] dataTemp = packets.get(i);
            byte[] cloneNew = dataTemp.clone();
            temp.add(cloneNew);
        }
        return temp;
    }
}
