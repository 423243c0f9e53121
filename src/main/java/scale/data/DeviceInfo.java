/*
 * Collects everything known about one scale as public fields with bean getters and setters, and
 * moves between Android components as a Parcelable. writeToParcel puts all 72 fields into the
 * Parcel as tagged values in declaration order. The protected constructor, reached through
 * CREATOR, reads them back position by position with this class's loader, so the two lists must
 * stay in step. clone gives a shallow copy, toString prints every field, and needsWifiScan reports
 * the Wi-Fi scan flag.
 */
package scale.data;

/**
 * What the scale SDK knows of the scale it connects to: identity (mac, model), protocol type and
 * algorithm, and the capability flags that decide which commands a decoder sends.
 */
public class DeviceInfo implements android.os.Parcelable, Cloneable {

    /**
     * mac and deviceAddress are independent strings; this class never fills one from the other, so
     * a caller that sets only one leaves the other null.
     */
    public String mac;
    public String deviceAddress;
    /**
     * modeId and modelId differ by one letter and are separate fields; getModeId returns only
     * modeId, so check which one a caller reads.
     */
    public String modeId;
    public String modelId;
    /**
     * Free text. The numeric model, modelCode, deviceModel and scaleModel fields are kept
     * separately, and nothing here keeps them in agreement.
     */
    public String modelName;
    /**
     * Coordinates are kept as text, not numbers; nothing here parses or range-checks them, and
     * they pass through the Parcel as strings.
     */
    public String latitude;
    public String longitude;
    /**
     * Holds whatever level a caller stored; it starts at 0, and no range is enforced.
     */
    public int batteryLevel;
    /**
     * A boolean despite its name, and its getter is getDataType rather than isDataType, so Kotlin
     * code sees it as the property dataType, while the is-prefixed flags below appear as
     * isBitSwapped and so on.
     */
    public boolean dataType;
    /**
     * deviceId and deviceType are ints starting at 0, so a stored 0 cannot be told apart from
     * unset.
     */
    public int deviceId;
    public int deviceModel;
    public int deviceType;
    /**
     * The only boxed Boolean among the flags, so it starts null rather than false and can carry a
     * third, unset state; a caller that unboxes it, as in if (info.getFatFlag()), throws on null.
     */
    public Boolean fatFlag;
    /**
     * measureMethod and method are two separate ints; nothing in this class relates them.
     */
    public int measureMethod;
    public int method;
    public int model;
    public int modelCode;
    /**
     * otaInfo, syncInfo, wifiInfo and wifiConfig are references that start null, and clone copies
     * the references, not the objects.
     */
    public OtaInfo otaInfo;
    public int productKey;
    public int protocolType;
    /**
     * A long, not an int: it is written as a Long and read back with a Long cast, so changing its
     * type means changing that cast too, or reading fails with ClassCastException (an Integer
     * cannot be cast to Long).
     */
    public long scaleModel;
    public int scaleType;
    /**
     * A double, boxed as Double in the Parcel. speedCompensationEnabled further down is a separate
     * flag, and nothing here links the two.
     */
    public double speedCompensation;
    /**
     * Like dataType, a boolean with a get-prefixed getter.
     */
    public boolean supportFunction;
    public entity.WspDeviceInfo syncInfo;
    public ScaleWifiInfo wifiInfo;
    /**
     * algorithm, firmwareVersion and hardwareVersion are plain ints, so versions are held as
     * single numbers, and any formatting for display is up to the caller.
     */
    public int algorithm;
    public int firmwareVersion;
    public int hardwareVersion;
    /**
     * The boolean flags from here to impedanceEncrypt all start false and are set one by one by
     * whoever builds the info; none depends on another inside this class.
     */
    public boolean bitSwapped;
    public boolean cp30a;
    public boolean customEdition;
    public boolean delayDisconnect;
    public boolean dualMode;
    public boolean extendedProtocol;
    public boolean fourPacketMode;
    public boolean pregnantMode;
    public boolean resistanceDisturbed;
    public boolean scanModeTwo;
    public boolean snCustomEdition;
    public boolean speedCompensationEnabled;
    public boolean supportAdjustVisitor;
    public boolean supportBabyCarrying;
    public boolean supportBuzzer;
    public boolean supportExtendedUserInfo;
    public boolean supportReadBattery;
    public boolean supportReadDeviceInfo;
    public boolean supportReadSn;
    public boolean supportReadUserInfo;
    public boolean supportResistanceOverwrite;
    public boolean supportRouterMode;
    public boolean supportStripLight;
    public boolean supportTimeZone;
    /**
     * visitorSupported and supportAdjustVisitor are distinct flags; setting one leaves the other
     * unchanged.
     */
    public boolean visitorSupported;
    public boolean wifiPriority;
    /**
     * Read by needsWifiScan at the end of the class; no other field feeds that answer.
     */
    public boolean wifiScanEnabled;
    /**
     * bodyFatFlag, fatMeasureEnabled, supportsFat, supportFatSwitch and the boxed fatFlag are five
     * independent switches, and none is derived from the others here.
     */
    public boolean bodyFatFlag;
    public boolean extended;
    public boolean extraSensorFlag;
    public boolean fatMeasureEnabled;
    public boolean heartRateEnabled;
    public boolean readyFlag;
    public boolean supportConfigBit7;
    public boolean supportFatSwitch;
    public boolean supportUpdateUserInfoWithoutVisit;
    public boolean supportsExtension;
    public boolean supportsFat;
    /**
     * Not tied to the flags above: weightOnly true together with supportsFat true is stored as is.
     */
    public boolean weightOnly;
    public boolean impedanceEncrypt;
    /**
     * curWeightUnit and curLengthUnit start null until set, so a caller that switches on them must
     * handle null first, because a Java switch on null throws NullPointerException.
     */
    public com.dravanex.qnble.constant.WeightUnitEnum curWeightUnit;
    public com.dravanex.qnble.constant.LengthEnum curLengthUnit;
    public app.heightscale.model.WifiConfig wifiConfig;

    public DeviceInfo() {
    }

    public String getMac() {
        return mac;
    }

    /**
     * This setter and the ones below store the value as given, with no copy or check; since every
     * field is also public, direct assignment has the same effect.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public boolean getDataType() {
        return dataType;
    }

    public void setDataType(boolean dataType) {
        this.dataType = dataType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(int deviceModel) {
        this.deviceModel = deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public Boolean getFatFlag() {
        return fatFlag;
    }

    public void setFatFlag(Boolean fatFlag) {
        this.fatFlag = fatFlag;
    }

    public int getMeasureMethod() {
        return measureMethod;
    }

    public void setMeasureMethod(int measureMethod) {
        this.measureMethod = measureMethod;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
    }

    public OtaInfo getOtaInfo() {
        return otaInfo;
    }

    public void setOtaInfo(OtaInfo otaInfo) {
        this.otaInfo = otaInfo;
    }

    public int getProductKey() {
        return productKey;
    }

    public void setProductKey(int productKey) {
        this.productKey = productKey;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public long getScaleModel() {
        return scaleModel;
    }

    public void setScaleModel(long scaleModel) {
        this.scaleModel = scaleModel;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public double getSpeedCompensation() {
        return speedCompensation;
    }

    public void setSpeedCompensation(double speedCompensation) {
        this.speedCompensation = speedCompensation;
    }

    /**
     * Get-prefixed like getDataType, so Kotlin sees supportFunction, not isSupportFunction.
     */
    public boolean getSupportFunction() {
        return supportFunction;
    }

    public void setSupportFunction(boolean supportFunction) {
        this.supportFunction = supportFunction;
    }

    public entity.WspDeviceInfo getSyncInfo() {
        return syncInfo;
    }

    public void setSyncInfo(entity.WspDeviceInfo syncInfo) {
        this.syncInfo = syncInfo;
    }

    /**
     * Returns the held reference, so changes made through it alter this object's Wi-Fi info.
     */
    public ScaleWifiInfo getWifiInfo() {
        return wifiInfo;
    }

    public void setWifiInfo(ScaleWifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(int firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * is-prefixed getters from here on map to Kotlin properties with the same is name.
     */
    public boolean isBitSwapped() {
        return bitSwapped;
    }

    public void setBitSwapped(boolean bitSwapped) {
        this.bitSwapped = bitSwapped;
    }

    public boolean isCp30a() {
        return cp30a;
    }

    public void setCp30a(boolean cp30a) {
        this.cp30a = cp30a;
    }

    public boolean isCustomEdition() {
        return customEdition;
    }

    public void setCustomEdition(boolean customEdition) {
        this.customEdition = customEdition;
    }

    public boolean isDelayDisconnect() {
        return delayDisconnect;
    }

    public void setDelayDisconnect(boolean delayDisconnect) {
        this.delayDisconnect = delayDisconnect;
    }

    public boolean isDualMode() {
        return dualMode;
    }

    public void setDualMode(boolean dualMode) {
        this.dualMode = dualMode;
    }

    public boolean isExtendedProtocol() {
        return extendedProtocol;
    }

    public void setExtendedProtocol(boolean extendedProtocol) {
        this.extendedProtocol = extendedProtocol;
    }

    public boolean isFourPacketMode() {
        return fourPacketMode;
    }

    public void setFourPacketMode(boolean fourPacketMode) {
        this.fourPacketMode = fourPacketMode;
    }

    public boolean isPregnantMode() {
        return pregnantMode;
    }

    public void setPregnantMode(boolean pregnantMode) {
        this.pregnantMode = pregnantMode;
    }

    public boolean isResistanceDisturbed() {
        return resistanceDisturbed;
    }

    public void setResistanceDisturbed(boolean resistanceDisturbed) {
        this.resistanceDisturbed = resistanceDisturbed;
    }

    public boolean isScanModeTwo() {
        return scanModeTwo;
    }

    public void setScanModeTwo(boolean scanModeTwo) {
        this.scanModeTwo = scanModeTwo;
    }

    public boolean isSnCustomEdition() {
        return snCustomEdition;
    }

    public void setSnCustomEdition(boolean snCustomEdition) {
        this.snCustomEdition = snCustomEdition;
    }

    public boolean isSpeedCompensationEnabled() {
        return speedCompensationEnabled;
    }

    public void setSpeedCompensationEnabled(boolean speedCompensationEnabled) {
        this.speedCompensationEnabled = speedCompensationEnabled;
    }

    public boolean isSupportAdjustVisitor() {
        return supportAdjustVisitor;
    }

    public void setSupportAdjustVisitor(boolean supportAdjustVisitor) {
        this.supportAdjustVisitor = supportAdjustVisitor;
    }

    public boolean isSupportBabyCarrying() {
        return supportBabyCarrying;
    }

    public void setSupportBabyCarrying(boolean supportBabyCarrying) {
        this.supportBabyCarrying = supportBabyCarrying;
    }

    public boolean isSupportBuzzer() {
        return supportBuzzer;
    }

    public void setSupportBuzzer(boolean supportBuzzer) {
        this.supportBuzzer = supportBuzzer;
    }

    public boolean isSupportExtendedUserInfo() {
        return supportExtendedUserInfo;
    }

    public void setSupportExtendedUserInfo(boolean supportExtendedUserInfo) {
        this.supportExtendedUserInfo = supportExtendedUserInfo;
    }

    public boolean isSupportReadBattery() {
        return supportReadBattery;
    }

    public void setSupportReadBattery(boolean supportReadBattery) {
        this.supportReadBattery = supportReadBattery;
    }

    public boolean isSupportReadDeviceInfo() {
        return supportReadDeviceInfo;
    }

    public void setSupportReadDeviceInfo(boolean supportReadDeviceInfo) {
        this.supportReadDeviceInfo = supportReadDeviceInfo;
    }

    public boolean isSupportReadSn() {
        return supportReadSn;
    }

    public void setSupportReadSn(boolean supportReadSn) {
        this.supportReadSn = supportReadSn;
    }

    public boolean isSupportReadUserInfo() {
        return supportReadUserInfo;
    }

    public void setSupportReadUserInfo(boolean supportReadUserInfo) {
        this.supportReadUserInfo = supportReadUserInfo;
    }

    public boolean isSupportResistanceOverwrite() {
        return supportResistanceOverwrite;
    }

    public void setSupportResistanceOverwrite(boolean supportResistanceOverwrite) {
        this.supportResistanceOverwrite = supportResistanceOverwrite;
    }

    public boolean isSupportRouterMode() {
        return supportRouterMode;
    }

    public void setSupportRouterMode(boolean supportRouterMode) {
        this.supportRouterMode = supportRouterMode;
    }

    public boolean isSupportStripLight() {
        return supportStripLight;
    }

    public void setSupportStripLight(boolean supportStripLight) {
        this.supportStripLight = supportStripLight;
    }

    public boolean isSupportTimeZone() {
        return supportTimeZone;
    }

    public void setSupportTimeZone(boolean supportTimeZone) {
        this.supportTimeZone = supportTimeZone;
    }

    public boolean isVisitorSupported() {
        return visitorSupported;
    }

    public void setVisitorSupported(boolean visitorSupported) {
        this.visitorSupported = visitorSupported;
    }

    public boolean isWifiPriority() {
        return wifiPriority;
    }

    public void setWifiPriority(boolean wifiPriority) {
        this.wifiPriority = wifiPriority;
    }

    public boolean isWifiScanEnabled() {
        return wifiScanEnabled;
    }

    public void setWifiScanEnabled(boolean wifiScanEnabled) {
        this.wifiScanEnabled = wifiScanEnabled;
    }

    public boolean isBodyFatFlag() {
        return bodyFatFlag;
    }

    public void setBodyFatFlag(boolean bodyFatFlag) {
        this.bodyFatFlag = bodyFatFlag;
    }

    public boolean isExtended() {
        return extended;
    }

    public void setExtended(boolean extended) {
        this.extended = extended;
    }

    public boolean isExtraSensorFlag() {
        return extraSensorFlag;
    }

    public void setExtraSensorFlag(boolean extraSensorFlag) {
        this.extraSensorFlag = extraSensorFlag;
    }

    public boolean isFatMeasureEnabled() {
        return fatMeasureEnabled;
    }

    public void setFatMeasureEnabled(boolean fatMeasureEnabled) {
        this.fatMeasureEnabled = fatMeasureEnabled;
    }

    public boolean isHeartRateEnabled() {
        return heartRateEnabled;
    }

    public void setHeartRateEnabled(boolean heartRateEnabled) {
        this.heartRateEnabled = heartRateEnabled;
    }

    public boolean isReadyFlag() {
        return readyFlag;
    }

    public void setReadyFlag(boolean readyFlag) {
        this.readyFlag = readyFlag;
    }

    public boolean isSupportConfigBit7() {
        return supportConfigBit7;
    }

    public void setSupportConfigBit7(boolean supportConfigBit7) {
        this.supportConfigBit7 = supportConfigBit7;
    }

    public boolean isSupportFatSwitch() {
        return supportFatSwitch;
    }

    public void setSupportFatSwitch(boolean supportFatSwitch) {
        this.supportFatSwitch = supportFatSwitch;
    }

    public boolean isSupportUpdateUserInfoWithoutVisit() {
        return supportUpdateUserInfoWithoutVisit;
    }

    public void setSupportUpdateUserInfoWithoutVisit(boolean supportUpdateUserInfoWithoutVisit) {
        this.supportUpdateUserInfoWithoutVisit = supportUpdateUserInfoWithoutVisit;
    }

    public boolean isSupportsExtension() {
        return supportsExtension;
    }

    public void setSupportsExtension(boolean supportsExtension) {
        this.supportsExtension = supportsExtension;
    }

    public boolean isSupportsFat() {
        return supportsFat;
    }

    public void setSupportsFat(boolean supportsFat) {
        this.supportsFat = supportsFat;
    }

    public boolean isWeightOnly() {
        return weightOnly;
    }

    public void setWeightOnly(boolean weightOnly) {
        this.weightOnly = weightOnly;
    }

    public boolean isImpedanceEncrypt() {
        return impedanceEncrypt;
    }

    public void setImpedanceEncrypt(boolean impedanceEncrypt) {
        this.impedanceEncrypt = impedanceEncrypt;
    }

    /**
     * May return null until a setter or direct assignment stores a unit.
     */
    public com.dravanex.qnble.constant.WeightUnitEnum getCurWeightUnit() {
        return curWeightUnit;
    }

    public void setCurWeightUnit(com.dravanex.qnble.constant.WeightUnitEnum curWeightUnit) {
        this.curWeightUnit = curWeightUnit;
    }

    public com.dravanex.qnble.constant.LengthEnum getCurLengthUnit() {
        return curLengthUnit;
    }

    public void setCurLengthUnit(com.dravanex.qnble.constant.LengthEnum curLengthUnit) {
        this.curLengthUnit = curLengthUnit;
    }

    public app.heightscale.model.WifiConfig getWifiConfig() {
        return wifiConfig;
    }

    /**
     * Stores the reference, not a copy, so later changes to the caller's object show here.
     */
    public void setWifiConfig(app.heightscale.model.WifiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    /**
     * Object.clone copies field by field. Primitives and Strings end up independent, but otaInfo,
     * syncInfo, wifiInfo and wifiConfig point at the same objects in both, so changing one of them
     * through the copy shows in the source too. The catch only satisfies the checked exception,
     * since Cloneable is implemented.
     */
    @Override
    public DeviceInfo clone() {
        try {
            return (DeviceInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returning 0 declares no file descriptors among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Each writeValue stores a type tag before the value, which is how readValue in the
        // constructor knows what to rebuild; the tags also make the Parcel larger than writing
        // primitives directly.
        dest.writeValue(mac);
        dest.writeValue(deviceAddress);
        dest.writeValue(modeId);
        dest.writeValue(modelId);
        dest.writeValue(modelName);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeValue(batteryLevel);
        dest.writeValue(dataType);
        dest.writeValue(deviceId);
        dest.writeValue(deviceModel);
        dest.writeValue(deviceType);
        // fatFlag may be null here. writeValue records null as its own tag, and the constructor's
        // Boolean cast reads null back, which works only because the field is boxed.
        dest.writeValue(fatFlag);
        dest.writeValue(measureMethod);
        dest.writeValue(method);
        dest.writeValue(model);
        dest.writeValue(modelCode);
        // In writeValue, Parcel accepts only types it knows (for example Parcelable or
        // Serializable objects, or null); an object of another type makes this call throw, so the
        // types of these fields decide whether writing succeeds.
        dest.writeValue(otaInfo);
        dest.writeValue(productKey);
        dest.writeValue(protocolType);
        dest.writeValue(scaleModel);
        dest.writeValue(scaleType);
        dest.writeValue(speedCompensation);
        dest.writeValue(supportFunction);
        // syncInfo and wifiInfo follow the same rule as otaInfo.
        dest.writeValue(syncInfo);
        dest.writeValue(wifiInfo);
        dest.writeValue(algorithm);
        dest.writeValue(firmwareVersion);
        dest.writeValue(hardwareVersion);
        // The boolean flags are written in declaration order, each as a Boolean value. Their read
        // order in the constructor must match exactly: all carry the same tag, so a swap would not
        // throw and would just exchange two flags.
        dest.writeValue(bitSwapped);
        dest.writeValue(cp30a);
        dest.writeValue(customEdition);
        dest.writeValue(delayDisconnect);
        dest.writeValue(dualMode);
        dest.writeValue(extendedProtocol);
        dest.writeValue(fourPacketMode);
        dest.writeValue(pregnantMode);
        dest.writeValue(resistanceDisturbed);
        dest.writeValue(scanModeTwo);
        dest.writeValue(snCustomEdition);
        dest.writeValue(speedCompensationEnabled);
        dest.writeValue(supportAdjustVisitor);
        dest.writeValue(supportBabyCarrying);
        dest.writeValue(supportBuzzer);
        dest.writeValue(supportExtendedUserInfo);
        dest.writeValue(supportReadBattery);
        dest.writeValue(supportReadDeviceInfo);
        dest.writeValue(supportReadSn);
        dest.writeValue(supportReadUserInfo);
        dest.writeValue(supportResistanceOverwrite);
        dest.writeValue(supportRouterMode);
        dest.writeValue(supportStripLight);
        dest.writeValue(supportTimeZone);
        dest.writeValue(visitorSupported);
        dest.writeValue(wifiPriority);
        dest.writeValue(wifiScanEnabled);
        dest.writeValue(bodyFatFlag);
        dest.writeValue(extended);
        dest.writeValue(extraSensorFlag);
        dest.writeValue(fatMeasureEnabled);
        dest.writeValue(heartRateEnabled);
        dest.writeValue(readyFlag);
        dest.writeValue(supportConfigBit7);
        dest.writeValue(supportFatSwitch);
        dest.writeValue(supportUpdateUserInfoWithoutVisit);
        dest.writeValue(supportsExtension);
        dest.writeValue(supportsFat);
        dest.writeValue(weightOnly);
        dest.writeValue(impedanceEncrypt);
        // These two references are written like any other value; null is allowed and comes back as
        // null.
        dest.writeValue(curWeightUnit);
        dest.writeValue(curLengthUnit);
        // This is the last value written, so the constructor's final read must be wifiConfig too.
        dest.writeValue(wifiConfig);
    }

    /**
     * Reads all 72 values in write order with this class's own loader, so nested objects whose
     * classes live in this app can be rebuilt. Every int, long, double and boolean field is
     * unboxed on assignment: if a read returns null or a different box type, the cast or unboxing
     * throws instead of defaulting. A skipped or extra read shifts every later field by one.
     */
    protected DeviceInfo(android.os.Parcel in) {
        ClassLoader cl = getClass().getClassLoader();
        // Strings come back as the same text or null, matching how they were written.
        mac = (String) in.readValue(cl);
        deviceAddress = (String) in.readValue(cl);
        modeId = (String) in.readValue(cl);
        modelId = (String) in.readValue(cl);
        modelName = (String) in.readValue(cl);
        latitude = (String) in.readValue(cl);
        longitude = (String) in.readValue(cl);
        batteryLevel = (Integer) in.readValue(cl);
        dataType = (Boolean) in.readValue(cl);
        deviceId = (Integer) in.readValue(cl);
        deviceModel = (Integer) in.readValue(cl);
        deviceType = (Integer) in.readValue(cl);
        // The target is boxed, so a null read is kept as null rather than unboxed.
        fatFlag = (Boolean) in.readValue(cl);
        measureMethod = (Integer) in.readValue(cl);
        method = (Integer) in.readValue(cl);
        model = (Integer) in.readValue(cl);
        modelCode = (Integer) in.readValue(cl);
        // Cast to OtaInfo; if the written object was of another class, this throws
        // ClassCastException.
        otaInfo = (OtaInfo) in.readValue(cl);
        productKey = (Integer) in.readValue(cl);
        protocolType = (Integer) in.readValue(cl);
        // Must stay a Long cast to match the long that was written; see scaleModel.
        scaleModel = (Long) in.readValue(cl);
        scaleType = (Integer) in.readValue(cl);
        // A Double cast, to match speedCompensation's double.
        speedCompensation = (Double) in.readValue(cl);
        supportFunction = (Boolean) in.readValue(cl);
        syncInfo = (entity.WspDeviceInfo) in.readValue(cl);
        wifiInfo = (ScaleWifiInfo) in.readValue(cl);
        algorithm = (Integer) in.readValue(cl);
        firmwareVersion = (Integer) in.readValue(cl);
        hardwareVersion = (Integer) in.readValue(cl);
        // These neighbours all have the same type, so swapping two reads would not throw and would
        // just exchange the flags; compare this list line by line with writeToParcel.
        bitSwapped = (Boolean) in.readValue(cl);
        cp30a = (Boolean) in.readValue(cl);
        customEdition = (Boolean) in.readValue(cl);
        delayDisconnect = (Boolean) in.readValue(cl);
        dualMode = (Boolean) in.readValue(cl);
        extendedProtocol = (Boolean) in.readValue(cl);
        fourPacketMode = (Boolean) in.readValue(cl);
        pregnantMode = (Boolean) in.readValue(cl);
        resistanceDisturbed = (Boolean) in.readValue(cl);
        scanModeTwo = (Boolean) in.readValue(cl);
        snCustomEdition = (Boolean) in.readValue(cl);
        speedCompensationEnabled = (Boolean) in.readValue(cl);
        supportAdjustVisitor = (Boolean) in.readValue(cl);
        supportBabyCarrying = (Boolean) in.readValue(cl);
        supportBuzzer = (Boolean) in.readValue(cl);
        supportExtendedUserInfo = (Boolean) in.readValue(cl);
        supportReadBattery = (Boolean) in.readValue(cl);
        supportReadDeviceInfo = (Boolean) in.readValue(cl);
        supportReadSn = (Boolean) in.readValue(cl);
        supportReadUserInfo = (Boolean) in.readValue(cl);
        supportResistanceOverwrite = (Boolean) in.readValue(cl);
        supportRouterMode = (Boolean) in.readValue(cl);
        supportStripLight = (Boolean) in.readValue(cl);
        supportTimeZone = (Boolean) in.readValue(cl);
        visitorSupported = (Boolean) in.readValue(cl);
        wifiPriority = (Boolean) in.readValue(cl);
        // This flag is what needsWifiScan reports after unparcelling.
        wifiScanEnabled = (Boolean) in.readValue(cl);
        bodyFatFlag = (Boolean) in.readValue(cl);
        extended = (Boolean) in.readValue(cl);
        extraSensorFlag = (Boolean) in.readValue(cl);
        fatMeasureEnabled = (Boolean) in.readValue(cl);
        heartRateEnabled = (Boolean) in.readValue(cl);
        readyFlag = (Boolean) in.readValue(cl);
        supportConfigBit7 = (Boolean) in.readValue(cl);
        supportFatSwitch = (Boolean) in.readValue(cl);
        supportUpdateUserInfoWithoutVisit = (Boolean) in.readValue(cl);
        supportsExtension = (Boolean) in.readValue(cl);
        supportsFat = (Boolean) in.readValue(cl);
        weightOnly = (Boolean) in.readValue(cl);
        impedanceEncrypt = (Boolean) in.readValue(cl);
        // The unit casts must name the same classes that were written.
        curWeightUnit = (com.dravanex.qnble.constant.WeightUnitEnum) in.readValue(cl);
        curLengthUnit = (com.dravanex.qnble.constant.LengthEnum) in.readValue(cl);
        wifiConfig = (app.heightscale.model.WifiConfig) in.readValue(cl);
    }

    /**
     * Android unparcelling code finds this static field by the exact name CREATOR;
     * createFromParcel just runs the Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(android.os.Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field, and nested objects by their own toString, so the string grows with
        // each new field; keep it in step when adding one.
        return "DeviceInfo{mac=" + mac + ", deviceAddress=" + deviceAddress + ", modeId=" + modeId + ", modelId=" + modelId + ", modelName=" + modelName + ", latitude=" + latitude + ", longitude=" + longitude + ", batteryLevel=" + batteryLevel + ", dataType=" + dataType + ", deviceId=" + deviceId + ", deviceModel=" + deviceModel + ", deviceType=" + deviceType + ", fatFlag=" + fatFlag + ", measureMethod=" + measureMethod + ", method=" + method + ", model=" + model + ", modelCode=" + modelCode + ", otaInfo=" + otaInfo + ", productKey=" + productKey + ", protocolType=" + protocolType + ", scaleModel=" + scaleModel + ", scaleType=" + scaleType + ", speedCompensation=" + speedCompensation + ", supportFunction=" + supportFunction + ", syncInfo=" + syncInfo + ", wifiInfo=" + wifiInfo + ", algorithm=" + algorithm + ", firmwareVersion=" + firmwareVersion + ", hardwareVersion=" + hardwareVersion + ", bitSwapped=" + bitSwapped + ", cp30a=" + cp30a + ", customEdition=" + customEdition + ", delayDisconnect=" + delayDisconnect + ", dualMode=" + dualMode + ", extendedProtocol=" + extendedProtocol + ", fourPacketMode=" + fourPacketMode + ", pregnantMode=" + pregnantMode + ", resistanceDisturbed=" + resistanceDisturbed + ", scanModeTwo=" + scanModeTwo + ", snCustomEdition=" + snCustomEdition + ", speedCompensationEnabled=" + speedCompensationEnabled + ", supportAdjustVisitor=" + supportAdjustVisitor + ", supportBabyCarrying=" + supportBabyCarrying + ", supportBuzzer=" + supportBuzzer + ", supportExtendedUserInfo=" + supportExtendedUserInfo + ", supportReadBattery=" + supportReadBattery + ", supportReadDeviceInfo=" + supportReadDeviceInfo + ", supportReadSn=" + supportReadSn + ", supportReadUserInfo=" + supportReadUserInfo + ", supportResistanceOverwrite=" + supportResistanceOverwrite + ", supportRouterMode=" + supportRouterMode + ", supportStripLight=" + supportStripLight + ", supportTimeZone=" + supportTimeZone + ", visitorSupported=" + visitorSupported + ", wifiPriority=" + wifiPriority + ", wifiScanEnabled=" + wifiScanEnabled + ", bodyFatFlag=" + bodyFatFlag + ", extended=" + extended + ", extraSensorFlag=" + extraSensorFlag + ", fatMeasureEnabled=" + fatMeasureEnabled + ", heartRateEnabled=" + heartRateEnabled + ", readyFlag=" + readyFlag + ", supportConfigBit7=" + supportConfigBit7 + ", supportFatSwitch=" + supportFatSwitch + ", supportUpdateUserInfoWithoutVisit=" + supportUpdateUserInfoWithoutVisit + ", supportsExtension=" + supportsExtension + ", supportsFat=" + supportsFat + ", weightOnly=" + weightOnly + ", impedanceEncrypt=" + impedanceEncrypt + ", curWeightUnit=" + curWeightUnit + ", curLengthUnit=" + curLengthUnit + ", wifiConfig=" + wifiConfig + "}";
    }

    /** A Wi-Fi scale scans for networks when told to (wifiScanEnabled). */
    public boolean needsWifiScan() {
        // Returns wifiScanEnabled unchanged and consults no other flag, such as wifiPriority or
        // supportRouterMode, so a scale with this flag false is never reported as needing a scan.
        return wifiScanEnabled;
    }
}
