/*
 * Collects auto-detect records from replies whose byte 1 is 0x02 and maps music-control replies
 * onto listener callbacks. handler passes each accepted frame to collectResults, which splits
 * bytes 3–10 and 11–18 into two 8-byte records, parses each through parseAutoDetectResult and
 * appends the valid ones to the shared results list. A frame with byte 2 equal to 0 is the end
 * marker. When a listener is set, that frame hands the accumulated list to autoDetectListener and
 * a new list takes its place, so the next batch starts empty.
 */
package app.device5;

import com.evmero.protocol.listener.data.IAutoDetectOriginDataListener;
import com.evmero.protocol.listener.data.IMusicControlListener;
import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.DataHelper;
import app.model.AutoDetectOriginData;
import app.model.TimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * 动检数据处理器。
 *
 * 收集自动检测的原始数据并在结束帧时通知监听器，另外解析音乐控制数据。
 */
public class AutoDetectHandler extends BaseOperate {

    /**
     * Must be set before the end frame arrives; without it the end frame is not reported and goes
     * through collectResults like a data frame.
     */
    public IAutoDetectOriginDataListener autoDetectListener;
    /**
     * Records gathered since the last end frame. After a flush this list is replaced rather than
     * cleared, so the list the listener received is not emptied afterwards.
     */
    public List<AutoDetectOriginData> results = new ArrayList<>();
    public byte targetType = (byte) 0x02;

    public void dispatchMusicControl(byte[] value, IMusicControlListener listener) {
        // Frames shorter than 20 bytes are dropped, and so are calls made with no listener.
        if (value == null || value.length < 20) {
            return;
        }
        if (listener == null) {
            return;
        }

        final byte type = value[1];
        final byte data = value[2];

        // Byte 1 picks the group and byte 2 the action. Group 1 reports success (1) or failure
        // (0). Group 2 maps 1 to 4 onto play, pause, previous and next. Group 3 uses 5 and 6 for
        // volume up and down. Any other combination calls nothing.
        switch (type) {
            case 1:
                if (data == 0) {// 0x00 操作失败
                    listener.oprateMusicFail();
                } else if (data == 1) {// 0x01 操作成功
                    listener.oprateMusicSuccess();
                    return;
                }
                return;
            case 2:
                if (data == 1) {// 0x01 开始播放
                    listener.playMusic();
                    return;
                } else if (data == 2) {// 0x02 暂停播放
                    listener.pauseMusic();
                    return;
                } else if (data == 3) {// 0x03 上一首
                    listener.previousMusic();
                    return;
                } else if (data == 4) {// 0x04 下一首
                    listener.nextMusic();
                    return;
                }
                return;
            case 3:
                if (data == 5) {// 0x05 增加音量
                    listener.voiceUp();
                    return;
                } else if (data == 6) {// 0x06 减小音量
                    listener.voiceDown();
                    return;
                }
        }
    }

    /**
     * 解析动检（自动检测）原始结果。
     * 8 字节数据格式：YY MM DD hh mm ss 加两个数值，时间无效时返回 null。
     */
    public final AutoDetectOriginData parseAutoDetectResult(byte[] value8) {
        // Expects at least 8 bytes: six time fields, with the year stored as an offset that is
        // added to 2000, then two plain values. When DataHelper.isValidTime rejects the time this
        // returns null, so collectResults skips the record.
        int[] values = ByteUtils.toUnsignedInts(value8);
        int year = 2000 + values[0];
        int month = values[1];
        int day = values[2];
        int hour = values[3];
        int minute = values[4];
        int second = values[5];
        final TimeData time = new TimeData(year, month, day, hour, minute, second);
        int some1 = values[6];
        int some2 = values[7];
        if (DataHelper.isValidTime(time)) {
            return new AutoDetectOriginData(time, some1, some2);
        }
        return null;
    }

    /**
     * 收集一组动检结果。
     * 每次响应包含 2 组数据（每组 8 字节），共 16 字节数据区。
     * 将每组 8 字节解析为 AutoDetectOriginData 后追加到结果列表。
     */
    public void collectResults(byte[] value) {
        byte[] first8 = new byte[8];
        // Copies the first record. The 20-byte minimum checked in handler covers both copies; a
        // shorter array passed here directly would throw.
        System.arraycopy(value, 3, first8, 0, 8);
        AutoDetectOriginData result1 = parseAutoDetectResult(first8);
        if (result1 != null) {
            results.add(result1);
        }

        byte[] second8 = new byte[8];
        System.arraycopy(value, 11, second8, 0, 8);
        AutoDetectOriginData result2 = parseAutoDetectResult(second8);
        if (result2 != null) {
            results.add(result2);
        }
    }

    @Override
    public void handler(byte[] value) {
        if (value == null || value.length < 20) {
            return;
        }

        // Frames of any other kind are ignored and leave results untouched.
        if (value[1] != targetType) {
            return;
        }

        // A zero here with a listener present flushes the batch and returns, so records inside the
        // end frame itself are never collected.
        final byte percent = value[2];
        if (percent == 0) {
            // 0 表示最后一帧（结束标记），通知监听器全部数据已收集完成
            if (autoDetectListener != null) {
                autoDetectListener.onAutoDetectOriginDataChangeListener(results);
                results = new ArrayList<>();
                return;
            }
        }
        collectResults(value);
    }
}
