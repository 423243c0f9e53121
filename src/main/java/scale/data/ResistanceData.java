/*
 * A plain mutable holder for one set of readings: eight doubles named by a letter pair plus 100K
 * or 20K, two more doubles t100K and t20K, ten int resistance values and an int weight. Every
 * field is public and also has a get/set pair. No method checks, converts or derives anything, so
 * each value comes back exactly as a caller stored it.
 */
package scale.data;

/**
 * Unlike FatMeasurementSetting, IndicateControl and UserInfo, this class implements neither
 * Serializable nor Parcelable. Parcel.writeValue therefore throws on it, and it cannot ride inside
 * a UserInfo parcel the way those objects do.
 */
public class ResistanceData {
    /**
     * Each of these eight doubles pairs with the field of the same prefix and the other suffix,
     * for example lF100K with lF20K. All start at 0.0, so a reading that was never set looks the
     * same as a zero reading.
     */
    public double lF100K;
    public double lF20K;
    public double lH100K;
    public double lH20K;
    public double rF100K;
    public double rF20K;
    public double rH100K;
    public double rH20K;
    /**
     * The fields are declared as 1, 10, then 2 through 9, so declaration order carries no meaning.
     * Each is an independent int that defaults to 0.
     */
    public int resistance1;
    public int resistance10;
    public int resistance2;
    public int resistance3;
    public int resistance4;
    public int resistance5;
    public int resistance6;
    public int resistance7;
    public int resistance8;
    public int resistance9;
    public double t100K;
    public double t20K;
    /**
     * This is an int, whereas UserInfo.weight is a double. Copying that value in needs an explicit
     * cast that drops the fraction, so 70.6 becomes 70.
     */
    public int weight;

    public double getLF100K() {
        return lF100K;
    }

    public void setLF100K(double lF100K) {
        this.lF100K = lF100K;
    }

    public double getLF20K() {
        return lF20K;
    }

    public void setLF20K(double lF20K) {
        this.lF20K = lF20K;
    }

    public double getLH100K() {
        return lH100K;
    }

    public void setLH100K(double lH100K) {
        this.lH100K = lH100K;
    }

    public double getLH20K() {
        return lH20K;
    }

    public void setLH20K(double lH20K) {
        this.lH20K = lH20K;
    }

    public double getRF100K() {
        return rF100K;
    }

    public void setRF100K(double rF100K) {
        this.rF100K = rF100K;
    }

    public double getRF20K() {
        return rF20K;
    }

    public void setRF20K(double rF20K) {
        this.rF20K = rF20K;
    }

    public double getRH100K() {
        return rH100K;
    }

    public void setRH100K(double rH100K) {
        this.rH100K = rH100K;
    }

    public double getRH20K() {
        return rH20K;
    }

    public void setRH20K(double rH20K) {
        this.rH20K = rH20K;
    }

    public int getResistance1() {
        return resistance1;
    }

    public void setResistance1(int resistance1) {
        this.resistance1 = resistance1;
    }

    public int getResistance10() {
        return resistance10;
    }

    public void setResistance10(int resistance10) {
        this.resistance10 = resistance10;
    }

    public int getResistance2() {
        return resistance2;
    }

    public void setResistance2(int resistance2) {
        this.resistance2 = resistance2;
    }

    public int getResistance3() {
        return resistance3;
    }

    public void setResistance3(int resistance3) {
        this.resistance3 = resistance3;
    }

    public int getResistance4() {
        return resistance4;
    }

    public void setResistance4(int resistance4) {
        this.resistance4 = resistance4;
    }

    public int getResistance5() {
        return resistance5;
    }

    public void setResistance5(int resistance5) {
        this.resistance5 = resistance5;
    }

    public int getResistance6() {
        return resistance6;
    }

    public void setResistance6(int resistance6) {
        this.resistance6 = resistance6;
    }

    public int getResistance7() {
        return resistance7;
    }

    public void setResistance7(int resistance7) {
        this.resistance7 = resistance7;
    }

    public int getResistance8() {
        return resistance8;
    }

    public void setResistance8(int resistance8) {
        this.resistance8 = resistance8;
    }

    public int getResistance9() {
        return resistance9;
    }

    public void setResistance9(int resistance9) {
        this.resistance9 = resistance9;
    }

    public double getT100K() {
        return t100K;
    }

    public void setT100K(double t100K) {
        this.t100K = t100K;
    }

    public double getT20K() {
        return t20K;
    }

    public void setT20K(double t20K) {
        this.t20K = t20K;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
