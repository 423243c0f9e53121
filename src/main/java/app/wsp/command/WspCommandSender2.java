/*
 * Builds command frames for a body scale and hands each one, as a DevicePacket labelled with a
 * Bluetooth-style UUID string, to the AddWSPCmd held in wspCmd. Most ffe2 and fff2 commands share
 * one layout: a command byte, argument bytes, then one byte holding the low 8 bits of the sum of
 * all earlier bytes. User-attribute, registration and time packets under other labels carry raw
 * little-endian fields with no checksum, and the read commands carry a label only. The only state
 * is wspCmd, and every call builds a fresh packet. syncUserInfo, totalCustomSet, deleteUser and
 * offerOverwriteResistanceData are built from the other methods, and packets are queued in the
 * order the methods are called.
 */
package app.wsp.command;

import model.BodyRecord;
import model.IntPair;
import model.ScaleUser;

import com.dravanex.scale.wsp.ble.AddWSPCmd;
import com.dravanex.scale.wsp.send.WspSend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

import scale.data.DevicePacket;
import scale.data.FeatureFlags;
import scale.data.IndicateControl;
import scale.data.ResistanceData;
import scale.data.ScaleMeasuredBean;

import resistance.ResistanceConfig;
import codec.ByteUtils;
import log.tag.GeneralLog;
import scale.protocol.PacketBuilder;

public class WspCommandSender2 implements WspSend {

    /**
     * Receives every packet built here. Each method ends by passing its packet to addWspCmd, or
     * each of its packets in turn for the composite methods, so queue order follows call order.
     */
    public AddWSPCmd wspCmd;

    /**
     * Stores the sink as given. Nothing is built or queued until a command method is called.
     */
    public WspCommandSender2(AddWSPCmd wspCmd) {
        this.wspCmd = wspCmd;
    }

    /**
     * Passes the config's index and its data's weight to updateScaleMeasureRecord, so the scale
     * gets the same 0x07 weight frame. A null config or null data queues nothing and logs nothing.
     */
    @Override
    public void offerOverwriteResistanceData(ResistanceConfig resistancePacket) {
        if (null != resistancePacket) {
            ResistanceData resistanceData = resistancePacket.getData();
            if (null != resistanceData) {
                updateScaleMeasureRecord(resistancePacket.getIndex(), resistanceData.getWeight());
            }
        }
    }

    /**
     * 角度、体式、预留
     */
    @Override
    public void scaleControl(BodyRecord bfs) {
        // The frame is 0x13, style, angle, note, checksum. The three values come from
        // getVisceralFat, getWeight and packFlags, and the byte cast keeps only the low 8 bits of
        // each.
        int angle = bfs.getWeight();
        int style = bfs.getVisceralFat();
        int note = bfs.packFlags();
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0x13);
        datas.add((byte) style);
        datas.add((byte) angle);
        datas.add((byte) note);
        // The bytes are added as signed values, so 0x80 and above count as negative. The cast
        // below keeps only the low 8 bits, and those equal the unsigned sum modulo 256. Example:
        // 0x13, style 2, angle 90 and note 1 give 19 + 2 + 90 + 1 = 112, so 0x70 is appended.
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("scaleControl:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 通知秤端是否隐藏体重
     */
    @Override
    public void isHideWeight(boolean flag) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // The frame is 0x14, then 1 for true or 0 for false, a zero byte and the checksum. True
        // gives 14 01 00 15.
        datas.add((byte) 0x14);
        datas.add((byte) (flag ? 1 : 0));
        datas.add((byte) 0);
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) sum);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("isHideWeight:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 通知秤关闭心率
     */
    @Override
    public void isCloseHeartRate(boolean flag) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // Same layout as isHideWeight but with command 0x15. False gives 15 00 00 15.
        datas.add((byte) 0x15);
        datas.add((byte) (flag ? 1 : 0));
        datas.add((byte) 0);
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) sum);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("isCloseHeartRate:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 设置位置信息
     */
    @Override
    public void setScaleLocationInfo(String altitude, String latitude) {

        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        /**注册头*/
        datas.add((byte) 0x08);
        // Latitude bytes go first, then altitude bytes, each exactly as stringToBytes returns
        // them. No length or separator byte is written, so the frame does not mark where one ends
        // and the other begins.
        byte[] values = ByteUtils.stringToBytes(latitude);
        for (int i = 0; i < values.length; i++) {
            datas.add(values[i]);
        }
        byte[] values1 = ByteUtils.stringToBytes(altitude);
        for (int i = 0; i < values1.length; i++) {
            datas.add(values1[i]);
        }
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置秤端位置信息：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        GeneralLog.logVerbose("longitude=" + altitude + "，latitude=" + latitude);
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 设置秤端用户名
     *
     * @param id   秤端用户id
     * @param len  用户名长度
     * @param name 用户名
     */
    @Override
    public void setScaleUserName(int id, int len, String name) {
        // ffe2命令
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        /**注册头*/
        datas.add((byte) 0x09);
        /**秤端用户id*/
        datas.add((byte) id);
        /**用户名长度*/
        int mUserLength = (len > 5 ? 5 : len);
        // The length byte is len clamped to at most 5. It is not taken from name, so it can differ
        // from the number of name bytes copied below.
        datas.add((byte) mUserLength);
        // The name is uppercased before encoding. A null name throws here, before anything is
        // queued.
        String namear = name.toUpperCase();
        /**用户名*/
        if (namear.length() > 0) {
            byte[] values = ByteUtils.stringToBytes(namear);
            // At most five bytes are copied, counted by characters of the uppercased name. An
            // empty name adds no bytes, so the frame is just 0x09, id, length byte, checksum.
            int num = namear.length() <= 5 ? namear.length() : 5;
            for (int i = 0; i < num; i++) {
                datas.add(values[i]);
            }
        }
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));

        GeneralLog.logVerbose("设置秤端用户名：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 设置秤端语音预播报 -FFE2
     *
     * @param data
     */

    @Override
    public void setUserVoiceBroadcast(ScaleUser data) {

        /**ffe2命令*/
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        /**注册头*/
        datas.add((byte) 0x0F);
        /**禁用/激活语音功能标识*/
        datas.add((data.getEnabled()) ? (byte) 0x00 : (byte) 0x01);
        /**秤端用户id*/
        int voiceId = data.getCode() > 0 ? data.getCode() : 255;
        // The enabled flag is sent inverted: true writes 0x00 and false writes 0x01. A code of 0
        // or below becomes 255 before the cast, and a positive code above 255 is cut to its low
        // byte.
        datas.add((byte) voiceId);
        /**秤端用户语音预播报最大播报次数*/
        datas.add((byte) data.getRetries());
        /**秤端用户语音预播报语音语言标识*/
        int case4 = 0;
        // Four booleans fill bits 0 to 3: sync 0x01, active 0x02, paired 0x04, verified 0x08. The
        // value never exceeds 0x0F, so the high byte written first is always 0x00. All four true
        // gives 00 0F.
        if (data.getSync())
            case4 |= 0x01;
        if (data.getActive())
            case4 |= 0x02;
        if (data.getPaired())
            case4 |= 0x04;
        if (data.getVerified())
            case4 |= 0x08;
        datas.add((byte) ((case4 >> 8) & 0xFF));
        datas.add((byte) (case4 & 0xFF));
        /**秤端用户语音预播报播报模式*/
        datas.add((byte) data.getLevel());
        /**使能/失效标识*/
        datas.add((byte) data.getMode());
        /**播报过程中优先顺序*/
        int priority = (int) Math.round(data.getRatio() * 100.0);
        // The ratio is multiplied by 100, rounded, and written high byte first, unlike the
        // low-first order of most multi-byte fields in this class. A ratio of 1.25 gives 125, sent
        // as 0x00, 0x7D. Only the low 16 bits are sent.
        datas.add((byte) ((priority) >> 8 & 0xFF));
        datas.add((byte) ((priority) & 0xFF));
        /**用户语音预播报最大播报次数上限*/
        datas.add((byte) data.getLimit());
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置用户语音功能：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 播报APP控制固定语音
     *
     * @param broadcastId
     */

    @Override
    public void playVoiceBroadcast(int broadcastId) {
        /**ffe2命令*/
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        /**注册头*/
        datas.add((byte) 0x0e);
        // The frame is 0x0E, the low byte of the broadcast id, a zero byte and the checksum. Id 3
        // gives 0E 03 00 11.
        datas.add((byte) broadcastId);
        datas.add((byte) 0);
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("APP控制固定语音播放命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * APP设置秤端显示测试指标-FFE2
     *
     * @param id
     */

    @Override
    public void setScaleControlIndicate(int id, IndicateControl data) {
        /**ffe2命令*/
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        /**注册头*/
        datas.add((byte) 0x0a);
        datas.add((byte) id);
        /**秤端显示设置*/
        int case4 = 0;
        // Ten flags map to bits 0 to 9, from flag0 at 0x01 up to flag9 at 0x200.
        if (data.isFlag0())
            case4 |= 0x01;
        if (data.isFlag1())
            case4 |= 0x02;
        if (data.isFlag2())
            case4 |= 0x04;
        if (data.isFlag3())
            case4 |= 0x08;
        if (data.isFlag4())
            case4 |= 0x10;
        if (data.isFlag5())
            case4 |= 0x20;
        if (data.isFlag6())
            case4 |= 0x40;
        if (data.isFlag7())
            case4 |= 0x80;
        if (data.isFlag8())
            case4 |= 0x100;
        if (data.isFlag9())
            case4 |= 0x200;
        // The mask is written low byte first. With flags 0, 8 and 9 set it is 0x301, sent as 0x01
        // then 0x03. Bits above 9 are never set, so only the two lowest bits of the second byte
        // can be 1.
        datas.add((byte) (case4 & 0xFF));
        datas.add((byte) ((case4) >> 8 & 0xFF));
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));

        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("APP设置/读取秤端控制显示指标：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * APP发送用户测量数据进行校准-FFE2
     */

    @Override
    public void sendWspAdjustVisitorData(ScaleMeasuredBean data) {

        /**ffe2命令*/
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        /**注册头*/
        datas.add((byte) 0x16);
        /**脂肪率*/
        int fat = (int) Math.round(data.getScaleData().getBodyfat() * 10.0);
        datas.add((byte) (fat & 0xFF));
        datas.add((byte) ((fat) >> 8 & 0xFF));
        /**BMI*/
        int bmi = (int) Math.round(data.getScaleData().getBmi() * 10.0);
        datas.add((byte) (bmi & 0xFF));
        datas.add((byte) ((bmi) >> 8 & 0xFF));
        /**肌肉重*/
        int muscleWeight = (int) Math.round(data.getScaleData().getMuscle() / 100.0 * data.getScaleData().getWeight() * 10.0);
        datas.add((byte) (muscleWeight & 0xFF));
        datas.add((byte) ((muscleWeight) >> 8 & 0xFF));
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));

        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("sendAdjustVisitorData：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * APP设置秤端启动测量模式-FFE2
     *
     * @param singleFatControl
     */
    @Override
    public void setFatMeasurementSwitch(boolean singleFatControl, boolean wifiControl) {
        /**ffe2命令*/
        List<Byte> datas = new ArrayList<>();
        /**注册头*/
        datas.add((byte) 0x19);
        // Bit 0 is set when singleFatControl is false, and bit 1 when wifiControl is true. (false,
        // true) gives 0x03 and the checksum 0x19 + 0x03 = 0x1C. The packet is created after the
        // bytes are built, which changes nothing because queuing happens last.
        int temp = 0;
        if (!singleFatControl)
            temp |= 0x01;
        if (wifiControl)
            temp |= 0x02;
        datas.add((byte) temp);
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("setFatMeasurementSwitch：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 设置阻抗
     *
     * @param resistancePacket
     */
    @Override
    public void overwriteResistance(int pack, ResistanceConfig resistancePacket) {
        // Returns without queuing if the config or its data is null. getData is read again inside
        // each case below.
        if (null == resistancePacket)
            return;
        if (null == resistancePacket.getData())
            return;

        // ffe2命令
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // pack selects which five of the ten resistances are sent. 1 uses sub-header 0x21 with
        // resistance1 to resistance5, and 2 uses 0x22 with resistance6 to resistance10. Any other
        // value returns before anything is queued. Each frame is 0x17, sub-header, index, five
        // 16-bit values and a checksum: 14 bytes.
        switch (pack) {
            case 1:
                ResistanceData resistance = resistancePacket.getData();
                /**注册头*/
                datas.add((byte) 0x17);
                datas.add((byte) 0x21);
                datas.add((byte) resistancePacket.getIndex());
                // Each resistance is multiplied by 10, rounded and sent low byte first; the high
                // variable holds the second byte of the same value. 512.3 becomes 5123 = 0x1403,
                // sent as 0x03, 0x14.
                int lowResistance = (int) Math.round(resistance.getResistance1() * 10.0);
                int highResistance = (lowResistance >> 8) & 0xFF;
                datas.add((byte) (lowResistance & 0xFF));
                datas.add((byte) highResistance);
                int lowResistance1 = (int) Math.round(resistance.getResistance2() * 10.0);
                int highResistance1 = (lowResistance1 >> 8) & 0xFF;
                datas.add((byte) (lowResistance1 & 0xFF));
                datas.add((byte) highResistance1);
                int lowResistance2 = (int) Math.round(resistance.getResistance3() * 10.0);
                int highResistance2 = (lowResistance2 >> 8) & 0xFF;
                datas.add((byte) (lowResistance2 & 0xFF));
                datas.add((byte) highResistance2);
                int lowResistance3 = (int) Math.round(resistance.getResistance4() * 10.0);
                int highResistance3 = (lowResistance3 >> 8) & 0xFF;
                datas.add((byte) (lowResistance3 & 0xFF));
                datas.add((byte) highResistance3);
                int lowResistance4 = (int) Math.round(resistance.getResistance5() * 10.0);
                int highResistance4 = (lowResistance4 >> 8) & 0xFF;
                datas.add((byte) (lowResistance4 & 0xFF));
                datas.add((byte) highResistance4);
                /**数据校验*/
                int sum = 0;
                for (int i = 0; i < datas.size(); i++) {
                    sum += (int) datas.get(i);
                }
                datas.add((byte) (sum));

                GeneralLog.logVerbose("overwriteResistance pack1：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
                break;
            case 2:
                ResistanceData r = resistancePacket.getData();
                /**注册头*/
                datas.add((byte) 0x17);
                datas.add((byte) 0x22);
                datas.add((byte) resistancePacket.getIndex());
                // Same encoding as pack 1, applied to resistance6 through resistance10.
                int lowR = (int) Math.round(r.getResistance6() * 10.0);
                int highR = (lowR >> 8) & 0xFF;
                datas.add((byte) (lowR & 0xFF));
                datas.add((byte) highR);
                int lowR1 = (int) Math.round(r.getResistance7() * 10.0);
                int highR1 = (lowR1 >> 8) & 0xFF;
                datas.add((byte) (lowR1 & 0xFF));
                datas.add((byte) highR1);
                int lowR2 = (int) Math.round(r.getResistance8() * 10.0);
                int highR2 = (lowR2 >> 8) & 0xFF;
                datas.add((byte) (lowR2 & 0xFF));
                datas.add((byte) highR2);
                int lowR3 = (int) Math.round(r.getResistance9() * 10.0);
                int highR3 = (lowR3 >> 8) & 0xFF;
                datas.add((byte) (lowR3 & 0xFF));
                datas.add((byte) highR3);
                int lowR4 = (int) Math.round(r.getResistance10() * 10.0);
                int highR4 = (lowR4 >> 8) & 0xFF;
                datas.add((byte) (lowR4 & 0xFF));
                datas.add((byte) highR4);
                /**数据校验*/
                int sumR = 0;
                for (int i = 0; i < datas.size(); i++) {
                    sumR += (int) datas.get(i);
                }
                datas.add((byte) (sumR));
                GeneralLog.logVerbose("overwriteResistance pack2：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
                break;
            default:
                return;
        }
        // Only cases 1 and 2 reach this point, so datas always holds a complete 14-byte frame
        // here.
        mCmd.setPayload(ByteUtils.toByteArray(datas));

        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 回复秤端扫描WIFI
     *
     * @param ret
     */

    @Override
    public void writeWifiReply(byte ret) {

        DevicePacket mCmd = new DevicePacket();
        // WiFi replies use the fff2 label and a 0x57, 0x04 prefix, and ret is copied unchanged.
        // ret 0x01 gives the checksum 0x57 + 0x04 + 0x01 = 0x5C.
        mCmd.setLabel("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0x57);
        datas.add((byte) 0x04);
        datas.add(ret);
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("回复秤端扫描WIFI：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 回复秤端WIFI扫描结束
     */
    @Override
    public void writeWifiScanOver() {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // Fixed frame 59 04 01 with checksum 0x5E; nothing passed in changes it.
        datas.add((byte) 0x59);
        datas.add((byte) 0x04);
        datas.add((byte) 0x01);
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("回复秤端收到wifi结束扫描：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 开始Wifi扫描
     *
     * @param modeFlag
     */

    @Override
    public void startWifiScan(int modeFlag) {

        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000fff2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0x55);
        datas.add((byte) 0x04);
        // Only an exact match with FeatureFlags.modeTwo sends 0x02; every other modeFlag sends
        // 0x01. The checksum is then 0x5B or 0x5A.
        if (modeFlag == FeatureFlags.modeTwo) {
            datas.add((byte) 0x02);
        } else {
            datas.add((byte) 0x01);
        }
        /**数据校验*/
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("开启wifi扫描 ModeFlag：" + modeFlag);
        GeneralLog.logVerbose("开启wifi扫描命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 操作WIFI
     *
     * @param data
     */

    @Override
    public void sendWIFIData(byte[] data) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000fff2-0000-1000-8000-00805f9b34fb");
        // The array is sent as given, with no command byte or checksum added here, so the caller
        // must supply the whole frame. A null or empty array is passed on unchecked.
        mCmd.setPayload(data);
        // 配置数据可能包含WIFI密码，不输出内容
        GeneralLog.logVerbose("发送WIFI配置或者服务配置数据命令：");
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void isBleTransfer(boolean flag) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0x20);
        // Same layout as isHideWeight but with command 0x20. True gives 20 01 00 21.
        datas.add((byte) (flag ? 1 : 0));
        datas.add((byte) 0);
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) sum);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("isBleTransfer:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 通知秤断开连接倒计时
     */
    @Override
    public void notifyScaleDelayDisconnectTime() {

        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> datas = new ArrayList<>();

        // Fixed frame 06 01 00 with checksum 0x07; the method takes no delay value.
        datas.add((byte) 0x06);
        datas.add((byte) 0x01);
        datas.add((byte) 0);
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) sum);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("通知秤息屏连接时间：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * APP设备秤端WIFI连接状态
     */
    @Override
    public void queryWifiConnectStatus() {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000fff2-0000-1000-8000-00805f9b34fb");
        // How this query is framed, including any checksum, is left to PacketBuilder; only the
        // label and the log line are set here.
        byte[] command = PacketBuilder.buildQueryCommand(0x76, 0x01);
        mCmd.setPayload(command);
        GeneralLog.logVerbose("查询WIFI连接命令：" + ByteUtils.toHexString(command));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 读取SN号
     */
    @Override
    public void readSN() {
        DevicePacket mCmd = new DevicePacket();
        // Carries only a label and no payload. readSN, readWeightSupport, readWeight,
        // readBodySupport and readBody queue packets that differ only in their label string and
        // log text.
        mCmd.setLabel("00002a25-0000-1000-8000-00805f9b34fb");
        GeneralLog.logVerbose("读取SN命令");
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 读取体重支持特征命令
     */
    @Override
    public void readWeightSupport() {
        // 读取 体重支持特征
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("00002a9e-0000-1000-8000-00805f9b34fb");
        GeneralLog.logVerbose("读取体重支持特征命令");
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 读取体重数据命令
     */
    @Override
    public void readWeight() {
        // 使能 体重传输
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("00002a9d-0000-1000-8000-00805f9b34fb");
        GeneralLog.logVerbose("使能体重数据命令");
        wspCmd.addWspCmd(mCmd);

    }

    /**
     * 读取人体成分支持特征命令
     */
    @Override
    public void readBodySupport() {
        // 读取 体成分支持特征
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("00002a9b-0000-1000-8000-00805f9b34fb");
        GeneralLog.logVerbose("读取人体成分支持特征命令");
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 读取人体成分数据命令
     */
    @Override
    public void readBody() {
        // 使能 体成分传输
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("00002a9c-0000-1000-8000-00805f9b34fb");
        GeneralLog.logVerbose("使能人体成分数据命令");
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 读取设备支持信息
     */
    @Override
    public void readWspDeviceInfo() {
        // 读取秤端配置信息
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // The last byte, 0x11, is a precomputed checksum: 0x10 + 0x01 + 0x00 = 0x11. The frame
        // therefore matches the summed layout of the other ffe2 commands.
        datas.add((byte) 0x10);
        datas.add((byte) 0x01);
        datas.add((byte) 0);
        datas.add((byte) 0x11);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("读取WSP设备支持信息：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 同步用户信息
     *
     * @param data
     */
    @Override
    public void syncUserInfo(BodyRecord data) {
        // Every packet uses getWeight() as the user id. The visit packet, with getBmi() as its
        // code, is queued first. Then come gender (getMuscle), height (getHeight, clamped to
        // 40..240), birthday (getMeasuredAt), age (getWater, raised to at least 3) and algorithm
        // (getProtein, getBmr): six packets in that order.
        GeneralLog.logVerbose("设置用户信息如下命令");
        visitUser(data.getWeight(), data.getBmi());
        setUserGender(data.getWeight(), data.getMuscle());
        setUserHeight(data.getWeight(), data.getHeight());
        setUserBirthDay(data.getWeight(), data.getMeasuredAt());
        setUserAge(data.getWeight(), data.getWater());
        setUserAlgorithm(data.getWeight(), data.getProtein(), data.getBmr());
    }

    /**
     * 根据功能集设置体征指标
     *
     * @param data
     */
    @Override
    public void totalCustomSet(BodyRecord data, FeatureFlags featureList) {
        // 体重 秤端显示 秤端心率 是否开启静心率
        if (featureList.isSupportsHeight()) {
            // Each feature flag is checked on its own, so zero to four packets are queued, always
            // in this order. The pairing of flags to commands and fields is exactly as written;
            // for example, the heart-rate flag gates isHideWeight with getImpedance.
            scaleControl(data);
        }
        if (featureList.isSupportsHeartRate()) {
            isHideWeight(data.getImpedance());
        }
        if (featureList.isSupportsBmi()) {
            isCloseHeartRate(data.getAthlete());
        }
        // 蓝牙传输锁
        if (featureList.isSupportsLock()) {
            isBleTransfer(data.getCalibrated());
        }
    }

    /**
     * 通知秤服务端下发的最近一条体重数据
     */
    @Override
    public void updateScaleMeasureRecord(int id, double weight) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        // Weight is counted in 0.05 steps and rounded: 65.3 / 0.05 = 1306 = 0x051A, sent low byte
        // first as 0x1A, 0x05. Only the low 16 bits of the count and the low byte of id are sent.
        int num = (int) Math.round((weight / 0.05));
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 7);
        datas.add((byte) id);
        datas.add((byte) (num & 0xff));
        datas.add((byte) ((num >> 8) & 0xff));
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("更新用户最新测量记录：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void registerUser(int id) {
        DevicePacket mCmd = new DevicePacket();
        // Opcode 1 and a 16-bit id, low byte first, with no checksum byte. Id 258 gives 01 02 01.
        mCmd.setLabel("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 1);
        datas.add((byte) (id & 0xff));
        datas.add((byte) ((id >> 8) & 0xff));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("注册用户命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void visitUser(int id, int code) {
        DevicePacket mCmd = new DevicePacket();
        // setType also records id on the packet, apart from the payload. The payload is opcode 2,
        // a one-byte id and a 16-bit code low byte first, with no checksum. Id 1 and code 1234
        // give 02 01 D2 04.
        mCmd.setType(id);
        mCmd.setLabel("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 2);
        datas.add((byte) id);
        datas.add((byte) (code & 0xff));
        datas.add((byte) ((code >> 8) & 0xff));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("访问用户命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void deleteUser(int type, int code) {
        // Queues two packets: a visit with the same type and code, then a delete packet holding
        // only opcode 0x03 and tagged with type. The delete payload carries no user id; the id
        // appears only in the visit packet before it and in setType.
        visitUser(type, code);
        DevicePacket mCmd = new DevicePacket();
        mCmd.setType(type);
        mCmd.setLabel("00002a9f-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 3);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("删除用户命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void deleteUser(ArrayList<IntPair> users) {
        // Queues two packets per pair, in list order, using low as the type and high as the code.
        // An empty list queues nothing.
        for (IntPair item : users) {
            deleteUser(item.getLow(), item.getHigh());
        }
    }

    @Override
    public void setUserHeight(int id, int height) {
        // Height is clamped to 40..240 with an info log, then sent as 16 bits, low byte first. 175
        // gives AF 00, and 300 is clamped and gives F0 00.
        if (height < 40) {
            GeneralLog.logInfo("设置用户身高，用户身高为" + height + ",改为40");
            height = 40;
        } else if (height > 240) {
            GeneralLog.logInfo("设置用户身高，用户身高为" + height + ",改为240");
            height = 240;
        }
        DevicePacket mCmd = new DevicePacket();
        mCmd.setType(id);
        mCmd.setLabel("00002a8e-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) (height & 0xff));
        datas.add((byte) ((height >> 8) & 0xff));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置用户身高命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void setUserAlgorithm(int id, int sport, int denace) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setType(id);
        mCmd.setLabel("00002aff-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // Both values go out as single raw bytes with no checksum, so only their low 8 bits are
        // kept.
        datas.add((byte) sport);
        datas.add((byte) denace);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置用户算法命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void setUserGender(int id, int sex) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("00002a8c-0000-1000-8000-00805f9b34fb");
        mCmd.setType(id);
        List<Byte> datas = new ArrayList<>();
        // One raw byte with no checksum; only the low 8 bits of sex are kept.
        datas.add((byte) sex);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置用户性别命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void setUserAge(int id, int age) {
        // Only a lower bound of 3 is applied. An age above 255 keeps only its low byte, so 300
        // becomes 0x2C.
        if (age < 3) {
            GeneralLog.logInfo("设置用户年龄，用户年龄为" + age + ",改为3岁");
            age = 3;
        }
        DevicePacket mCmd = new DevicePacket();
        mCmd.setType(id);
        mCmd.setLabel("00002a80-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) age);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置用户年龄命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void setUserBirthDay(int id, Date birthDay) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setType(id);
        mCmd.setLabel("00002a85-0000-1000-8000-00805f9b34fb");
        // Fields are read in the default time zone of Calendar.getInstance(). The month is
        // converted from Calendar's 0-based value to 1..12. A year of 2000 (0x07D0) goes out as D0
        // 07, followed by the month and day bytes.
        Calendar c = Calendar.getInstance();
        c.setTime(birthDay);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) (year & 0xff));
        datas.add((byte) ((year >> 8) & 0xff));
        datas.add((byte) month);
        datas.add((byte) day);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置用户出生日期命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void syncTime(Date dated) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("00002a2b-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(dated);
        // Setting the zone after setTime keeps the same instant, so the fields below read it in
        // UTC. The scale therefore gets UTC time whatever the default zone is.
        c.setTimeZone(new SimpleTimeZone(0, "UTC"));
        // year
        datas.add((byte) (c.get(Calendar.YEAR) & 0xff));
        datas.add((byte) ((c.get(Calendar.YEAR) >> 8) & 0xff));
        // month
        datas.add((byte) (c.get(Calendar.MONTH) + 1));
        // day
        datas.add((byte) (c.get(Calendar.DAY_OF_MONTH)));
        // hour
        datas.add((byte) (c.get(Calendar.HOUR_OF_DAY)));
        // min
        datas.add((byte) (c.get(Calendar.MINUTE)));
        // second
        datas.add((byte) (c.get(Calendar.SECOND)));
        // day of week
        int weekday = (c.get(Calendar.DAY_OF_WEEK) - 1);
        // Calendar numbers Sunday as 1 and Saturday as 7. Subtracting 1 and turning 0 into 7 gives
        // Monday 1 through Sunday 7.
        datas.add((byte) (weekday == 0 ? 7 : weekday));
        // 256 of second
        datas.add((byte) 0);
        // adjustment time
        datas.add((byte) 0);
        // The frame is 10 bytes: year low and high, month, day, hour, minute, second, weekday,
        // then two zero bytes. No checksum is appended.
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("同步时间命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        GeneralLog.logVerbose("同步时间命令:" + c.getTime().getTime());
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void startOTA(int type, long version) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // Head
        datas.add((byte) 0x04);
        // The head is 0x04, 0x01, then the low byte of type, and the checksum covers all eight
        // bytes before it. Type 1 with version 0x01020304 gives 4+1+1+1+2+3+4 = 16, appended as
        // 0x10.
        datas.add((byte) 0x01);
        // Type
        datas.add((byte) type);
        // Version
        long high = (version & 0xFF000000) >> 24;
        // The version is sent big-endian in four bytes: 0x01020304 gives 01 02 03 04. The int
        // literal 0xFF000000 is negative, so widening it to long also keeps bits above 31. The
        // byte cast drops everything above the low 8 bits, so only bits 24 to 31 reach the frame.
        long mid = (version & 0xFF0000) >> 16;
        long low = (version & 0xFF00) >> 8;
        long last = version & 0xff;
        datas.add((byte) high);
        datas.add((byte) mid);
        datas.add((byte) low);
        datas.add((byte) last);
        // Sum 确认码
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));

        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("设置OTA命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);

    }

    @Override
    public void startBleOTA(int type, long version) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // Head
        datas.add((byte) (0x12));
        // Same frame as startOTA but with head 0x12. Shifting before masking gives the same four
        // bytes, so type 1 with version 0x01020304 gives the checksum 0x1E.
        datas.add((byte) (0x01));
        // Type
        datas.add((byte) (type));
        // Version
        long high = (version >> 24) & 0xFF;
        long mid = (version >> 16) & 0xFF;
        long low = (version >> 8) & 0xFF;
        long last = version & 0xFF;
        datas.add((byte) high);
        datas.add((byte) mid);
        datas.add((byte) low);
        datas.add((byte) last);
        // Sum 确认码
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));

        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("startBleOTA：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    /**
     * 读取体重单位
     */
    @Override
    public void readWeightUnit() {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // The second byte 0x01 marks a read, where writeWeightUnit uses 0x00. The frame is 03 01
        // 00 04.
        datas.add((byte) 0x03);
        datas.add((byte) 0x01);
        datas.add((byte) 0);
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("发送读取体重单位命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void writeWeightUnit(int unit) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // The second byte is 0, followed by the low byte of unit. Unit 1 gives 03 00 01 04.
        datas.add((byte) 0x03);
        datas.add((byte) 0);
        datas.add((byte) unit);
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum += datas.get(i);
        }
        datas.add((byte) (sum));
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("发送设置体重单位命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void deleteUserByIndexes(List<Integer> numbers) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        // Builds a bitmask in which index n sets bit n - 1, so 1, 3 and 10 give 0x205. Zero and
        // negative indexes are skipped, a repeated index sets the same bit again, and a null list
        // throws. Only bits 0 to 15 are sent, so indexes above 16 do not show in the frame. Java
        // uses only the low 5 bits of a shift distance, so index 33 sets bit 0.
        int num = 0;
        for (Integer temp :
                numbers) {
            if (temp > 0)
                num |= 1 << temp - 1;
        }
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0x05);
        // 0x205 goes out as 05 02 after the 0x05 opcode, with the checksum 0x05 + 0x05 + 0x02 =
        // 0x0C.
        datas.add((byte) (num & 0xff));
        datas.add((byte) ((num >> 8) & 0xff));
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum = (int) (sum + datas.get(i));
        }
        datas.add((byte) sum);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("自定义协议删除用户命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void deleteUserWithDefined(ArrayList<IntPair> users) {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        // Same mask as deleteUserByIndexes, built from each pair's low value; the high value is
        // not used.
        int num = 0;
        for (IntPair temp :
                users) {
            if (temp.getLow() > 0)
                num |= 1 << temp.getLow() - 1;
        }
        List<Byte> datas = new ArrayList<>();
        datas.add((byte) 0x05);
        datas.add((byte) (num & 0xff));
        datas.add((byte) ((num >> 8) & 0xff));
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            sum = (int) (sum + datas.get(i));
        }
        datas.add((byte) sum);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("自定义协议删除用户命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }

    @Override
    public void reset() {
        DevicePacket mCmd = new DevicePacket();
        mCmd.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");
        List<Byte> datas = new ArrayList<>();
        // Fixed frame whose last byte, 0x12, is the precomputed sum 0x11 + 0x01 + 0x00.
        datas.add((byte) 0x11);
        datas.add((byte) 0x01);
        datas.add((byte) 0);
        datas.add((byte) 0x12);
        mCmd.setPayload(ByteUtils.toByteArray(datas));
        GeneralLog.logVerbose("reset：" + ByteUtils.toHexString(ByteUtils.toByteArray(datas)));
        wspCmd.addWspCmd(mCmd);
    }
}
