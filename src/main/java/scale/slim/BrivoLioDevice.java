/*
 * Describes one BLE scale found in a scan: fromScan builds it from the scan result, and the rest
 * of the class decodes its capability fields. scaleType picks the scale kind, status maps to a
 * screen state, and scaleFunction packs the screen type and prompt-sound support into single bits,
 * while BrivoLioInfo holds further version and flag data. The class is Parcelable: writeToParcel
 * and the Parcel constructor must keep the same field order, and the scan data in protocol is
 * never parcelled. Several isSupport* methods and getResult only forward to other members for
 * callers that use those names.
 */
package scale.slim;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;

import device.DeviceExtra;
import app.model2.DeviceBase;
import app.module.SlimModule;
import brivolio.session.BrivoLioDeviceUtil;
import json.JsonBuilder;
import util.BitUtil;

public class BrivoLioDevice extends DeviceBase {

    /**
     * Raw screen-state value, decoded by getScreenState through ScreenState.createByByte.
     */
    public int status;

    public int storeDataCount;

    /**
     * Compared to 99 for a fat-loss scale and 100 for a baby-hold scale; any other value is
     * neither.
     */
    public int scaleType;

    public int totalUserCount;

    public int registeredUserCount;

    /**
     * Bit field: bit 0 is the screen type, bits 1 to 4 flag the alarm, weighing, measure-done and
     * goal sounds with 0 meaning supported, and bit 5 flags baby mode with 1 meaning supported.
     */
    public int scaleFunction;

    /**
     * May be null; logFeatures and isSupportExtendedConfig check for that before reading it.
     */
    public BrivoLioInfo brivoLioInfo;

    public BrivoLioDevice() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. protocol is not written, so a device
     * rebuilt from a Parcel does not carry its scan record. brivoLioInfo comes back null if null
     * was written.
     */
    public BrivoLioDevice(Parcel in) {
        this.status = in.readInt();
        this.storeDataCount = in.readInt();
        this.scaleType = in.readInt();
        this.totalUserCount = in.readInt();
        this.registeredUserCount = in.readInt();
        this.scaleFunction = in.readInt();
        // BrivoLioInfo's class loader is passed so the nested Parcelable's class can be found when
        // it is read back.
        this.brivoLioInfo = (BrivoLioInfo) in.readParcelable(BrivoLioInfo.class.getClassLoader());
        this.modelName = in.readString();
        this.macAddress = in.readString();
        this.version = in.readInt();
        this.deviceName = in.readString();
        int tmpDeviceType = in.readInt();
        // -1 marks a null type; any other value is an ordinal, so the LibraryDeviceType constants
        // must have the same order on both sides of the Parcel.
        this.deviceType = tmpDeviceType == -1 ? null : LibraryDeviceType.values()[tmpDeviceType];
    }

    /**
     * Used by the Android Parcel machinery to rebuild single devices and arrays of them.
     */
    public static final Creator<BrivoLioDevice> CREATOR = new Creator<BrivoLioDevice>() {
        @Override
        public BrivoLioDevice createFromParcel(Parcel source) {
            return new BrivoLioDevice(source);
        }

        @Override
        public BrivoLioDevice[] newArray(int size) {
            return new BrivoLioDevice[size];
        }
    };

    /**
     * Returns null in three cases: the extra carries no scan result, the detected type is not a
     * BrivoLio one, or the filled device fails isValid, which is also logged as an error.
     * Inherited fields are reused: modelName holds the Bluetooth name, macAddress the address and
     * version the RSSI, matching the keys toString prints. The annotation only silences the lint
     * check for the permission BluetoothDevice.getName needs; it grants nothing.
     */
    @SuppressLint("MissingPermission")
    public static BrivoLioDevice fromScan(DeviceExtra deviceExtra) {
        BrivoLioDevice result = null;
        if (deviceExtra.hasScanResult()) {
            LibraryDeviceType deviceType = BrivoLioDeviceUtil.detectDeviceType(deviceExtra);
            ScanResult scanResult = deviceExtra.getScanResult();
            if (BrivoLioDeviceUtil.isBrivoLio(deviceType)) {
                BrivoLioDevice brivoLio = new BrivoLioDevice();
                brivoLio.modelName = scanResult.getDevice().getName();
                brivoLio.macAddress = scanResult.getDevice().getAddress();
                brivoLio.version = scanResult.getRssi();
                brivoLio.deviceType = deviceType;
                brivoLio.protocol = deviceExtra;
                // Runs before isValid, so the validity check sees whatever fillDeviceInfo has set
                // on the device.
                BrivoLioDeviceUtil.fillDeviceInfo(deviceExtra, brivoLio);
                if (!brivoLio.isValid()) {
                    SlimModule.getInstance().error("无效的设备! " + brivoLio);
                } else {
                    result = brivoLio;
                }
            }
        }
        return result;
    }

    /**
     * Debug logging only; it changes no state. The lines that depend on brivoLioInfo are skipped
     * when it is null.
     */
    public void logFeatures() {
        // Read once into a local so the null check below and every use after it see the same
        // value.
        BrivoLioInfo brivoLioInfo = getBrivoLioInfo();
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否为减肥体脂秤: ")
                .append(isFatLossScale())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否为抱婴体重秤: ")
                .append(isBabyHoldScale())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("屏幕状态: ")
                .append(getScreenState())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("屏幕类型: ")
                .append(getScreenType())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持闹钟提示音设置: ")
                .append(supportsAlarmSound())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持上秤测量提示音设置: ")
                .append(supportsWeighingSound())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持测量完成提示音设置: ")
                .append(supportsMeasureDoneSound())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持目标达成提示音设置: ")
                .append(supportsGoalSound())
                .toString());
        SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持BabyMode提示音设置: ")
                .append(supportsBabyMode())
                .toString());
        if (brivoLioInfo != null) {
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("ScaleVer Hex: 0x")
                    .append(BitUtil.toHex(brivoLioInfo.getScaleVer()))
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("BleVer Hex: 0x")
                    .append(BitUtil.toHex(brivoLioInfo.getBleVer()))
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("当前工作模式: ")
                    .append(brivoLioInfo.getWorkMode())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("重量分辨度: ")
                    .append(brivoLioInfo.getPrecision())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持充电: ")
                    .append(brivoLioInfo.isFlagCBit4())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持结果显示时间修改: ")
                    .append(brivoLioInfo.isFlagFBit3())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持读取秤端用户信息: ")
                    .append(brivoLioInfo.isFlagGBit0())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("lb重量分辨度: ")
                    .append(brivoLioInfo.getWeightStep())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持app下发用户识别重量: ")
                    .append(brivoLioInfo.isFlagGBit5())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持直接更新用户信息: ")
                    .append(brivoLioInfo.isFlagHBit0())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持kg: ")
                    .append(brivoLioInfo.isFlagHBit2())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持lb: ")
                    .append(brivoLioInfo.isFlagHBit3())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持斤: ")
                    .append(brivoLioInfo.isFlagHBit4())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持st:lb: ")
                    .append(brivoLioInfo.isFlagHBit5())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("是否支持st: ")
                    .append(brivoLioInfo.isFlagHBit6())
                    .toString());
            SlimModule.getInstance().logIfDebug(JsonBuilder.of("功能设置项现状: ")
                    .append(brivoLioInfo.getBrivoLioFeatureConfig())
                    .toString());
        }
        // Ends with the whole toString output, including the scan record.
        SlimModule.getInstance().logIfDebug("logDeviceSupportFeature brivoLio: " + this);
    }

    @Override
    public String toString() {
        // Inherited fields are printed under other keys: modelName as bluetoothName, version as
        // rssi, deviceName as internalModel, deviceType as libDeviceType and protocol as
        // scanRecord.
        return "{\"BrivoLioDevice\": {" +
                "\"status\":" + status +
                ", \"storeDataCount\":" + storeDataCount +
                ", \"scaleType\":" + scaleType +
                ", \"totalUserCount\":" + totalUserCount +
                ", \"registeredUserCount\":" + registeredUserCount +
                ", \"scaleFunction\":" + scaleFunction +
                ", \"brivoLioInfo\":" + brivoLioInfo +
                ", \"bluetoothName\": \"" + modelName + "\"" +
                ", \"mac\": \"" + macAddress + "\"" +
                ", \"rssi\":" + version +
                ", \"internalModel\": \"" + deviceName + "\"" +
                ", \"libDeviceType\": \"" + deviceType + "\"" +
                ", \"scanRecord\":" + protocol +
                "}}";
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    public ScreenState getScreenState() {
        // status is passed whole as the value to decode, unlike getScreenType, which masks
        // scaleFunction.
        return ScreenState.createByByte(status);
    }

    public ScreenType getScreenType() {
        return ScreenType.createByByte(scaleFunction & 1); //only the lowest bit is used
    }

    public BrivoLioInfo getBrivoLioInfo() {
        return brivoLioInfo;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public boolean isBabyHoldScale() {
        return scaleType == 100;
    }

    /**
     * Example for all the bit checks: scaleFunction 0x25, binary 100101, has bits 1, 3 and 4 clear
     * and bits 0, 2 and 5 set, so the alarm, measure-done and goal sounds are supported, the
     * weighing sound is not, baby mode is, and the screen type is built from 1.
     */
    public boolean supportsAlarmSound() {
        //0 support, 1 not support
        return BitUtil.getBit(scaleFunction, 1) == 0;
    }

    public boolean supportsBabyMode() {
        //1 support, 0 not support
        return BitUtil.getBit(scaleFunction, 5) == 1;
    }

    public boolean supportsMeasureDoneSound() {
        //0 support, 1 not support
        return BitUtil.getBit(scaleFunction, 3) == 0;
    }

    public boolean supportsGoalSound() {
        //0 support, 1 not support
        return BitUtil.getBit(scaleFunction, 4) == 0;
    }

    public boolean supportsWeighingSound() {
        //0 support, 1 not support
        return BitUtil.getBit(scaleFunction, 2) == 0;
    }

    public boolean isFatLossScale() {
        return scaleType == 99;
    }

    public void setRegisteredUserCount(int registeredUserCount) {
        this.registeredUserCount = registeredUserCount;
    }

    public void setScaleFunction(int scaleFunction) {
        this.scaleFunction = scaleFunction;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public void setBrivoLioInfo(BrivoLioInfo brivoLioInfo) {
        this.brivoLioInfo = brivoLioInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStoreDataCount(int storeDataCount) {
        this.storeDataCount = storeDataCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    /**
     * The write order must stay identical to the read order in the Parcel constructor; adding or
     * moving a field on one side only would misread every later value. deviceType is written as
     * its ordinal, or -1 for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeInt(this.storeDataCount);
        dest.writeInt(this.scaleType);
        dest.writeInt(this.totalUserCount);
        dest.writeInt(this.registeredUserCount);
        dest.writeInt(this.scaleFunction);
        dest.writeParcelable(this.brivoLioInfo, flags);
        dest.writeString(this.modelName);
        dest.writeString(this.macAddress);
        dest.writeInt(this.version);
        dest.writeString(this.deviceName);
        dest.writeInt(this.deviceType == null ? -1 : this.deviceType.ordinal());
    }

    // Capability checks by the names the feature config uses (see the supports* bits above).

    public boolean isSupportAlarm() {
        // Each of these five only forwards to the matching supports* method, so they read the same
        // scaleFunction bits.
        return supportsAlarmSound();
    }

    public boolean isSupportStartMeasureTone() {
        return supportsWeighingSound();
    }

    public boolean isSupportFinishMeasureTone() {
        return supportsMeasureDoneSound();
    }

    public boolean isSupportReachGoalTone() {
        return supportsGoalSound();
    }

    public boolean isSupportBabyModeTone() {
        return supportsBabyMode();
    }

    /** The extended settings (baby-mode tone, result display time): flag F bit 3 of the scale info. */
    public boolean isSupportExtendedConfig() {
        // False whenever brivoLioInfo is null, so a device without info reports no extended
        // settings.
        return brivoLioInfo != null && brivoLioInfo.isFlagFBit3();
    }

    /** The scale's settable features. */
    public ScaleFeature getScaleFeature() {
        // Builds a new snapshot on each call; later changes to brivoLioInfo don't affect a
        // ScaleFeature already returned.
        return new ScaleFeature(isSupportExtendedConfig());
    }

    /** The device whose session is to end (what the SDK hands the manager on disconnect). */
    public BrivoLioDevice getResult() {
        // Returns this same instance, not a copy.
        return this;
    }

    /** What a slim scale lets the app set beyond the basic prompts. */
    public static final class ScaleFeature {
        /**
         * Set once in the constructor; the class has no setter, so the value never changes.
         */
        private final boolean showResultTime;

        public ScaleFeature(boolean showResultTime) {
            this.showResultTime = showResultTime;
        }

        /** Whether the time a result stays on the screen can be set. */
        public boolean isSupportShowResultTime() {
            return showResultTime;
        }
    }
}
