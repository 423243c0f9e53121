/*
 * Holds one decoded measurement as sixty-two int fields plus a long timestamp, each with a plain
 * getter and setter, and nothing here checks or scales a value. The fields fall into runs: five
 * leading values, two ten-field runs with matching suffixes where one adds the origin prefix,
 * fifteen composition values, two ten-field runs prefixed a and b with the same suffixes, and then
 * two counters and the timestamp. clone gives an independent copy and toString prints every field.
 * The class does not implement Parcelable, so it cannot be written to a Parcel directly.
 */
package kalman;

/**
 * One VA eight-electrode measurement sent compressed over several packets (0xB1 live, 0xB4
 * stored). Every value is the raw number the scale sent (tenths or hundredths); the decoder
 * scales it. See {@link KalmanDataParser} for the layout.
 */
public class KalmanData implements Cloneable {

    /**
     * These five come first and, like every int field, start at 0, so a reading of 0 looks the
     * same as a field the decoder never filled.
     */
    public int userIndex;
    /**
     * Values stay in raw units, so if a number is sent in tenths, a raw 655 stays 655 here and
     * means 65.5 only after scaling.
     */
    public int weight;
    /**
     * heartRate and hallState are stored as the raw ints received, and no range is enforced.
     */
    public int heartRate;
    public int hallState;
    /**
     * kalmanFactor is a raw int like the others, and nothing in this class uses it to adjust any
     * other field.
     */
    public int kalmanFactor;
    /**
     * Each of these ten names has an origin-prefixed twin below, and the twins are separate
     * fields, so setting one never changes the other.
     */
    public int lH20K;
    public int lH100K;
    public int rH20K;
    public int rH100K;
    public int lF20K;
    public int lF100K;
    public int rF20K;
    public int rF100K;
    public int t20K;
    public int t100K;
    /**
     * The origin run uses the same suffix order as the run above, and toString prints it in this
     * order too.
     */
    public int originLH20K;
    public int originLH100K;
    public int originRH20K;
    public int originRH100K;
    public int originLF20K;
    public int originLF100K;
    public int originRF20K;
    public int originRF100K;
    public int originT20K;
    public int originT100K;
    /**
     * Fifteen composition values, each raw as received, and nothing checks that they agree with
     * one another, for example bmi with weight.
     */
    public int bodyfat;
    public int bmi;
    public int water;
    public int muscleMass;
    public int bone;
    public int lbm;
    public int protein;
    public int subfat;
    public int muscle;
    public int score;
    public int heartIndex;
    public int visfat;
    public int bodyAge;
    public int bodyShape;
    public int bmr;
    /**
     * The a run, whose ten suffixes the b run below repeats in the same order.
     */
    public int aLd;
    public int aLfd;
    public int aLfr;
    public int aLld;
    public int aLlr;
    public int aLr;
    public int aRd;
    public int aRld;
    public int aRlr;
    public int aRr;
    /**
     * The b run, whose getters and setters mirror those of the a run one for one.
     */
    public int bLd;
    public int bLfd;
    public int bLfr;
    public int bLld;
    public int bLlr;
    public int bLr;
    public int bRd;
    public int bRld;
    public int bRlr;
    public int bRr;
    /**
     * No code here relates currentIndex to totalCount, and the setters take any int, including
     * negatives or an index past the count.
     */
    public int currentIndex;
    public int totalCount;
    /**
     * The only long field, which stays 0 until something assigns it.
     */
    public long timestamp;

    /**
     * Leaves every field at its default of 0.
     */
    public KalmanData() {
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Setters copy the argument straight into the public field, so direct assignment and the
     * setter have the same effect.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHallState() {
        return hallState;
    }

    public void setHallState(int hallState) {
        this.hallState = hallState;
    }

    public int getKalmanFactor() {
        return kalmanFactor;
    }

    public void setKalmanFactor(int kalmanFactor) {
        this.kalmanFactor = kalmanFactor;
    }

    /**
     * Bean introspection keeps a name unchanged when its first two letters are capitals, so this
     * getter yields the property LH20K, not the field name lH20K, and tools that map by bean
     * property see that spelling.
     */
    public int getLH20K() {
        return lH20K;
    }

    public void setLH20K(int lH20K) {
        this.lH20K = lH20K;
    }

    public int getLH100K() {
        return lH100K;
    }

    public void setLH100K(int lH100K) {
        this.lH100K = lH100K;
    }

    public int getRH20K() {
        return rH20K;
    }

    public void setRH20K(int rH20K) {
        this.rH20K = rH20K;
    }

    public int getRH100K() {
        return rH100K;
    }

    public void setRH100K(int rH100K) {
        this.rH100K = rH100K;
    }

    public int getLF20K() {
        return lF20K;
    }

    public void setLF20K(int lF20K) {
        this.lF20K = lF20K;
    }

    public int getLF100K() {
        return lF100K;
    }

    public void setLF100K(int lF100K) {
        this.lF100K = lF100K;
    }

    public int getRF20K() {
        return rF20K;
    }

    public void setRF20K(int rF20K) {
        this.rF20K = rF20K;
    }

    public int getRF100K() {
        return rF100K;
    }

    public void setRF100K(int rF100K) {
        this.rF100K = rF100K;
    }

    public int getT20K() {
        return t20K;
    }

    public void setT20K(int t20K) {
        this.t20K = t20K;
    }

    public int getT100K() {
        return t100K;
    }

    public void setT100K(int t100K) {
        this.t100K = t100K;
    }

    /**
     * Here the second letter is lowercase, so the bean property decapitalizes to originLH20K and
     * matches the field.
     */
    public int getOriginLH20K() {
        return originLH20K;
    }

    public void setOriginLH20K(int originLH20K) {
        this.originLH20K = originLH20K;
    }

    public int getOriginLH100K() {
        return originLH100K;
    }

    public void setOriginLH100K(int originLH100K) {
        this.originLH100K = originLH100K;
    }

    public int getOriginRH20K() {
        return originRH20K;
    }

    public void setOriginRH20K(int originRH20K) {
        this.originRH20K = originRH20K;
    }

    public int getOriginRH100K() {
        return originRH100K;
    }

    public void setOriginRH100K(int originRH100K) {
        this.originRH100K = originRH100K;
    }

    public int getOriginLF20K() {
        return originLF20K;
    }

    public void setOriginLF20K(int originLF20K) {
        this.originLF20K = originLF20K;
    }

    public int getOriginLF100K() {
        return originLF100K;
    }

    public void setOriginLF100K(int originLF100K) {
        this.originLF100K = originLF100K;
    }

    public int getOriginRF20K() {
        return originRF20K;
    }

    public void setOriginRF20K(int originRF20K) {
        this.originRF20K = originRF20K;
    }

    public int getOriginRF100K() {
        return originRF100K;
    }

    public void setOriginRF100K(int originRF100K) {
        this.originRF100K = originRF100K;
    }

    public int getOriginT20K() {
        return originT20K;
    }

    public void setOriginT20K(int originT20K) {
        this.originT20K = originT20K;
    }

    public int getOriginT100K() {
        return originT100K;
    }

    public void setOriginT100K(int originT100K) {
        this.originT100K = originT100K;
    }

    /**
     * The getter and the field share the name bodyfat, and the composition accessors below follow
     * the same one-to-one pattern with no conversion.
     */
    public int getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(int bodyfat) {
        this.bodyfat = bodyfat;
    }

    public int getBmi() {
        return bmi;
    }

    public void setBmi(int bmi) {
        this.bmi = bmi;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public int getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(int muscleMass) {
        this.muscleMass = muscleMass;
    }

    public int getBone() {
        return bone;
    }

    public void setBone(int bone) {
        this.bone = bone;
    }

    public int getLbm() {
        return lbm;
    }

    public void setLbm(int lbm) {
        this.lbm = lbm;
    }

    public int getProtein() {
        return protein;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public int getSubfat() {
        return subfat;
    }

    /**
     * The value is kept raw, so for a number sent in hundredths a raw 1234 reads as 12.34 only
     * after scaling.
     */
    public void setSubfat(int subfat) {
        this.subfat = subfat;
    }

    public int getMuscle() {
        return muscle;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(int heartIndex) {
        this.heartIndex = heartIndex;
    }

    public int getVisfat() {
        return visfat;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    /**
     * Like getLH20K, this getter yields the bean property ALd rather than aLd, and the same is
     * true of every getter in the a and b runs.
     */
    public int getALd() {
        return aLd;
    }

    public void setALd(int aLd) {
        this.aLd = aLd;
    }

    public int getALfd() {
        return aLfd;
    }

    public void setALfd(int aLfd) {
        this.aLfd = aLfd;
    }

    public int getALfr() {
        return aLfr;
    }

    public void setALfr(int aLfr) {
        this.aLfr = aLfr;
    }

    public int getALld() {
        return aLld;
    }

    public void setALld(int aLld) {
        this.aLld = aLld;
    }

    public int getALlr() {
        return aLlr;
    }

    public void setALlr(int aLlr) {
        this.aLlr = aLlr;
    }

    public int getALr() {
        return aLr;
    }

    public void setALr(int aLr) {
        this.aLr = aLr;
    }

    public int getARd() {
        return aRd;
    }

    public void setARd(int aRd) {
        this.aRd = aRd;
    }

    public int getARld() {
        return aRld;
    }

    public void setARld(int aRld) {
        this.aRld = aRld;
    }

    public int getARlr() {
        return aRlr;
    }

    public void setARlr(int aRlr) {
        this.aRlr = aRlr;
    }

    public int getARr() {
        return aRr;
    }

    public void setARr(int aRr) {
        this.aRr = aRr;
    }

    public int getBLd() {
        return bLd;
    }

    public void setBLd(int bLd) {
        this.bLd = bLd;
    }

    public int getBLfd() {
        return bLfd;
    }

    public void setBLfd(int bLfd) {
        this.bLfd = bLfd;
    }

    public int getBLfr() {
        return bLfr;
    }

    public void setBLfr(int bLfr) {
        this.bLfr = bLfr;
    }

    public int getBLld() {
        return bLld;
    }

    public void setBLld(int bLld) {
        this.bLld = bLld;
    }

    public int getBLlr() {
        return bLlr;
    }

    public void setBLlr(int bLlr) {
        this.bLlr = bLlr;
    }

    public int getBLr() {
        return bLr;
    }

    public void setBLr(int bLr) {
        this.bLr = bLr;
    }

    public int getBRd() {
        return bRd;
    }

    public void setBRd(int bRd) {
        this.bRd = bRd;
    }

    public int getBRld() {
        return bRld;
    }

    public void setBRld(int bRld) {
        this.bRld = bRld;
    }

    public int getBRlr() {
        return bRlr;
    }

    public void setBRlr(int bRlr) {
        this.bRlr = bRlr;
    }

    public int getBRr() {
        return bRr;
    }

    /**
     * setBRr closes the b run, and like every setter it returns nothing, so calls cannot be
     * chained.
     */
    public void setBRr(int bRr) {
        this.bRr = bRr;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Accepts any index, with no check against totalCount.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the count as given, and the default of 0 is not treated specially here.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Stored as given, and clone copies it along with the int fields.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Every field is a primitive, so the shallow copy from Object.clone is a full, independent
     * copy.
     */
    @Override
    public KalmanData clone() {
        try {
            return (KalmanData) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen while the class implements Cloneable, and the AssertionError
            // marks the case as impossible rather than returning null.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Joins every field as name=value in declaration order, showing the raw, unscaled numbers
        // as stored.
        return "KalmanData{userIndex=" + userIndex + ", weight=" + weight + ", heartRate=" + heartRate + ", hallState=" + hallState + ", kalmanFactor=" + kalmanFactor + ", lH20K=" + lH20K + ", lH100K=" + lH100K + ", rH20K=" + rH20K + ", rH100K=" + rH100K + ", lF20K=" + lF20K + ", lF100K=" + lF100K + ", rF20K=" + rF20K + ", rF100K=" + rF100K + ", t20K=" + t20K + ", t100K=" + t100K + ", originLH20K=" + originLH20K + ", originLH100K=" + originLH100K + ", originRH20K=" + originRH20K + ", originRH100K=" + originRH100K + ", originLF20K=" + originLF20K + ", originLF100K=" + originLF100K + ", originRF20K=" + originRF20K + ", originRF100K=" + originRF100K + ", originT20K=" + originT20K + ", originT100K=" + originT100K + ", bodyfat=" + bodyfat + ", bmi=" + bmi + ", water=" + water + ", muscleMass=" + muscleMass + ", bone=" + bone + ", lbm=" + lbm + ", protein=" + protein + ", subfat=" + subfat + ", muscle=" + muscle + ", score=" + score + ", heartIndex=" + heartIndex + ", visfat=" + visfat + ", bodyAge=" + bodyAge + ", bodyShape=" + bodyShape + ", bmr=" + bmr + ", aLd=" + aLd + ", aLfd=" + aLfd + ", aLfr=" + aLfr + ", aLld=" + aLld + ", aLlr=" + aLlr + ", aLr=" + aLr + ", aRd=" + aRd + ", aRld=" + aRld + ", aRlr=" + aRlr + ", aRr=" + aRr + ", bLd=" + bLd + ", bLfd=" + bLfd + ", bLfr=" + bLfr + ", bLld=" + bLld + ", bLlr=" + bLlr + ", bLr=" + bLr + ", bRd=" + bRd + ", bRld=" + bRld + ", bRlr=" + bRlr + ", bRr=" + bRr + ", currentIndex=" + currentIndex + ", totalCount=" + totalCount + ", timestamp=" + timestamp + "}";
    }
}
