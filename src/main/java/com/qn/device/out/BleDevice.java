package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import app.model2.DeviceBase;

import ble.scan.ScanDevice;

import ble.scan.BleScanRecord;

import codec.ScanRecordParser;

import com.dravanex.scale.constant.BleConst;
import com.dravanex.struct.blecenter.constant.ScreenState;
import com.dravanex.struct.blecenter.constant.ScreenType;
import com.qn.device.constant.QNDisplayModuleType;
import com.qn.device.constant.QNScreenState;

import java.util.List;

import logging.Logger2;

import core.DeviceConfig;

import core.DeviceChecker;

import scale.data.OtaInfo;

import scale.slim.BrivoLioDevice;

/**
 * 蓝牙称重设备模型。
 * <p>
 * 由扫描结果生成。
 */
public class BleDevice implements Parcelable {

    public String mac;

    /**
     * Defaults to "Scale" and is replaced by the model table name once fromScanResult accepts the
     * device.
     */
    public String name = "Scale";

    /**
     * Starts as "0000". fromScanResult sets it from deviceInfo or the scan record, forces "0334"
     * for slim devices, and for protocol types 138, 139 and 144 takes it from DeviceChecker
     * instead.
     */
    public String modeId = "0000";

    /**
     * Stays DEFAULT unless the scan record or a BrivoLio screen type marks a simple display. It is
     * parcelled as its ordinal, with -1 for null.
     */
    public QNDisplayModuleType displayModule = QNDisplayModuleType.DEFAULT;

    /**
     * 屏幕状态。
     */
    public QNScreenState screenState = QNScreenState.OPEN;

    /**
     * 设备类型标记。
     */
    public int displayType = 100;

    /**
     * The system-reported device name, or the scan record name when the system name is null.
     */
    public String bluetoothName;

    public int rssi;

    public boolean isStandalone;

    public boolean isPaired;

    public boolean isConnectable;

    /**
     * Read from the scan record for protocol types 128, 129, 131 to 134, 143 and 152. For a
     * BrivoLio deviceInfo it holds the total user count, which getMaxUserCount reports.
     */
    public int electrodeCount;

    /**
     * The measure count from the scan record, or the registered user count for a BrivoLio
     * deviceInfo; isRegistered tests whether it is above zero.
     */
    public int measureCount;

    public boolean hasSensor;

    public boolean hasDisplay;

    public boolean isSlim;

    public boolean isSteady;

    public boolean isNewGen;

    public boolean isReady;

    public boolean standby;

    public boolean isExtended;

    public boolean hasFlag;

    public boolean isSlimMode;

    /**
     * Together with widthValue and depthValue, filled from the advertised OTA info only for
     * protocol types 131 to 133. getFirmwareVersion and getHardwareVersion read the first two.
     */
    public int heightValue;

    public int widthValue;

    public int depthValue;

    public boolean hasHeartRate;

    public boolean hasBodyFat;

    public boolean hasExtraSensor;

    public boolean isUnlocked;

    /**
     * Set only when fromScanResult receives a deviceInfo. Its presence switches getMaxUserCount
     * and isRegistered to the user counts, and it is parcelled last.
     */
    public DeviceBase extraData;

    /**
     * Looked up from the model table by modeId. isBodyScale, isBroadcast and isTwelveMode compare
     * it with 1, 8 and 12.
     */
    public int deviceType;

    /**
     * The scale type from the scan record, stored only when no deviceInfo is given. On a fresh
     * object built from a DeviceBase it therefore stays 0, and every protocol check returns false.
     */
    public int protocolType;

    /**
     * This field and the three after it are set only in the BrivoLio branch of fromScanResult,
     * from that device's sound-support flags.
     */
    public boolean isLowPower;

    public boolean isMoved;

    public boolean isFactory;

    public boolean isTwelve;

    /**
     * Not read by the isBodyScale() method, which tests deviceType instead.
     */
    public boolean isBodyScale;

    /**
     * Fields keep their declared defaults until fromScanResult fills this same instance.
     */
    public BleDevice() {
    }

    public boolean isSteady() {
        return isSteady;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Zero means writeToParcel writes no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isStandalone() {
        return isStandalone;
    }

    /**
     * displayType 140 is set for protocol types 128, 129, 131 to 134, 143 and 152, and for any
     * BrivoLio deviceInfo.
     */
    public boolean isExtendedMode() {
        return displayType == 140;
    }

    /**
     * These five types are exactly the two switch branches in fromScanResult that read electrode,
     * measure, heart-rate, body-fat and extra-sensor values from the scan record.
     */
    public boolean isProtocolHigh() {
        return protocolType == 128
                || protocolType == 129
                || protocolType == 134
                || protocolType == 152
                || protocolType == 143;
    }

    /**
     * Tests deviceType from the model table, not the isBodyScale field filled from a BrivoLio
     * device.
     */
    public boolean isBodyScale() {
        return deviceType == 1;
    }

    public boolean isBroadcast() {
        return deviceType == 8;
    }

    public boolean isTwelveMode() {
        return deviceType == 12;
    }

    public boolean isSlimMode() {
        return isSlimMode;
    }

    public int getProtocolType() {
        return protocolType;
    }

    // 厂商数据第 4 个字节表示屏幕状态
    public final QNScreenState parseScreenState(BleScanRecord record) {
        // Falls back to OPEN when there is no manufacturer data, when the first entry is shorter
        // than 4 bytes, or when the byte is outside 0 to 3.
        QNScreenState state = QNScreenState.OPEN;
        SparseArray<byte[]> manufacturerData = record.getManufacturerData();

        if (manufacturerData != null && manufacturerData.size() > 0) {
            // SparseArray keeps its keys sorted, so valueAt(0) is the entry with the smallest key;
            // any other entries are ignored.
            byte[] data = manufacturerData.valueAt(0);
            if (data != null && data.length > 3) {
                byte stateByte = data[3];

                // Example: a fourth byte of 0x02 yields NEW_MODE_OPEN, while 0x05 matches no case
                // and leaves OPEN.
                switch (stateByte) {
                    case 0x00:
                        state = QNScreenState.OPEN;
                        break;
                    case 0x01:
                        state = QNScreenState.CLOSE;
                        break;
                    case 0x02:
                        state = QNScreenState.NEW_MODE_OPEN;
                        break;
                    case 0x03:
                        state = QNScreenState.NEW_MODE_CLOSE;
                        break;
                }
            }
        }
        return state;
    }


    public void setStandby(boolean standby) {
        this.standby = standby;
    }

    public void setReady(boolean ready) {
        isReady = ready;
    }


    public boolean isExtended() {
        return isExtended;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public final boolean isInternalModel(String name, String modeId) {
        // A device named "SEB-Scale" matches whatever its model id. Otherwise both conditions must
        // hold: modeId is in SEB_INTERNAL_MODEL_LIST and the name is exactly "QN-Scale". Example:
        // "QN-Scale" with an id not in the list returns false. A null name or modeId fails the
        // equals tests.
        if ("SEB-Scale".equals(name)) return true;

        boolean inModelList = false;
        for (String modelId : BleConst.SEB_INTERNAL_MODEL_LIST) {
            if (modelId.equals(modeId)) {
                inModelList = true;
                break;
            }
        }

        return inModelList && "QN-Scale".equals(name);
    }

    public boolean isConnectable() {
        return isConnectable;
    }

    public DeviceBase getExtraInfo() {
        return extraData;
    }

    /**
     * Fills this instance and returns it, or returns null for a rejected device. Every rejection
     * happens before any field is written, so a rejected call leaves the object unchanged. When a
     * deviceInfo is present it takes precedence over the scan record for model name, model id,
     * screen state and the capability fields.
     */
    public BleDevice fromScanResult(ScanDevice bleDevice, DeviceBase deviceInfo) {
        // The first test passes if the parser supports the device, if it is a slim or known
        // device, or if a deviceInfo was supplied. DeviceChecker.isAllowed must hold in every
        // case.
        boolean isBleDeviceAllow = (ScanRecordParser.isSupported(bleDevice) ||
                DeviceChecker.isSlimDevice(bleDevice) ||
                DeviceChecker.isKnownDevice(bleDevice) ||
                deviceInfo != null) &&
                DeviceChecker.isAllowed(bleDevice, deviceInfo);

        if (isBleDeviceAllow) {
            // Model name and id come from deviceInfo when given, otherwise from the scan device
            // and its record, and they feed the internal-model filter.
            String deviceModelName = deviceInfo != null ? deviceInfo.getModelName() : bleDevice.getDeviceModel();
            String deviceModeId = deviceInfo != null ? deviceInfo.getDeviceName() : ScanRecordParser.getModeId(bleDevice);
            if (isInternalModel(deviceModelName, deviceModeId)) {
                Logger2.log("QNBleDevice", "SEB设备，需要过滤 " + bleDevice.getAddress());
                return null;
            }
            // Filtered by the advertised record name alone, whether or not a deviceInfo was given.
            if ("Homedics-Scale".equals(bleDevice.getRecordName())) {
                Logger2.log("QNBleDevice", "Homedics-Scale，需要过滤 " + bleDevice.getAddress());
                return null;
            }
            // An empty allowedNames list turns this filter off. A non-empty list must contain the
            // scan device's model, even when deviceInfo supplied a different model name.
            List<String> modelList = DeviceConfig.allowedNames;
            if (modelList.size() > 0 && !modelList.contains(bleDevice.getDeviceModel())) {
                Logger2.log("QNBleDevice", "设备不在可连接的蓝牙名列表中 " + bleDevice.getAddress());
                return null;
            }

            rssi = bleDevice.getRssi();
            mac = bleDevice.getAddress();
            modeId = deviceModeId;

            // Slim devices get model id "0334" before the model table lookup, so deviceType and
            // name come from that entry.
            if (DeviceChecker.isSlimDevice(bleDevice)) {
                modeId = "0334";
            }

            // deviceType and name both depend on modeId as it stands here, before the switch below
            // may replace it.
            deviceType = DeviceConfig.getModelInfo(modeId).getDeviceType();
            name = DeviceConfig.getModelInfo(modeId).getName();
            String sdkName = bleDevice.getDevice().getName();
            bluetoothName = sdkName == null ? bleDevice.getRecordName() : sdkName;

            // A BrivoLio deviceInfo maps OPEN and NEW_MODE_OPEN to OPEN and every other state to
            // CLOSE. Any other DeviceBase leaves screenState untouched. Without a deviceInfo, the
            // four-state manufacturer byte is parsed.
            if (deviceInfo != null) {
                if (deviceInfo instanceof BrivoLioDevice) {
                    ScreenState state = ((BrivoLioDevice) deviceInfo).getScreenState();
                    screenState = (state == ScreenState.OPEN || state == ScreenState.NEW_MODE_OPEN) ? QNScreenState.OPEN : QNScreenState.CLOSE;
                }
            } else {
                screenState = parseScreenState(bleDevice.getScanRecord());
            }



            // type is read even when deviceInfo is present, but it is only stored in protocolType
            // and used by the switch when deviceInfo is null.
            int type = ScanRecordParser.getScaleType(bleDevice);
            if (deviceInfo == null) {
                // protocolType must be set before the switch, because the default branch calls
                // isEightMode, which reads it.
                protocolType = type;
                isUnlocked = ScanRecordParser.isUnlocked(bleDevice);
                if (ScanRecordParser.isSimpleDisplay(bleDevice)) {
                    displayModule = QNDisplayModuleType.SIMPLE;
                }
            } else if (deviceInfo instanceof BrivoLioDevice) {
                BrivoLioDevice brivoLioDevice = (BrivoLioDevice) deviceInfo;
                if (brivoLioDevice.getScreenType() == ScreenType.DISPLAY_18888_1) {
                    displayModule = QNDisplayModuleType.SIMPLE;
                }
            }

            // 按秤的协议类型设置设备属性
            if (deviceInfo == null) {
                // Each case sets displayType (100, 120, 130, 140 or 160) and the connect flags.
                // Fields a case does not touch keep their current values; for example,
                // isConnectable stays false for 138, 139 and 144 on a fresh object.
                switch (type) {
                    case 120:
                        displayType = 120;
                        isStandalone = false;
                        isConnectable = false;
                        break;
                    case 121:
                        displayType = 120;
                        isStandalone = false;
                        isConnectable = true;
                        break;
                    case 123:
                        displayType = 130;
                        isStandalone = false;
                        isConnectable = false;
                        break;
                    case 101:
                        displayType = 130;
                        isStandalone = false;
                        isConnectable = true;
                        break;
                    case 124:
                        displayType = 120;
                        isPaired = true;
                        isStandalone = false;
                        isConnectable = true;
                        break;
                    // For 138, 139 and 144, modeId is replaced after name and deviceType were
                    // already looked up, so those two still reflect the earlier id.
                    case 138:
                        displayType = 160;
                        modeId = DeviceChecker.getModeId(bleDevice);
                        isStandalone = true;
                        break;
                    case 139:
                        displayType = 160;
                        modeId = DeviceChecker.getModeId(bleDevice);
                        isStandalone = false;
                        break;
                    case 144:
                        displayType = 160;
                        modeId = DeviceChecker.getModeId(bleDevice);
                        isStandalone = ScanRecordParser.isStandalone(bleDevice);
                        break;
                    case 127:
                        displayType = 100;
                        isStandalone = false;
                        isConnectable = true;
                        hasSensor = true;
                        break;
                    // 128, 129 and 143 differ from 134 and 152 only in that the latter two also
                    // set hasSensor and isExtended.
                    case 128:
                    case 143:
                    case 129:
                        displayType = 140;
                        isStandalone = false;
                        isConnectable = true;
                        electrodeCount = ScanRecordParser.getElectrodeCount(bleDevice);
                        measureCount = ScanRecordParser.getMeasureCount(bleDevice);
                        hasHeartRate = ScanRecordParser.hasHeartRate(bleDevice);
                        hasBodyFat = ScanRecordParser.hasBodyFat(bleDevice);
                        hasExtraSensor = ScanRecordParser.hasExtraSensor(bleDevice);
                        break;
                    case 134:
                    case 152:
                        displayType = 140;
                        isStandalone = false;
                        isConnectable = true;
                        electrodeCount = ScanRecordParser.getElectrodeCount(bleDevice);
                        measureCount = ScanRecordParser.getMeasureCount(bleDevice);
                        hasSensor = true;
                        isExtended = true;
                        hasHeartRate = ScanRecordParser.hasHeartRate(bleDevice);
                        hasBodyFat = ScanRecordParser.hasBodyFat(bleDevice);
                        hasExtraSensor = ScanRecordParser.hasExtraSensor(bleDevice);
                        break;
                    case 131:
                    case 132:
                    case 133:
                        displayType = 140;
                        isStandalone = true;
                        isConnectable = true;
                        // A zero extended electrode count is read as 8. An advertised 0 gives 8
                        // and an advertised 4 gives 4; the parser is called a second time to get
                        // the non-zero value.
                        electrodeCount = (ScanRecordParser.getExtElectrodeCount(bleDevice) == 0 ? 8 : ScanRecordParser.getExtElectrodeCount(bleDevice));
                        measureCount = ScanRecordParser.getExtMeasureCount(bleDevice);
                        isTwelve = ScanRecordParser.isTwelve(bleDevice);
                        hasSensor = ScanRecordParser.hasSensor(bleDevice);
                        isSlim = ScanRecordParser.isSlim(bleDevice);
                        isSteady = ScanRecordParser.isSteady(bleDevice);
                        isNewGen = ScanRecordParser.isNewGen(bleDevice);
                        isReady = ScanRecordParser.isReady(bleDevice);
                        isExtended = ScanRecordParser.isExtended(bleDevice);
                        hasFlag = ScanRecordParser.hasFlag(bleDevice);
                        // hasDisplay is only ever set to true here and is never cleared.
                        if (ScanRecordParser.getDisplayInfo(bleDevice) != null) {
                            hasDisplay = true;
                        }
                        // The OTA-derived fields keep their previous values when the record
                        // carries no OTA info.
                        OtaInfo otaInfo = ScanRecordParser.getOtaInfo(bleDevice);
                        if (otaInfo != null) {
                            heightValue = otaInfo.getFirmwareVersion();
                            widthValue = otaInfo.getHardwareModel();
                            depthValue = otaInfo.getScaleVersion();
                        }
                        break;
                    // Any other type, including 130, lands here. Only 130 marks the device
                    // standalone, and standby becomes true for types 135 and 142 through
                    // isEightMode.
                    default:
                        displayType = 100;
                        isStandalone = type == 130;
                        isConnectable = true;
                        isSlimMode = DeviceChecker.isSlimDevice(bleDevice);
                        standby = isEightMode();
                        break;
                }
            } else {
                // The DeviceBase is kept for parcelling and for the user-count getters. Only a
                // BrivoLio object fills the capability fields; other subtypes leave the defaults.
                extraData = deviceInfo;
                if (extraData instanceof BrivoLioDevice) {
                    displayType = 140;
                    isStandalone = false;
                    isConnectable = true;
                    BrivoLioDevice brivoLioDevice = (BrivoLioDevice) extraData;
                    // electrodeCount and measureCount carry the total and registered user counts
                    // here, which getMaxUserCount and isRegistered read back.
                    electrodeCount = brivoLioDevice.getTotalUserCount();
                    measureCount = brivoLioDevice.getRegisteredUserCount();
                    // For a BrivoLio device isReady is set to true rather than read from the
                    // advertisement.
                    isReady = true;

                    isLowPower = brivoLioDevice.supportsAlarmSound();
                    isMoved = brivoLioDevice.supportsWeighingSound();
                    isFactory =  brivoLioDevice.supportsMeasureDoneSound();
                    isBodyScale = brivoLioDevice.supportsGoalSound();
                }
            }
            return this;
        }
        return null;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    /**
     * Returns displayType, the class code chosen by the switch in fromScanResult; it is 100 by
     * default.
     */
    public int getDeviceClass() {
        return displayType;
    }

    public String getMac() {
        return mac;
    }

    public int getElectrodeCount() {
        return electrodeCount;
    }

    public String getModeId() {
        return modeId;
    }

    public String getName() {
        return name;
    }

    public boolean isPaired() {
        return isPaired;
    }

    public int getMeasureCount() {
        return measureCount;
    }

    public QNScreenState getScreenState() {
        return screenState;
    }

    /**
     * 101 is the case that gives displayType 130 and a connectable device.
     */
    public boolean isBodyFatMode() {
        return protocolType == 101;
    }

    /**
     * These are the same three types for which fromScanResult takes modeId from DeviceChecker and
     * sets displayType 160. Because it reads protocolType, it is false for a device built from a
     * DeviceBase.
     */
    public boolean isBrivoLio() {
        return protocolType == 138 ||
                protocolType == 139 ||
                protocolType == 144;
    }

    public boolean isNewGenScale() {
        return protocolType == 152;
    }

    /**
     * 131 is tested separately by isSixtyOne, although all three share one switch branch.
     */
    public boolean isScaleMode132() {
        return protocolType == 132 ||
                protocolType == 133;
    }

    /**
     * These two types fall into the default branch, where standby copies this result.
     */
    public boolean isEightMode() {
        return protocolType == 135 ||
                protocolType == 142;
    }

    public boolean isSixtyOne() {
        return protocolType == 131;
    }

    public boolean hasHeartRate() {
        return hasHeartRate;
    }

    public boolean hasBodyFat() {
        return hasBodyFat;
    }

    public boolean hasExtraSensor() {
        return hasExtraSensor;
    }

    public boolean isStandby() {
        return standby;
    }

    /**
     * Returns hasSensor, which is set for types 127, 134 and 152 and read from the record for 131
     * to 133.
     */
    public boolean hasHeightValue() {
        return hasSensor;
    }

    public boolean isUnlockedFlag() {
        return isUnlocked;
    }


    /**
     * Booleans are written as one byte each, enums as their ordinal with -1 for null, and
     * extraData last as a nested Parcelable. Any new field must be added at the same position here
     * and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.modeId);
        dest.writeString(this.bluetoothName);
        dest.writeInt(this.rssi);
        dest.writeByte(this.isStandalone ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPaired ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isConnectable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.electrodeCount);
        dest.writeInt(this.measureCount);
        dest.writeByte(this.hasSensor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasDisplay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.heightValue);
        dest.writeInt(this.widthValue);
        dest.writeInt(this.depthValue);
        dest.writeByte(this.isSlim ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSteady ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewGen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isReady ? (byte) 1 : (byte) 0);
        dest.writeByte(this.standby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExtended ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.displayModule == null ? -1 : this.displayModule.ordinal());
        dest.writeInt(this.screenState == null ? -1 : this.screenState.ordinal());
        dest.writeByte(this.hasHeartRate ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasBodyFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUnlocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasExtraSensor ? (byte) 1 : (byte) 0);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.protocolType);
        dest.writeByte(this.isSlimMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTwelve ? (byte) 1 : (byte) 0);
        dest.writeInt(this.displayType);

        dest.writeByte(this.isLowPower ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMoved ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFactory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBodyScale ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.extraData, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    public BleDevice(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.modeId = in.readString();
        this.bluetoothName = in.readString();
        this.rssi = in.readInt();
        this.isStandalone = in.readByte() != 0;
        this.isPaired = in.readByte() != 0;
        this.isConnectable = in.readByte() != 0;
        this.electrodeCount = in.readInt();
        this.measureCount = in.readInt();
        this.hasSensor = in.readByte() != 0;
        this.hasDisplay = in.readByte() != 0;
        this.heightValue = in.readInt();
        this.widthValue = in.readInt();
        this.depthValue = in.readInt();
        this.isSlim = in.readByte() != 0;
        this.isSteady = in.readByte() != 0;
        this.isNewGen = in.readByte() != 0;
        this.isReady = in.readByte() != 0;
        this.standby = in.readByte() != 0;
        this.isExtended = in.readByte() != 0;
        this.hasFlag = in.readByte() != 0;
        int displayModuleTmp = in.readInt();
        // -1 restores null. Any other value indexes values(), so it must be an ordinal of the
        // declared enum order.
        this.displayModule = displayModuleTmp == -1 ? null : QNDisplayModuleType.values()[displayModuleTmp];
        int screenStateTmp = in.readInt();
        this.screenState = screenStateTmp == -1 ? null : QNScreenState.values()[screenStateTmp];
        this.hasHeartRate = in.readByte() != 0;
        this.hasBodyFat = in.readByte() != 0;
        this.isUnlocked = in.readByte() != 0;
        this.hasExtraSensor = in.readByte() != 0;
        this.deviceType = in.readInt();
        this.protocolType = in.readInt();
        this.isSlimMode = in.readByte() != 0;
        this.isTwelve = in.readByte() != 0;
        this.displayType = in.readInt();

        this.isLowPower = in.readByte() != 0;
        this.isMoved = in.readByte() != 0;
        this.isFactory = in.readByte() != 0;
        this.isBodyScale = in.readByte() != 0;
        // DeviceBase's class loader is passed so the concrete subtype that was written can be
        // recreated.
        this.extraData = (DeviceBase) in.readParcelable(DeviceBase.class.getClassLoader());
    }

    /**
     * Android's factory for rebuilding instances, delegating to the Parcel constructor.
     */
    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    /** The firmware version from the advertised OTA info (kept in heightValue). */
    public int getFirmwareVersion() {
        return heightValue;
    }

    /** The hardware model from the advertised OTA info (kept in widthValue). */
    public int getHardwareVersion() {
        return widthValue;
    }

    /** The newer Wi-Fi scales (protocol types 132 and 133), connected through the new WSP session. */
    public boolean isScaleMode72() {
        return isScaleMode132();
    }

    /** A Wi-Fi scale without electrodes only weighs. */
    public boolean isWeightOnly() {
        // Example: type 128 advertising no electrodes and no body fat gives displayType 140,
        // electrodeCount 0 and hasBodyFat false, so the result is true. Types 131 to 133 never
        // qualify, because a zero count becomes 8. A BrivoLio device with zero total users can
        // qualify, since hasBodyFat is not set in that branch.
        return displayType == 140 && electrodeCount == 0 && !hasBodyFat;
    }

    /** How many users the scale keeps: a slim scale says so (electrodeCount), others keep 8. */
    public int getMaxUserCount() {
        // extraData is non-null only when fromScanResult received a deviceInfo or the object was
        // parcelled back. Even then, electrodeCount holds the total user count only if that
        // deviceInfo was a BrivoLio device.
        return extraData != null ? electrodeCount : 8;
    }

    /** A slim scale with registered users. */
    public boolean isRegistered() {
        // measureCount holds the registered user count only in the BrivoLio case; for other
        // DeviceBase types it keeps its prior value.
        return extraData != null && measureCount > 0;
    }

    // The names the app's screens call (QNBleDevice's obfuscated accessors).

    /** The product name. */
    public String k() {
        return getName();
    }

    /** The model id. */
    public String j() {
        return getModeId();
    }

    public int g() {
        return getDeviceType();
    }

    public String h() {
        return getMac();
    }

    /**
     * Alias that yields 8 unless extraData is set.
     */
    public int i() {
        return getMaxUserCount();
    }

    /**
     * Alias that is false whenever extraData is null.
     */
    public boolean m() {
        return isRegistered();
    }

    /** True for scales that only weigh: the measurement is done once the weight is steady. */
    public boolean y() {
        // Calls the isBodyScale method, which tests deviceType 1, not the isBodyScale field.
        return isBodyScale() || isWeightOnly();
    }

    /**
     * Builds JSON by hand with seven keys: the four strings go through jsonEscape and the three
     * ints are written bare. A null string becomes the quoted text "null"; for example, a null mac
     * gives "mac":"null".
     */
    public String toJsonString() {
        return "{\"mac\":\"" + jsonEscape(mac) + "\",\"name\":\"" + jsonEscape(name) + "\",\"modeId\":\"" + jsonEscape(modeId)
                + "\",\"bluetoothName\":\"" + jsonEscape(bluetoothName) + "\",\"rssi\":" + rssi
                + ",\"deviceType\":" + deviceType + ",\"protocolType\":" + protocolType + "}";
    }

    private static String jsonEscape(String s) {
        String v = String.valueOf(s);
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append("\\u00").append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 0xF, 16));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
