/*
 * Holds one scale measurement and derives body-composition values from it. The decoder or caller
 * fills weight, resistances and heart data through the public fields or setters, then calls init,
 * initHeightScale or calcEightData. Each of these settles a height and a resistance and runs
 * compute, which writes BMI, fat, water, muscle, bone, protein, BMR, visceral fat, body age, score
 * and body shape back into the fields. The object moves between components as a Parcel or a
 * shallow clone. Both writeToParcel and the Parcel constructor walk all fields in one fixed order.
 */
package com.dravanex.scale.model;

/**
 * One scale measurement: the raw readings (weight in kg, resistances in ohm, heart rate) and the
 * body-composition values computed from them for a user (see {@link #init}).
 */
public class BleScaleData implements android.os.Parcelable, Cloneable {

    /**
     * Kilograms; compute divides by it, so 0 or below leaves every derived value except BMI
     * untouched.
     */
    public double weight;
    public java.util.Date measureTime;
    public String mac;
    /**
     * Set by init and initHeightScale from their method argument.
     */
    public int method;
    /**
     * Written only by initHeightScale and the setter; init and calcEightData compute from the
     * user's height, not from this field.
     */
    public double height;
    public int heightMode;
    /**
     * The fallback resistance: compute uses it only when trueResistance50 is 0 or below.
     */
    public int resistance50;
    public int resistance500;
    /**
     * Preferred over resistance50 by compute whenever positive; calcEightData fills both.
     */
    public int trueResistance50;
    public int trueResistance500;
    /**
     * Rounded to one decimal and written by compute before any other check, so it is set even when
     * the rest are not.
     */
    public double bmi;
    public double bodyfat;
    public double subfat;
    public int visfat;
    public double water;
    public int bmr;
    public double muscle;
    public double muscleMass;
    public double bone;
    public double protein;
    public double lbm;
    public int bodyAge;
    public double score;
    public int bodyShape;
    public int heartRate;
    public double heartIndex;
    public double leftWeight;
    public int lbPrecision;
    public String kalman;
    public double resistanceLH20;
    public double resistanceLH100;
    public double resistanceRH20;
    public double resistanceRH100;
    /**
     * Left and right foot at 20 kHz are the pair calcEightData sums into the whole-body
     * resistance.
     */
    public double resistanceLF20;
    public double resistanceLF100;
    public double resistanceRF20;
    public double resistanceRF100;
    public double resistanceT20;
    public double resistanceT100;
    public double originResistanceLH20;
    public double originResistanceLH100;
    public double originResistanceRH20;
    public double originResistanceRH100;
    public double originResistanceLF20;
    public double originResistanceLF100;
    public double originResistanceRF20;
    public double originResistanceRF100;
    public double originResistanceT20;
    public double originResistanceT100;
    public String originResistances;
    public HallDetectionState hallDetectionState;
    /**
     * Set to true by calcEightData and never reset to false in this class.
     */
    public boolean eightData;
    public boolean bathroom;
    public boolean hasMeasured;
    public boolean holdBaby;
    public boolean pregnantWoman;
    /** The weight the scale reported, kept when the clothes are first taken off it (0 until then). */
    public double scaleWeight;

    /**
     * Leaves every number 0, every reference null and every flag false until a decoder or setter
     * fills them.
     */
    public BleScaleData() {
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public java.util.Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(java.util.Date measureTime) {
        this.measureTime = measureTime;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Changing height alone does not recompute anything; the body values change only when init,
     * initHeightScale or calcEightData runs.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public int getResistance50() {
        return resistance50;
    }

    /**
     * Takes effect in the next compute only if trueResistance50 is not positive.
     */
    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public double getSubfat() {
        return subfat;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public int getVisfat() {
        return visfat;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public double getWater() {
        return water;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public double getBone() {
        return bone;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getLbm() {
        return lbm;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getLeftWeight() {
        return leftWeight;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public int getLbPrecision() {
        return lbPrecision;
    }

    public void setLbPrecision(int lbPrecision) {
        this.lbPrecision = lbPrecision;
    }

    public String getKalman() {
        return kalman;
    }

    public void setKalman(String kalman) {
        this.kalman = kalman;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public double getOriginResistanceLH20() {
        return originResistanceLH20;
    }

    public void setOriginResistanceLH20(double originResistanceLH20) {
        this.originResistanceLH20 = originResistanceLH20;
    }

    public double getOriginResistanceLH100() {
        return originResistanceLH100;
    }

    public void setOriginResistanceLH100(double originResistanceLH100) {
        this.originResistanceLH100 = originResistanceLH100;
    }

    public double getOriginResistanceRH20() {
        return originResistanceRH20;
    }

    public void setOriginResistanceRH20(double originResistanceRH20) {
        this.originResistanceRH20 = originResistanceRH20;
    }

    public double getOriginResistanceRH100() {
        return originResistanceRH100;
    }

    public void setOriginResistanceRH100(double originResistanceRH100) {
        this.originResistanceRH100 = originResistanceRH100;
    }

    public double getOriginResistanceLF20() {
        return originResistanceLF20;
    }

    public void setOriginResistanceLF20(double originResistanceLF20) {
        this.originResistanceLF20 = originResistanceLF20;
    }

    public double getOriginResistanceLF100() {
        return originResistanceLF100;
    }

    public void setOriginResistanceLF100(double originResistanceLF100) {
        this.originResistanceLF100 = originResistanceLF100;
    }

    public double getOriginResistanceRF20() {
        return originResistanceRF20;
    }

    public void setOriginResistanceRF20(double originResistanceRF20) {
        this.originResistanceRF20 = originResistanceRF20;
    }

    public double getOriginResistanceRF100() {
        return originResistanceRF100;
    }

    public void setOriginResistanceRF100(double originResistanceRF100) {
        this.originResistanceRF100 = originResistanceRF100;
    }

    public double getOriginResistanceT20() {
        return originResistanceT20;
    }

    public void setOriginResistanceT20(double originResistanceT20) {
        this.originResistanceT20 = originResistanceT20;
    }

    public double getOriginResistanceT100() {
        return originResistanceT100;
    }

    public void setOriginResistanceT100(double originResistanceT100) {
        this.originResistanceT100 = originResistanceT100;
    }

    public String getOriginResistances() {
        return originResistances;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public HallDetectionState getHallDetectionState() {
        return hallDetectionState;
    }

    public void setHallDetectionState(HallDetectionState hallDetectionState) {
        this.hallDetectionState = hallDetectionState;
    }

    public boolean isEightData() {
        return eightData;
    }

    public void setEightData(boolean eightData) {
        this.eightData = eightData;
    }

    public boolean isBathroom() {
        return bathroom;
    }

    public void setBathroom(boolean bathroom) {
        this.bathroom = bathroom;
    }

    public boolean isHasMeasured() {
        return hasMeasured;
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

    public boolean isHoldBaby() {
        return holdBaby;
    }

    public void setHoldBaby(boolean holdBaby) {
        this.holdBaby = holdBaby;
    }

    public boolean isPregnantWoman() {
        return pregnantWoman;
    }

    public void setPregnantWoman(boolean pregnantWoman) {
        this.pregnantWoman = pregnantWoman;
    }

    /**
     * Object.clone copies the fields one by one, so the copy shares the same Date and
     * HallDetectionState objects with the original.
     */
    @Override
    public BleScaleData clone() {
        try {
            return (BleScaleData) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because the class implements Cloneable; the AssertionError only guards
            // the checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no flags to report.
        return 0;
    }

    /** Each field in declaration order, as a Parcel value. */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeValue boxes each primitive and tags its type; the Parcel constructor must read the
        // fields back in exactly this order, so a new field needs a matching line at the same
        // place in both.
        dest.writeValue(weight);
        dest.writeValue(measureTime);
        dest.writeValue(mac);
        dest.writeValue(method);
        dest.writeValue(height);
        dest.writeValue(heightMode);
        dest.writeValue(resistance50);
        dest.writeValue(resistance500);
        dest.writeValue(trueResistance50);
        dest.writeValue(trueResistance500);
        dest.writeValue(bmi);
        dest.writeValue(bodyfat);
        dest.writeValue(subfat);
        dest.writeValue(visfat);
        dest.writeValue(water);
        dest.writeValue(bmr);
        dest.writeValue(muscle);
        dest.writeValue(muscleMass);
        dest.writeValue(bone);
        dest.writeValue(protein);
        dest.writeValue(lbm);
        dest.writeValue(bodyAge);
        dest.writeValue(score);
        dest.writeValue(bodyShape);
        dest.writeValue(heartRate);
        dest.writeValue(heartIndex);
        dest.writeValue(leftWeight);
        dest.writeValue(lbPrecision);
        dest.writeValue(kalman);
        dest.writeValue(resistanceLH20);
        dest.writeValue(resistanceLH100);
        dest.writeValue(resistanceRH20);
        dest.writeValue(resistanceRH100);
        dest.writeValue(resistanceLF20);
        dest.writeValue(resistanceLF100);
        dest.writeValue(resistanceRF20);
        dest.writeValue(resistanceRF100);
        dest.writeValue(resistanceT20);
        dest.writeValue(resistanceT100);
        dest.writeValue(originResistanceLH20);
        dest.writeValue(originResistanceLH100);
        dest.writeValue(originResistanceRH20);
        dest.writeValue(originResistanceRH100);
        dest.writeValue(originResistanceLF20);
        dest.writeValue(originResistanceLF100);
        dest.writeValue(originResistanceRF20);
        dest.writeValue(originResistanceRF100);
        dest.writeValue(originResistanceT20);
        dest.writeValue(originResistanceT100);
        dest.writeValue(originResistances);
        dest.writeValue(hallDetectionState);
        dest.writeValue(eightData);
        dest.writeValue(bathroom);
        dest.writeValue(hasMeasured);
        dest.writeValue(holdBaby);
        dest.writeValue(pregnantWoman);
        // Written last, after the flags, so the constructor reads it last too.
        dest.writeValue(scaleWeight);
    }

    protected BleScaleData(android.os.Parcel in) {
        // The class's own loader lets readValue rebuild types such as the Date and
        // HallDetectionState entries.
        ClassLoader cl = getClass().getClassLoader();
        // Each cast unboxes the tagged value; if the order drifted from writeToParcel a cast would
        // throw ClassCastException, or a null would throw NullPointerException on unboxing.
        weight = (Double) in.readValue(cl);
        // May come back null, since a null Date is written as a null value.
        measureTime = (java.util.Date) in.readValue(cl);
        mac = (String) in.readValue(cl);
        method = (Integer) in.readValue(cl);
        height = (Double) in.readValue(cl);
        heightMode = (Integer) in.readValue(cl);
        resistance50 = (Integer) in.readValue(cl);
        resistance500 = (Integer) in.readValue(cl);
        trueResistance50 = (Integer) in.readValue(cl);
        trueResistance500 = (Integer) in.readValue(cl);
        bmi = (Double) in.readValue(cl);
        bodyfat = (Double) in.readValue(cl);
        subfat = (Double) in.readValue(cl);
        visfat = (Integer) in.readValue(cl);
        water = (Double) in.readValue(cl);
        bmr = (Integer) in.readValue(cl);
        muscle = (Double) in.readValue(cl);
        muscleMass = (Double) in.readValue(cl);
        bone = (Double) in.readValue(cl);
        protein = (Double) in.readValue(cl);
        lbm = (Double) in.readValue(cl);
        bodyAge = (Integer) in.readValue(cl);
        score = (Double) in.readValue(cl);
        bodyShape = (Integer) in.readValue(cl);
        heartRate = (Integer) in.readValue(cl);
        heartIndex = (Double) in.readValue(cl);
        leftWeight = (Double) in.readValue(cl);
        lbPrecision = (Integer) in.readValue(cl);
        kalman = (String) in.readValue(cl);
        resistanceLH20 = (Double) in.readValue(cl);
        resistanceLH100 = (Double) in.readValue(cl);
        resistanceRH20 = (Double) in.readValue(cl);
        resistanceRH100 = (Double) in.readValue(cl);
        resistanceLF20 = (Double) in.readValue(cl);
        resistanceLF100 = (Double) in.readValue(cl);
        resistanceRF20 = (Double) in.readValue(cl);
        resistanceRF100 = (Double) in.readValue(cl);
        resistanceT20 = (Double) in.readValue(cl);
        resistanceT100 = (Double) in.readValue(cl);
        originResistanceLH20 = (Double) in.readValue(cl);
        originResistanceLH100 = (Double) in.readValue(cl);
        originResistanceRH20 = (Double) in.readValue(cl);
        originResistanceRH100 = (Double) in.readValue(cl);
        originResistanceLF20 = (Double) in.readValue(cl);
        originResistanceLF100 = (Double) in.readValue(cl);
        originResistanceRF20 = (Double) in.readValue(cl);
        originResistanceRF100 = (Double) in.readValue(cl);
        originResistanceT20 = (Double) in.readValue(cl);
        originResistanceT100 = (Double) in.readValue(cl);
        originResistances = (String) in.readValue(cl);
        hallDetectionState = (HallDetectionState) in.readValue(cl);
        eightData = (Boolean) in.readValue(cl);
        bathroom = (Boolean) in.readValue(cl);
        hasMeasured = (Boolean) in.readValue(cl);
        holdBaby = (Boolean) in.readValue(cl);
        pregnantWoman = (Boolean) in.readValue(cl);
        // Read last, matching its place at the end of writeToParcel.
        scaleWeight = (Double) in.readValue(cl);
    }

    /**
     * The Parcelable factory Android looks up by the field name CREATOR to rebuild objects from a
     * Parcel.
     */
    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(android.os.Parcel in) {
            return new BleScaleData(in);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };

    @Override
    public String toString() {
        // Builds a log string from the fields; a null measureTime, mac or other reference prints
        // as the word null.
        return "BleScaleData{weight=" + weight + ", measureTime=" + measureTime + ", mac=" + mac + ", method=" + method + ", height=" + height + ", heightMode=" + heightMode + ", resistance50=" + resistance50 + ", resistance500=" + resistance500 + ", trueResistance50=" + trueResistance50 + ", trueResistance500=" + trueResistance500 + ", bmi=" + bmi + ", bodyfat=" + bodyfat + ", subfat=" + subfat + ", visfat=" + visfat + ", water=" + water + ", bmr=" + bmr + ", muscle=" + muscle + ", muscleMass=" + muscleMass + ", bone=" + bone + ", protein=" + protein + ", lbm=" + lbm + ", bodyAge=" + bodyAge + ", score=" + score + ", bodyShape=" + bodyShape + ", heartRate=" + heartRate + ", heartIndex=" + heartIndex + ", leftWeight=" + leftWeight + ", lbPrecision=" + lbPrecision + ", kalman=" + kalman + ", resistanceLH20=" + resistanceLH20 + ", resistanceLH100=" + resistanceLH100 + ", resistanceRH20=" + resistanceRH20 + ", resistanceRH100=" + resistanceRH100 + ", resistanceLF20=" + resistanceLF20 + ", resistanceLF100=" + resistanceLF100 + ", resistanceRF20=" + resistanceRF20 + ", resistanceRF100=" + resistanceRF100 + ", resistanceT20=" + resistanceT20 + ", resistanceT100=" + resistanceT100 + ", originResistanceLH20=" + originResistanceLH20 + ", originResistanceLH100=" + originResistanceLH100 + ", originResistanceRH20=" + originResistanceRH20 + ", originResistanceRH100=" + originResistanceRH100 + ", originResistanceLF20=" + originResistanceLF20 + ", originResistanceLF100=" + originResistanceLF100 + ", originResistanceRF20=" + originResistanceRF20 + ", originResistanceRF100=" + originResistanceRF100 + ", originResistanceT20=" + originResistanceT20 + ", originResistanceT100=" + originResistanceT100 + ", originResistances=" + originResistances + ", hallDetectionState=" + hallDetectionState + ", eightData=" + eightData + ", bathroom=" + bathroom + ", hasMeasured=" + hasMeasured + ", holdBaby=" + holdBaby + ", pregnantWoman=" + pregnantWoman + "}";
    }

    // ------------------------------------------------------------------ body composition

    /*
     * The SDK's body-composition algorithm ships as a native library that is not here. This is a
     * stand-in built from published bioimpedance equations, so values are plausible, not the
     * vendor's:
     *  - lean (fat-free) mass: Sun et al. 2003, men -10.68 + 0.65 H^2/R + 0.26 W + 0.02 R,
     *    women -9.53 + 0.69 H^2/R + 0.17 W + 0.02 R (H cm, R ohm at 50 kHz, W kg);
     *  - body fat % = (W - lean) / W, kept within 5..75 %;
     *  - water % = 73.2 % of lean mass; bone = 5 % of lean mass (kg); muscle mass = lean - bone;
     *  - protein % = (lean - water - bone) / W;
     *  - BMR (Katch-McArdle) = 370 + 21.6 * lean;
     *  - subcutaneous fat % = 0.85 * body fat %; visceral fat level from fat excess, age and BMI,
     *    within 1..30;
     *  - body age = age + (fat % - ideal fat %) / 3, within age +-10 and 18..80;
     *  - score = 100 - 1.5 * |fat % - ideal| - 2 * |BMI - 22|, within 50..100.
     * Without a resistance (R <= 0) only the BMI is set and the rest stays 0.
     */

    /** BMI to one decimal (half up) from height in cm and weight in kg; 0 when height is 0. */
    public double calcBmi(double heightCm, double weightKg) {
        // A non-positive height would divide by zero or give a meaningless value, so the result is
        // 0 instead.
        if (heightCm <= 0) {
            return 0;
        }
        // For example 70 kg at 175 cm gives 70 / 1.75² = 70 / 3.0625 = 22.857, rounded to 22.9.
        return round(weightKg / Math.pow(heightCm / 100.0, 2), 1);
    }

    /** Computes every value for the user from the weight and resistance50. */
    public void init(int method, scale.data.UserInfo user, int protocolType) {
        this.method = method;
        // A null user means height 0, so compute sets bmi to 0 and returns before any other field
        // changes.
        compute(user, user == null ? 0 : user.getHeight());
    }

    /** As init, with the height the scale measured (cm) instead of the user's. */
    public void initHeightScale(int method, scale.data.UserInfo user, double heightCm) {
        this.method = method;
        // Stored even when 0 or negative, although the computation then falls back to the user's
        // height.
        this.height = heightCm;
        // A positive scale height wins; otherwise the user's height is used, or 0 with no user.
        compute(user, heightCm > 0 ? heightCm : (user == null ? 0 : user.getHeight()));
    }

    /**
     * Eight-electrode data: the whole-body resistance is the foot-to-foot pair (left + right foot
     * at 20 kHz) when resistance50 is not set, then the values are computed as for two feet.
     */
    public void calcEightData(scale.data.UserInfo user, boolean isBle) {
        eightData = true;
        // A resistance already supplied is kept; only a missing one is replaced by the foot pair.
        if (resistance50 <= 0) {
            // For example 260.4 + 250.3 = 510.7 ohm rounds to 511, which is stored in both
            // resistance fields so compute picks it up.
            int r = (int) Math.round(resistanceLF20 + resistanceRF20);
            resistance50 = r;
            trueResistance50 = r;
        }
        compute(user, user == null ? 0 : user.getHeight());
    }

    /**
     * The cardiac index (l/min/m2) rounded to a whole number: heart rate times a 70 ml stroke
     * volume, over the Mosteller body surface sqrt(height * weight / 3600).
     */
    public int calcHeartIndex(int heightCm, int age, int gender, double weightKg, int heartRate) {
        // Any missing input gives 0 rather than a division by zero or a negative rate; age and
        // gender do not affect the result.
        if (heightCm <= 0 || weightKg <= 0 || heartRate <= 0) {
            return 0;
        }
        // For example 175 cm and 70 kg give sqrt(12250 / 3600) = sqrt(3.403) = 1.845 m².
        double bsa = Math.sqrt(heightCm * weightKg / 3600.0);
        // At 70 beats this is 70 × 0.070 = 4.9 l/min, and 4.9 / 1.845 = 2.66 rounds to 3.
        double cardiacOutput = heartRate * 0.070;
        return (int) Math.round(cardiacOutput / bsa);
    }

    private void compute(scale.data.UserInfo user, double heightCm) {
        // Runs before the guard so BMI is always refreshed; when the guard returns, the other
        // derived fields keep whatever they held, which is 0 on a new object.
        bmi = calcBmi(heightCm, weight);
        // For example trueResistance50 500 and resistance50 480 gives 500; trueResistance50 0
        // falls back to 480.
        int r = trueResistance50 > 0 ? trueResistance50 : resistance50;
        if (user == null || heightCm <= 0 || weight <= 0 || r <= 0) {
            return;
        }
        // Either accessor returning 1 selects the male equation and the male ideals; anything else
        // is treated as female.
        boolean male = user.getGender() == 1 || user.getSex() == 1;
        // A negative age counts as 0 in the visceral-fat and body-age terms.
        int age = Math.max(user.getAge(), 0);
        // Worked case, male, 175 cm, 70 kg, 500 ohm, age 30: 30625 / 500 = 61.25.
        double h2r = heightCm * heightCm / r;
        // Male case: -10.68 + 39.81 + 18.2 + 10 = 57.33 kg lean.
        double lean = male ? -10.68 + 0.65 * h2r + 0.26 * weight + 0.02 * r
                : -9.53 + 0.69 * h2r + 0.17 * weight + 0.02 * r;
        // (70 - 57.33) / 70 = 18.10 %, inside 5..75 so the clamp does not change it.
        double fat = clamp((weight - lean) / weight * 100.0, 5, 75);
        // Lean is rederived from the clamped fat so that fat mass plus lean mass always equals the
        // weight, even when the clamp has moved the fat value.
        lean = weight * (1 - fat / 100.0);
        // 57.33 × 0.732 = 41.97 kg of water in the worked case.
        double waterKg = lean * 0.732;
        // 57.33 × 0.05 = 2.87 kg of bone.
        double boneKg = lean * 0.05;
        // The worked case gives bodyfat 18.1, lbm 57.33, water 41.97 / 70 = 60.0 %, bone 2.87.
        bodyfat = round(fat, 1);
        lbm = round(lean, 2);
        water = round(waterKg / weight * 100.0, 1);
        bone = round(boneKg, 2);
        // 57.33 - 2.87 = 54.47 kg, and 54.47 / 70 gives muscle 77.8 %.
        muscleMass = round(lean - boneKg, 2);
        muscle = round((lean - boneKg) / weight * 100.0, 1);
        // Floored at 0 so a large water share never yields a negative protein; here 57.33 - 41.97
        // - 2.87 = 12.50 kg, 17.9 %.
        protein = round(Math.max(lean - waterKg - boneKg, 0) / weight * 100.0, 1);
        // 370 + 21.6 × 57.33 = 1608.4, stored as 1608.
        bmr = (int) Math.round(370 + 21.6 * lean);
        // 18.10 × 0.85 = 15.4 in the worked case.
        subfat = round(fat * 0.85, 1);
        // The ideal fat percentage also feeds bodyAge, score and bodyShape.
        double idealFat = male ? 15 : 22;
        // Uses the already rounded bmi field: 3.10 × 0.6 + 30 × 0.12 + 0.9 × 0.8 = 6.18, rounded
        // to level 6, then kept within 1..30.
        visfat = (int) clamp(Math.round((fat - idealFat) * 0.6 + age * 0.12 + (bmi - 22) * 0.8), 1, 30);
        // With age 30 the bounds are 20..40; 30 + 3.10 / 3 = 31.03 rounds to 31.
        bodyAge = (int) clamp(Math.round(age + (fat - idealFat) / 3.0), Math.max(18, age - 10), Math.min(80, age + 10));
        // 100 - 1.5 × 3.10 - 2 × 0.9 = 93.56, rounded to 93.6; an extreme fat or BMI bottoms out
        // at 50.
        score = round(clamp(100 - 1.5 * Math.abs(fat - idealFat) - 2 * Math.abs(bmi - 22), 50, 100), 1);
        // Passes the rounded muscle percentage, not the unrounded value.
        bodyShape = shapeOf(fat, idealFat, muscle, male);
    }

    /**
     * Body type 1..9: rows by fat (lean, standard, high), columns by muscle (low, standard,
     * high), counted row by row.
     */
    private static int shapeOf(double fat, double idealFat, double muscleRate, boolean male) {
        // The standard band is inclusive at both ends, so fat exactly at ideal ± 5 counts as
        // standard.
        int row = fat < idealFat - 5 ? 0 : (fat <= idealFat + 5 ? 1 : 2);
        // For example a woman with 30 % fat (above 27, so row 2) and 60 % muscle (below 63, so
        // column 0) gets 2 × 3 + 0 + 1 = 7; the worked male case, row 1 and column 1, gets 5.
        double idealMuscle = male ? 75 : 68;
        int col = muscleRate < idealMuscle - 5 ? 0 : (muscleRate <= idealMuscle + 5 ? 1 : 2);
        return row * 3 + col + 1;
    }

    private static double clamp(double v, double lo, double hi) {
        // Assumes lo ≤ hi; when lo > hi the result is lo, because max is applied last.
        return Math.max(lo, Math.min(hi, v));
    }

    private static double round(double v, int digits) {
        // Going through Double.toString rounds the decimal as printed, so 2.675 becomes 2.68
        // rather than the 2.67 the binary value would give; NaN or an infinite input throws
        // NumberFormatException.
        return new java.math.BigDecimal(Double.toString(v)).setScale(digits, java.math.RoundingMode.HALF_UP).doubleValue();
    }
}
