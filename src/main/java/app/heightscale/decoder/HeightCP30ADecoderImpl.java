/*
 * Decodes height-scale frames that arrive as byte arrays on a characteristic into a result with
 * weight, impedance and height, hands that result to the callback and writes an acknowledgement
 * back to the scale. Support queries and Wi-Fi or device operations are routed to
 * HeightScaleDecoderHelper, whose methods report no support and do nothing, while sendQrCodeUrl
 * and sendWIFIInfo return false directly. The device, user and measureState used during decoding
 * come from BaseScaleDecoder, which receives the same callback passed to the constructor.
 */
package app.heightscale.decoder;

import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.decoder.HeightCP30ACallback;
import com.dravanex.heightscale.decoder.HeightScaleDecoder;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import codec.ByteUtils;
import heightdata.HeightCP30AResult;
import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.WifiConfig;
import scale.data.DeviceInfo;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.protocol.PacketBuilder;

public class HeightCP30ADecoderImpl extends BaseScaleDecoder implements HeightScaleDecoder {
    public final String decoderName = "HeightCP30ADecoderImpl";
    /**
     * Same object that is handed to the base class, kept with its CP30A-specific type so that
     * onGetCP30AData and onWriteScaleData can be called on it.
     */
    public HeightCP30ACallback callback9;

    public HeightCP30ADecoderImpl(DeviceInfo device, UserInfo user, HeightCP30ACallback callback) {
        super(device, user, callback);
        this.callback9 = callback;
    }


    /**
     * Always reports the QR code URL as not sent, and nothing is written to the scale.
     */
    @Override
    public boolean sendQrCodeUrl(UserMode userMode, String qrCodeUrl) {
        return false;
    }

    @Override
    public boolean isSupportWifiCtrl() {
        return HeightScaleDecoderHelper.isSupportWifiCtrl(this);
    }
    @Override
    public boolean isSupportDeviceInfoRead() {
        return HeightScaleDecoderHelper.isSupportDeviceInfoRead(this);
    }

    @Override
    public boolean isSupportDeviceScanWifi() {
        return HeightScaleDecoderHelper.isSupportDeviceScanWifi(this);
    }


    @Override
    public boolean sendWIFIInfo(WifiConfig wifiConfig) {
        return false;
    }


    @Override
    public boolean isSupportInitFac() {
        return HeightScaleDecoderHelper.isSupportInitFac(this);
    }

    @Override
    public void fetchWifiConfig() {
        HeightScaleDecoderHelper.fetchWifiConfig(this);
    }

    @Override
    public void startScanWifi() {
        HeightScaleDecoderHelper.startScanWifi(this);

    }

    @Override
    public void readDeviceInfo() {
        HeightScaleDecoderHelper.readDeviceInfo(this);
    }

    @Override
    public void resetFactory() {
        HeightScaleDecoderHelper.resetFactory(this);
    }

    @Override
    public void clearWifiConfig() {
        HeightScaleDecoderHelper.clearWifiConfig(this);
    }

    @Override
    public void setHeightScaleConfig(HeightDeviceInfo heightDeviceInfo) {
        HeightScaleDecoderHelper.setHeightScaleConfig(this, heightDeviceInfo);
    }

    /**
     * Null arrays are dropped here; every other array goes to decodeData unchanged.
     */
    @Override
    public void decode(UUID characteristicUuid, byte[] value) {
        //解析数据
        if (value == null) {
            return;
        }
        decodeData(characteristicUuid, value);
    }


    /**
     * 解析数据
     *
     * @param characteristicUuid 特征 UUID
     * @param value              信息
     */
    @Override
    public void decodeData(UUID characteristicUuid, byte[] value) {
        if (value == null) {
            return;
        }
        // Frames shorter than 12 bytes are ignored before any index is read; the highest index
        // read below is 10.
        if (value.length < 12) {
            return;
        }
        // Only frames whose first byte is 0x10 are decoded; any other frame type is dropped
        // without an acknowledgement.
        if (value[0] == 0x10) {//重量数据
            byte unit = value[2];
            byte decnum = value[3];
            int txweight = ByteUtils.bytesToInt(value[4], value[5]);
            // The raw value is in tenths, so a raw count of 653 gives 65.3; resistance uses the
            // same scaling.
            double weight = txweight * 0.1;
            byte impedanceflag = value[6];
            double resistance = 0;
            // Resistance is read only when the flag byte equals 1; otherwise it stays 0 and bytes
            // 7 and 8 are ignored.
            if (impedanceflag == 1) {
                int txresistance = ByteUtils.bytesToInt(value[7], value[8]);
                resistance = (double) txresistance * 0.1;
            }
            // Bytes 9 and 10 hold the raw height, which is then scaled through computeScaledDivide
            // with a factor of 0.01.
            int txheight = ByteUtils.bytesToInt(value[9], value[10]);
            //根据值500=5.00m
            double scaleLevel = computeScaledDivide(txheight, 0.01);
            // The timestamp is taken on the phone when the frame is decoded, not read from the
            // frame.
            Date createTime = Calendar.getInstance().getTime();
            HeightCP30AResult result = new HeightCP30AResult();
            result.setDecimalNum(decnum);
            result.setResistance(resistance);
            result.setUnit(unit);
            result.setWeight(weight);
            result.setMac(device.getMac());
            result.setMeasureTime(createTime);
            result.setImpedanceFlag(impedanceflag);
            result.setUserId(user.getUserId());
            result.setHeight(scaleLevel);
            result.setModelId(device.getModelId());
            // measureState 9 marks a result as delivered: the first frame sets it and calls
            // onGetCP30AData, and later frames are not reported again while the state stays 9.
            if (measureState != 9) {
                setMeasureState(9);
                callback9.onGetCP30AData(result);
            }

            // 向秤回写指令
            byte[] mResponse = PacketBuilder.buildCommand(0x1f, 0x01);
            // The acknowledgement built from 0x1f and 0x01 is written for every decoded weight
            // frame, including repeats that were not reported, on the same characteristic the
            // frame arrived on.
            callback9.onWriteScaleData(characteristicUuid, mResponse);
        }
    }


    /**
     * No resources are held by this decoder, so teardown does nothing.
     */
    @Override
    public void doOnDestroy() {

    }

}
