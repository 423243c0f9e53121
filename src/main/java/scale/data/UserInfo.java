/*
 * Holds one person's profile and scale-side options as forty-six public fields, each with a
 * get/set pair, some of them nested setting objects. An instance is copied with clone and sent
 * between Android components through writeToParcel and the protected Parcel constructor, which
 * CREATOR reaches. The parcel format is positional, so the write list and the read list must stay
 * the same length and order. convertActivityCode maps a scale's stored level into the algorithm's
 * range without touching any field, and isFemale reads gender alone. Apart from consentCode (-1)
 * and maxUserCount (8), every field starts at its Java default.
 */
package scale.data;

/**
 * The measured person as the scale SDK sends it to a scale and feeds the body-composition
 * algorithm: height (cm), age, gender (1 = male, 0 = female), the scale slot (userIndex) and
 * key, and the protocol/algorithm choices.
 */
public class UserInfo implements android.os.Parcelable, Cloneable {

    /**
     * userId, userName, sn and userNumber start null, and toString prints a null as the text null.
     */
    public String userId;
    public String userName;
    public String sn;
    public String userNumber;
    /**
     * Kept alongside the int fields age and ageValue. Nothing in this class derives one from
     * another, so each must be set on its own. Date is mutable, and clone shares this same Date
     * object.
     */
    public java.util.Date birthday;
    public int activityLevel;
    public int age;
    public int ageValue;
    public int athleteType;
    public double clothesWeight;
    /**
     * Starts at -1 rather than 0, so a consent code that was never set can be told apart from a
     * code of 0. The parcel constructor replaces it with the value that was sent.
     */
    public int consentCode = -1;
    /**
     * customConfig, fatMeasurementSetting, indicateControl and vaScaleConfig may each be null.
     * writeValue stores a null marker and readValue returns null, so the casts in the parcel
     * constructor accept it.
     */
    public CustomConfig customConfig;
    public FatMeasurementSetting fatMeasurementSetting;
    /**
     * gender and sex are separate ints with no link here. isFemale reads only gender, so setting
     * sex alone does not change what isFemale reports.
     */
    public int gender;
    /**
     * This is an int, so a fractional height has to be converted by the caller; casting 175.6
     * gives 175.
     */
    public int height;
    public int heightFlag;
    public int impedanceDensity;
    public IndicateControl indicateControl;
    /**
     * lockCount, lockSwitch and lockConfigured are stored independently, and setting
     * lockConfigured does not change the other two.
     */
    public int lockCount;
    public int lockSwitch;
    public int measureMode;
    public int protocol;
    public int sex;
    public int slotIndex;
    public int unit;
    public int userCode;
    public int userIndex;
    public int userKey;
    public int userShape;
    public int personType;
    /**
     * index, userIndex and slotIndex are three independent ints, and no setter copies one into
     * another.
     */
    public int index;
    public double startWeight;
    public double targetWeight;
    /**
     * startWeight, targetWeight and weight are plain doubles with no conversion or range check
     * here.
     */
    public double weight;
    public scale.va.VaScaleConfig vaScaleConfig;
    /**
     * All ten booleans from here to registered start false. Each travels through the parcel as a
     * Boolean.
     */
    public boolean enableBtnUpdateData;
    public boolean lockConfigured;
    public boolean measured;
    public boolean syncUserInfoMode;
    public boolean timestampEnabled;
    /**
     * visitorMode and visitorUser are two separate flags, and this class enforces no link between
     * them.
     */
    public boolean visitorMode;
    public boolean visitorUser;
    public boolean extendedData;
    public boolean newProtocol;
    public boolean registered;
    /**
     * Starts at 8 and, like consentCode, is overwritten when the object is rebuilt from a Parcel.
     */
    public int maxUserCount = 8;

    public UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public java.util.Date getBirthday() {
        return birthday;
    }

    public void setBirthday(java.util.Date birthday) {
        this.birthday = birthday;
    }

    public int getActivityLevel() {
        return activityLevel;
    }

    public void setActivityLevel(int activityLevel) {
        this.activityLevel = activityLevel;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAgeValue() {
        return ageValue;
    }

    public void setAgeValue(int ageValue) {
        this.ageValue = ageValue;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public int getConsentCode() {
        return consentCode;
    }

    public void setConsentCode(int consentCode) {
        this.consentCode = consentCode;
    }

    public CustomConfig getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(CustomConfig customConfig) {
        this.customConfig = customConfig;
    }

    public FatMeasurementSetting getFatMeasurementSetting() {
        return fatMeasurementSetting;
    }

    public void setFatMeasurementSetting(FatMeasurementSetting fatMeasurementSetting) {
        this.fatMeasurementSetting = fatMeasurementSetting;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeightFlag() {
        return heightFlag;
    }

    public void setHeightFlag(int heightFlag) {
        this.heightFlag = heightFlag;
    }

    public int getImpedanceDensity() {
        return impedanceDensity;
    }

    public void setImpedanceDensity(int impedanceDensity) {
        this.impedanceDensity = impedanceDensity;
    }

    public IndicateControl getIndicateControl() {
        return indicateControl;
    }

    public void setIndicateControl(IndicateControl indicateControl) {
        this.indicateControl = indicateControl;
    }

    public int getLockCount() {
        return lockCount;
    }

    public void setLockCount(int lockCount) {
        this.lockCount = lockCount;
    }

    public int getLockSwitch() {
        return lockSwitch;
    }

    public void setLockSwitch(int lockSwitch) {
        this.lockSwitch = lockSwitch;
    }

    public int getMeasureMode() {
        return measureMode;
    }

    public void setMeasureMode(int measureMode) {
        this.measureMode = measureMode;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUserCode() {
        return userCode;
    }

    public void setUserCode(int userCode) {
        this.userCode = userCode;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserKey() {
        return userKey;
    }

    public void setUserKey(int userKey) {
        this.userKey = userKey;
    }

    public int getUserShape() {
        return userShape;
    }

    public void setUserShape(int userShape) {
        this.userShape = userShape;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(double startWeight) {
        this.startWeight = startWeight;
    }

    public double getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(double targetWeight) {
        this.targetWeight = targetWeight;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public scale.va.VaScaleConfig getVaScaleConfig() {
        return vaScaleConfig;
    }

    public void setVaScaleConfig(scale.va.VaScaleConfig vaScaleConfig) {
        this.vaScaleConfig = vaScaleConfig;
    }

    public boolean isEnableBtnUpdateData() {
        return enableBtnUpdateData;
    }

    public void setEnableBtnUpdateData(boolean enableBtnUpdateData) {
        this.enableBtnUpdateData = enableBtnUpdateData;
    }

    public boolean isLockConfigured() {
        return lockConfigured;
    }

    public void setLockConfigured(boolean lockConfigured) {
        this.lockConfigured = lockConfigured;
    }

    public boolean isMeasured() {
        return measured;
    }

    public void setMeasured(boolean measured) {
        this.measured = measured;
    }

    public boolean isSyncUserInfoMode() {
        return syncUserInfoMode;
    }

    public void setSyncUserInfoMode(boolean syncUserInfoMode) {
        this.syncUserInfoMode = syncUserInfoMode;
    }

    public boolean isTimestampEnabled() {
        return timestampEnabled;
    }

    public void setTimestampEnabled(boolean timestampEnabled) {
        this.timestampEnabled = timestampEnabled;
    }

    public boolean isVisitorMode() {
        return visitorMode;
    }

    public void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }

    public boolean isVisitorUser() {
        return visitorUser;
    }

    public void setVisitorUser(boolean visitorUser) {
        this.visitorUser = visitorUser;
    }

    public boolean isExtendedData() {
        return extendedData;
    }

    public void setExtendedData(boolean extendedData) {
        this.extendedData = extendedData;
    }

    public boolean isNewProtocol() {
        return newProtocol;
    }

    public void setNewProtocol(boolean newProtocol) {
        this.newProtocol = newProtocol;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public int getMaxUserCount() {
        return maxUserCount;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    @Override
    public UserInfo clone() {
        try {
            // This is a shallow copy. Primitives and Strings are independent afterwards, but
            // birthday and the four nested objects are shared, so clone.getBirthday().setTime(0)
            // also changes the original's birthday. Callers who need separate nested state must
            // copy those objects themselves.
            return (UserInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue puts a type tag before each value, so primitives go in boxed as Integer,
        // Double or Boolean and come back as those box types, which the constructor casts and
        // unboxes. A new field has to be added at the same position in both lists.
        dest.writeValue(userId);
        dest.writeValue(userName);
        dest.writeValue(sn);
        dest.writeValue(userNumber);
        // Date, FatMeasurementSetting and IndicateControl are Serializable, so writeValue stores
        // them through Java serialization. The reader gets fresh objects, not the instances that
        // were written.
        dest.writeValue(birthday);
        dest.writeValue(activityLevel);
        dest.writeValue(age);
        dest.writeValue(ageValue);
        dest.writeValue(athleteType);
        dest.writeValue(clothesWeight);
        dest.writeValue(consentCode);
        dest.writeValue(customConfig);
        dest.writeValue(fatMeasurementSetting);
        dest.writeValue(gender);
        dest.writeValue(height);
        dest.writeValue(heightFlag);
        dest.writeValue(impedanceDensity);
        dest.writeValue(indicateControl);
        dest.writeValue(lockCount);
        dest.writeValue(lockSwitch);
        dest.writeValue(measureMode);
        dest.writeValue(protocol);
        dest.writeValue(sex);
        dest.writeValue(slotIndex);
        dest.writeValue(unit);
        dest.writeValue(userCode);
        dest.writeValue(userIndex);
        dest.writeValue(userKey);
        dest.writeValue(userShape);
        dest.writeValue(personType);
        dest.writeValue(index);
        dest.writeValue(startWeight);
        dest.writeValue(targetWeight);
        dest.writeValue(weight);
        dest.writeValue(vaScaleConfig);
        dest.writeValue(enableBtnUpdateData);
        dest.writeValue(lockConfigured);
        dest.writeValue(measured);
        dest.writeValue(syncUserInfoMode);
        dest.writeValue(timestampEnabled);
        dest.writeValue(visitorMode);
        dest.writeValue(visitorUser);
        dest.writeValue(extendedData);
        dest.writeValue(newProtocol);
        dest.writeValue(registered);
        // Forty-six values in all. The reader must consume exactly this many, in this order;
        // otherwise every later field is read from the wrong slot, giving wrong values or a
        // ClassCastException.
        dest.writeValue(maxUserCount);
    }

    /**
     * Rebuilds an instance in the exact order writeToParcel wrote it. The field initializers run
     * first, so consentCode and maxUserCount hold -1 and 8 only until their slots are read.
     */
    protected UserInfo(android.os.Parcel in) {
        // readValue uses this loader to resolve the classes of the Serializable or Parcelable
        // values it unpacks, such as FatMeasurementSetting.
        ClassLoader cl = getClass().getClassLoader();
        userId = (String) in.readValue(cl);
        userName = (String) in.readValue(cl);
        sn = (String) in.readValue(cl);
        userNumber = (String) in.readValue(cl);
        birthday = (java.util.Date) in.readValue(cl);
        // Each primitive slot is cast to its box type and auto-unboxed. writeToParcel always
        // writes a non-null boxed value in these slots, so while both lists match, the unboxing
        // never meets null.
        activityLevel = (Integer) in.readValue(cl);
        age = (Integer) in.readValue(cl);
        ageValue = (Integer) in.readValue(cl);
        athleteType = (Integer) in.readValue(cl);
        clothesWeight = (Double) in.readValue(cl);
        consentCode = (Integer) in.readValue(cl);
        customConfig = (CustomConfig) in.readValue(cl);
        fatMeasurementSetting = (FatMeasurementSetting) in.readValue(cl);
        gender = (Integer) in.readValue(cl);
        height = (Integer) in.readValue(cl);
        heightFlag = (Integer) in.readValue(cl);
        impedanceDensity = (Integer) in.readValue(cl);
        indicateControl = (IndicateControl) in.readValue(cl);
        lockCount = (Integer) in.readValue(cl);
        lockSwitch = (Integer) in.readValue(cl);
        measureMode = (Integer) in.readValue(cl);
        protocol = (Integer) in.readValue(cl);
        sex = (Integer) in.readValue(cl);
        slotIndex = (Integer) in.readValue(cl);
        unit = (Integer) in.readValue(cl);
        userCode = (Integer) in.readValue(cl);
        userIndex = (Integer) in.readValue(cl);
        userKey = (Integer) in.readValue(cl);
        userShape = (Integer) in.readValue(cl);
        personType = (Integer) in.readValue(cl);
        index = (Integer) in.readValue(cl);
        startWeight = (Double) in.readValue(cl);
        targetWeight = (Double) in.readValue(cl);
        weight = (Double) in.readValue(cl);
        vaScaleConfig = (scale.va.VaScaleConfig) in.readValue(cl);
        enableBtnUpdateData = (Boolean) in.readValue(cl);
        lockConfigured = (Boolean) in.readValue(cl);
        measured = (Boolean) in.readValue(cl);
        syncUserInfoMode = (Boolean) in.readValue(cl);
        timestampEnabled = (Boolean) in.readValue(cl);
        visitorMode = (Boolean) in.readValue(cl);
        visitorUser = (Boolean) in.readValue(cl);
        extendedData = (Boolean) in.readValue(cl);
        newProtocol = (Boolean) in.readValue(cl);
        registered = (Boolean) in.readValue(cl);
        maxUserCount = (Integer) in.readValue(cl);
    }

    /**
     * Android looks up this public static field to rebuild a UserInfo from a Parcel. It reaches
     * the protected constructor for callers outside the package.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(android.os.Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Nested objects print through their own toString. FatMeasurementSetting and
        // IndicateControl define none, so they appear as class name and hash code.
        return "UserInfo{userId=" + userId + ", userName=" + userName + ", sn=" + sn + ", userNumber=" + userNumber + ", birthday=" + birthday + ", activityLevel=" + activityLevel + ", age=" + age + ", ageValue=" + ageValue + ", athleteType=" + athleteType + ", clothesWeight=" + clothesWeight + ", consentCode=" + consentCode + ", customConfig=" + customConfig + ", fatMeasurementSetting=" + fatMeasurementSetting + ", gender=" + gender + ", height=" + height + ", heightFlag=" + heightFlag + ", impedanceDensity=" + impedanceDensity + ", indicateControl=" + indicateControl + ", lockCount=" + lockCount + ", lockSwitch=" + lockSwitch + ", measureMode=" + measureMode + ", protocol=" + protocol + ", sex=" + sex + ", slotIndex=" + slotIndex + ", unit=" + unit + ", userCode=" + userCode + ", userIndex=" + userIndex + ", userKey=" + userKey + ", userShape=" + userShape + ", personType=" + personType + ", index=" + index + ", startWeight=" + startWeight + ", targetWeight=" + targetWeight + ", weight=" + weight + ", vaScaleConfig=" + vaScaleConfig + ", enableBtnUpdateData=" + enableBtnUpdateData + ", lockConfigured=" + lockConfigured + ", measured=" + measured + ", syncUserInfoMode=" + syncUserInfoMode + ", timestampEnabled=" + timestampEnabled + ", visitorMode=" + visitorMode + ", visitorUser=" + visitorUser + ", extendedData=" + extendedData + ", newProtocol=" + newProtocol + ", registered=" + registered + ", maxUserCount=" + maxUserCount + "}";
    }

    /**
     * The activity level the algorithm takes (1 to 5) from the level a scale stores (0 to 4);
     * anything outside is level 1 (sedentary).
     */
    public int convertActivityCode(int scaleLevel) {
        // A pure mapping from the argument: the activityLevel field is neither read nor written.
        // For example, 0 gives 1, 4 gives 5, 5 gives 1 and -1 gives 1, so out-of-range input lands
        // on the same value as scale level 0.
        return scaleLevel >= 0 && scaleLevel <= 4 ? scaleLevel + 1 : 1;
    }

    public boolean isFemale() {
        // Only gender 0 counts as female; 1 or any other value, such as 2, returns false. A new
        // UserInfo has gender 0, so it reports female until gender is set.
        return gender == 0;
    }
}
