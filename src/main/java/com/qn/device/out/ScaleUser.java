/*
 * Describes the person being measured and converts between that description and the measuring
 * layer's UserInfo. build fills every input at once and replaces a null shape or goal with its
 * NONE constant. toUserInfo maps the text gender to 1 or 0 and derives the age through getAge.
 * fromUserInfo does the reverse and rebuilds a birthday from a bare age when no birthday was
 * stored. Instances also travel between Android components as Parcelables, with the Parcel
 * constructor reading fields in the order writeToParcel writes them.
 */
package com.qn.device.out;

/**
 * The person a scale measures, as the app builds it (QNUser): id, height (cm), gender
 * ("male"/"female"), birthday, athlete mode, shape and goal, clothes weight (kg) and the
 * scale slot/key.
 */
public class ScaleUser implements android.os.Parcelable, Cloneable {

    public String userId;
    public int height;
    /**
     * Starts as "male", so a user who is never given a gender is treated as male by isMale and
     * toUserInfo.
     */
    public String gender = "male";
    public java.util.Date birthday;
    public int athleteType;
    /**
     * Shape and goal start at their NONE constants rather than null, and build keeps it that way
     * by replacing null arguments.
     */
    public com.qn.device.constant.UserShape shape = com.qn.device.constant.UserShape.SHAPE_NONE;
    public com.qn.device.constant.UserGoal goal = com.qn.device.constant.UserGoal.GOAL_NONE;
    public double clothesWeight;
    public int userIndex;
    public int userSecret;
    public int unitType;
    /**
     * athleteMode starts at 1. build touches neither this field nor unitType, so both keep their
     * earlier values when a user is rebuilt.
     */
    public int athleteMode = 1;
    public boolean defaultUser;
    public UserExtraInfo extraInfo;

    public ScaleUser() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public java.util.Date getBirthday() {
        return birthday;
    }

    public void setBirthday(java.util.Date birthday) {
        this.birthday = birthday;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public void setAthleteType(int athleteType) {
        this.athleteType = athleteType;
    }

    public com.qn.device.constant.UserShape getShape() {
        return shape;
    }

    public void setShape(com.qn.device.constant.UserShape shape) {
        this.shape = shape;
    }

    public com.qn.device.constant.UserGoal getGoal() {
        return goal;
    }

    public void setGoal(com.qn.device.constant.UserGoal goal) {
        this.goal = goal;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public void setClothesWeight(double clothesWeight) {
        this.clothesWeight = clothesWeight;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserSecret() {
        return userSecret;
    }

    public void setUserSecret(int userSecret) {
        this.userSecret = userSecret;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getAthleteMode() {
        return athleteMode;
    }

    public void setAthleteMode(int athleteMode) {
        this.athleteMode = athleteMode;
    }

    public boolean isDefaultUser() {
        return defaultUser;
    }

    public void setDefaultUser(boolean defaultUser) {
        this.defaultUser = defaultUser;
    }

    public UserExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(UserExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public ScaleUser clone() {
        try {
            // The copy is shallow: birthday and extraInfo are the same objects in both copies, so
            // a change made to the Date or the extra info through one copy shows through the
            // other.
            return (ScaleUser) super.clone();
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
        dest.writeValue(userId);
        dest.writeValue(height);
        dest.writeValue(gender);
        dest.writeValue(birthday);
        dest.writeValue(athleteType);
        dest.writeValue(shape);
        dest.writeValue(goal);
        dest.writeValue(clothesWeight);
        dest.writeValue(userIndex);
        dest.writeValue(userSecret);
        dest.writeValue(unitType);
        dest.writeValue(athleteMode);
        dest.writeValue(defaultUser);
        dest.writeValue(extraInfo);
    }

    protected ScaleUser(android.os.Parcel in) {
        // Reads must mirror writeToParcel in order and type. Each primitive field is unboxed from
        // its wrapper, so a reordered value would throw on the cast or the unboxing.
        ClassLoader cl = getClass().getClassLoader();
        userId = (String) in.readValue(cl);
        height = (Integer) in.readValue(cl);
        gender = (String) in.readValue(cl);
        birthday = (java.util.Date) in.readValue(cl);
        athleteType = (Integer) in.readValue(cl);
        shape = (com.qn.device.constant.UserShape) in.readValue(cl);
        goal = (com.qn.device.constant.UserGoal) in.readValue(cl);
        clothesWeight = (Double) in.readValue(cl);
        userIndex = (Integer) in.readValue(cl);
        userSecret = (Integer) in.readValue(cl);
        unitType = (Integer) in.readValue(cl);
        athleteMode = (Integer) in.readValue(cl);
        defaultUser = (Boolean) in.readValue(cl);
        extraInfo = (UserExtraInfo) in.readValue(cl);
    }

    public static final Creator<ScaleUser> CREATOR = new Creator<ScaleUser>() {
        @Override
        public ScaleUser createFromParcel(android.os.Parcel in) {
            return new ScaleUser(in);
        }

        @Override
        public ScaleUser[] newArray(int size) {
            return new ScaleUser[size];
        }
    };

    @Override
    public String toString() {
        return "ScaleUser{userId=" + userId + ", height=" + height + ", gender=" + gender + ", birthday=" + birthday + ", athleteType=" + athleteType + ", shape=" + shape + ", goal=" + goal + ", clothesWeight=" + clothesWeight + ", userIndex=" + userIndex + ", userSecret=" + userSecret + ", unitType=" + unitType + ", athleteMode=" + athleteMode + ", defaultUser=" + defaultUser + ", extraInfo=" + extraInfo + "}";
    }

    /** Fills this user and returns it. */
    public ScaleUser build(String userId, int height, String gender, java.util.Date birthday, int athleteType,
                           com.qn.device.constant.UserShape shape, com.qn.device.constant.UserGoal goal,
                           double clothesWeight, int index, int secret, UserExtraInfo extraInfo) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthday = birthday;
        this.athleteType = athleteType;
        this.shape = shape == null ? com.qn.device.constant.UserShape.SHAPE_NONE : shape;
        this.goal = goal == null ? com.qn.device.constant.UserGoal.GOAL_NONE : goal;
        this.clothesWeight = clothesWeight;
        this.userIndex = index;
        this.userSecret = secret;
        this.extraInfo = extraInfo;
        // defaultUser is recomputed on every build. It is true only when the id equals this fixed
        // literal, and false for any other id, null included.
        this.defaultUser = "123456789".equals(userId);
        return this;
    }

    /** athleteType 1 is an athlete. */
    public boolean isAthlete() {
        return athleteType == 1;
    }

    public boolean isMale() {
        return "male".equals(gender);
    }

    /** Whole years from the birthday to today (0 without a birthday). */
    public int getAge() {
        if (birthday == null) {
            return 0;
        }
        java.util.Calendar b = java.util.Calendar.getInstance();
        b.setTime(birthday);
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The year difference is one too large when this year's birthday has not come yet, and the
        // next check corrects that. Born on the 15th of a month and checked on the 10th of the
        // same month 24 years later, the difference 24 drops to 23; on the 15th it stays 24.
        int age = now.get(java.util.Calendar.YEAR) - b.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < b.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == b.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < b.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * What the measuring layer takes: gender 1 male / 0 female, age from the birthday, the
     * algorithm inputs and slot. Null when the gender is neither "male" nor "female".
     */
    public scale.data.UserInfo toUserInfo(ScaleUser user, boolean extended) {
        // A null argument means this user is converted. Otherwise the argument is converted and
        // this instance's own fields are not read.
        ScaleUser u = user == null ? this : user;
        // Any gender other than the two exact lowercase strings, null included, yields no
        // UserInfo, so callers must handle null before measuring.
        if (!"male".equals(u.gender) && !"female".equals(u.gender)) {
            return null;
        }
        scale.data.UserInfo info = new scale.data.UserInfo();
        info.setUserId(u.userId);
        info.setHeight(u.height);
        // Male maps to 1 and female to 0, and the same number goes into sex. In the same way, age
        // and ageValue both get the one computed age.
        info.setGender("male".equals(u.gender) ? 1 : 0);
        info.setSex(info.getGender());
        info.setBirthday(u.birthday);
        info.setAge(u.getAge());
        info.setAgeValue(u.getAge());
        info.setAthleteType(u.athleteType);
        // Only the shape's code is passed on; the goal is not part of the UserInfo.
        info.setUserShape(u.shape.getCode());
        info.setClothesWeight(u.clothesWeight);
        info.setUserIndex(u.userIndex);
        info.setUserKey(u.userSecret);
        info.setExtendedData(extended);
        // Visitor mode is only ever switched on here. For non-visitors it stays at whatever a new
        // UserInfo starts with.
        if (u.extraInfo != null && u.extraInfo.isVisitor()) {
            info.setVisitorMode(true);
        }
        return info;
    }

    /** The user a stored record carried (its height/gender/age), as a ScaleUser. */
    public ScaleUser fromUserInfo(scale.data.UserInfo info) {
        // A null info leaves this user unchanged and still returns it, so calls can be chained.
        if (info == null) {
            return this;
        }
        userId = info.getUserId();
        height = info.getHeight();
        // Any gender code other than 1 becomes "female".
        gender = info.getGender() == 1 ? "male" : "female";
        birthday = info.getBirthday();
        // With no stored birthday, an age above 0 is turned back into a birthday that many years
        // before now. Age 30 gives today's date 30 years ago, so getAge later returns 30. An age
        // of 0 leaves birthday null.
        if (birthday == null && info.getAge() > 0) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.add(java.util.Calendar.YEAR, -info.getAge());
            birthday = c.getTime();
        }
        // shape, goal, extraInfo, unitType, athleteMode and defaultUser are not read from info and
        // keep their current values.
        athleteType = info.getAthleteType();
        clothesWeight = info.getClothesWeight();
        userIndex = info.getUserIndex();
        userSecret = info.getUserKey();
        return this;
    }
}
