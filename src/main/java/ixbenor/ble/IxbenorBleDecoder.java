/*
 * Decodes scale notifications by characteristic UUID and reports results through the callback.
 * Frames on 8a21 with command 0x10 carry live weight (sub-command 0) or a stable weight
 * (sub-command 1), and move measureState to 6 or 7. A frame on 8a82 whose first byte is 0x84
 * starts a new group. The next 8a21 frame that is neither sub-command 0 nor 1 joins it, and the
 * 8a22 frame completes it. The three queued frames are then parsed into weight and body data. A
 * notification on 8a20 triggers a time sync written back through the callback 200 ms later.
 */
package ixbenor.ble;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.other.ixbenor.constant.IxbenorDataType;
import com.dravanex.scale.other.ixbenor.decode.IxbenorDecoder;
import com.dravanex.scale.other.ixbenor.decode.IxbenorDecoderCallback;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import codec.ByteUtils;

import log.tag.IxbenorLog;

import ixbenor.model.IxbenorMeasureData;
import ixbenor.model.IxbenorWeightData;

/**
 * Ixbenor 体脂称 蓝牙数据解码器
 */
public class IxbenorBleDecoder implements IxbenorDecoder {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public IxbenorDecoderCallback callback;// 监听器
    /**
     * Starts at 1, so a first changeMeasureState(1) is treated as no change and fires no callback.
     */
    public int measureState = 1;// 当前测量状态
    /**
     * Holds the frames of one measurement group in arrival order, expected as 8a82, 8a21, 8a22.
     */
    public ConcurrentLinkedQueue<byte[]> packetQueue;// 数据包队列
    /**
     * Once set, later stable frames report no weight. A live weight frame clears it.
     */
    public boolean stableReported;// 稳定数据上报标志

    public IxbenorBleDecoder(IxbenorDecoderCallback callback) {
        this.callback = callback;
        this.packetQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * 同步时间的定时任务
     */
    private void scheduleSyncTime() {
        // Runs on the main thread, because decodeData schedules it through the main-looper
        // handler.
        syncTime();
    }

    /**
     * 解析体脂数据
     */
    public final IxbenorMeasureData parseBodyData(byte[] frame10, byte[] frame11) {
        IxbenorMeasureData data = new IxbenorMeasureData();

        // Needs frame10 of at least 14 bytes and frame11 of at least 15; decodeData checks this
        // before calling.
        data.setUserIndex(ByteUtils.toUnsignedByte(frame10[2]));

        int dataType = frame10[3];
        // Only the raw value 4 maps to STORAGE. Any other byte, including 0 or a negative one,
        // maps to END.
        data.setDataType(dataType == 4 ? IxbenorDataType.STORAGE : IxbenorDataType.END);

        data.setWeight(ByteUtils.toScaledValue(frame10[4], frame10[5], 0.01));

        data.setAge(ByteUtils.toUnsignedShort(frame10[6], frame10[7]));

        data.setHeight(ByteUtils.toUnsignedShort(frame10[8], frame10[9]));

        data.setMeasureTime(ByteUtils.toUnsignedInt(frame10[10], frame10[11], frame10[12], frame10[13]));

        data.setBmi(ByteUtils.toScaledValue(frame11[3], frame11[4], 0.1));

        data.setBoneMass(ByteUtils.toScaledValue(frame11[5], frame11[6], 0.1));

        data.setWaterRate(ByteUtils.toScaledValue(frame11[7], frame11[8], 0.1));

        data.setMuscleRate(ByteUtils.toScaledValue(frame11[9], frame11[10], 0.1));

        data.setProteinRate(ByteUtils.toScaledValue(frame11[11], frame11[12], 0.1));

        data.setVisceralFat(ByteUtils.toUnsignedShort(frame11[13], frame11[14]));

        return data;
    }

    /**
     * 解析用户数据
     */
    public final IxbenorWeightData parseWeightData(byte[] frame9) {
        IxbenorWeightData data = new IxbenorWeightData();

        data.setSex(ByteUtils.toUnsignedByte(frame9[2]));

        data.setAge(ByteUtils.toUnsignedByte(frame9[3]));

        data.setGoal(ByteUtils.toUnsignedByte(frame9[4]));

        data.setActivity(ByteUtils.toUnsignedByte(frame9[5]));

        data.setUnit(ByteUtils.toUnsignedByte(frame9[6]));

        int heightValue = ByteUtils.toUnsignedShort(frame9[7], frame9[8]);
        // Integer division drops the last digit, for example a raw 1755 gives a height of 175.
        data.setHeight(heightValue / 10);

        data.setFlag(ByteUtils.toUnsignedByte(frame9[9]));

        return data;
    }

    /**
     * 改变测量状态
     *
     * @param newState 最新状态
     */
    @Override
    public void changeMeasureState(int newState) {
        // Repeated states are swallowed, so the callback fires only on an actual transition.
        if (measureState == newState) return;
        measureState = newState;
        if (callback != null) callback.onMeasureStateChange(newState);
    }

    /**
     * 解码蓝牙数据
     *
     * @param uuid 数据特征的UUID
     * @param data 蓝牙数据
     */
    @Override
    public void decodeData(UUID uuid, byte[] data) {
        if (data == null) return;

        // A null uuid throws here. The string is lowercased to match the lowercase literals below.
        switch (uuid.toString().toLowerCase()) {
            case "00008a21-0000-1000-8000-00805f9b34fb": {
                // Needs data of at least 6 bytes for the 0x10 branches, which read indexes 3 to 5.
                // A command other than 0x10 is ignored.
                int command = data[0];
                double realTimeWeight;

                if (command == 0x10) {
                    int subCommand = data[3];

                    if (subCommand == 0) {
                        changeMeasureState(6);
                        // Re-arms stable reporting, so the next stable frame after live readings
                        // reports its weight again.
                        stableReported = false;
                        realTimeWeight = ByteUtils.toScaledValue(data[4], data[5], 0.01);
                        callback.onGetRealTimeWeight(realTimeWeight);
                        return;
                    }

                    if (subCommand == 1) {
                        IxbenorLog.logDebug("正在测量体脂");
                        changeMeasureState(7);

                        if (!stableReported) {
                            stableReported = true;
                            realTimeWeight = ByteUtils.toScaledValue(data[4], data[5], 0.01);
                            // The second argument is always 0 here.
                            callback.getStableWeightData(realTimeWeight, 0);
                        }

                        return;
                    }

                    // 与后续数据包一起组成一组测量数据
                    packetQueue.add(data);
                }
                break;
            }

            case "00008a22-0000-1000-8000-00805f9b34fb": {
                packetQueue.add(data);
                // A group whose start frame was missed leaves only 2 entries after this add, so
                // the whole group is dropped and the queue starts empty.
                if (packetQueue.size() != 3) {
                    IxbenorLog.logInfo("测量数据包数异常！" + packetQueue.size());
                    packetQueue.clear();
                    return;
                }

                byte[] frame9 = packetQueue.poll();
                byte[] frame10 = packetQueue.poll();
                byte[] frame11 = packetQueue.poll();

                // The frames are already polled out, so a length mismatch discards this group
                // entirely.
                if (frame9.length != 10 || frame10.length != 14 || frame11.length != 15) {
                    packetQueue.clear();
                    IxbenorLog.logInfo("测量数据长度异常");
                    return;
                }

                IxbenorWeightData weightData = parseWeightData(frame9);
                IxbenorMeasureData measureData = parseBodyData(frame10, frame11);

                // STORAGE records are still passed to the callback, but only END records move the
                // state to 9.
                if (measureData.getDataType() == IxbenorDataType.END) {
                    changeMeasureState(9);
                }

                callback.onGetMeasureData(weightData, measureData);
                break;
            }

             case "00008a82-0000-1000-8000-00805f9b34fb":
                int first = ByteUtils.toUnsignedByte(data[0]);

                if (first == 0x84) {
                    // 新一组测量数据的首包
                    packetQueue.clear();
                    packetQueue.add(data);
                } else if (first == 0x21) {
                    // The third byte equal to 1 is read as success and only logged; no state
                    // changes.
                    boolean ok = data[2] == 1;
                    IxbenorLog.logError("设置时间结果 " + ok);
                }
                break;

            case "00008a20-0000-1000-8000-00805f9b34fb":
                // The delay is 200 ms on the main looper, so the sync command is written later,
                // not during this notification.
                handler.postDelayed(() -> scheduleSyncTime(), 200);
                break;
        }
    }

    /**
     * 同步时间
     */
    @Override
    public void syncTime() {
        // Whole seconds since the epoch; integer division truncates, so 5999 ms gives 5.
        long timeStamp = System.currentTimeMillis() / 1000L;
        byte[] syncTimeCmd = ByteUtils.buildCommand(0x20, ByteUtils.longToBytes(timeStamp));
        IxbenorLog.logDebug("同步时间");
        callback.onWriteBleData(syncTimeCmd);
    }
}
