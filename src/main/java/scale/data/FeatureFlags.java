/*
 * Records which capabilities a scale supports as independent boolean flags, each read through an
 * is-getter and changed through a setter. The empty constructor leaves every flag false, so a
 * feature counts as unsupported until a setter turns it on. The static ints modeOne, modeTwo and
 * counter are shared by every instance and are not final, so any code can change them.
 */
package scale.data;

public class FeatureFlags {
    public static int modeOne = 1;
    public static int modeTwo = 2;


    public boolean supportsLock;           //是否支持门锁
    public boolean supportsBmi;            //是否支持BMI
    public boolean supportsHeight;         //是否支持身高
    public boolean supportsHeartRate;      //是否支持心率
    public boolean supportsWifi;           //是否支持wifi
    public boolean supportsOta;            //是否支持ota
    /**
     * Static, so one value is shared across all FeatureFlags objects rather than kept per
     * instance.
     */
    public static int counter;
    public boolean supportsBaby;           //是否支持baby称
    public boolean supportsFat;            //是否支持体脂测量

    /**
     * Sets nothing, so every flag stays false.
     */
    public FeatureFlags() {

    }

    public boolean isSupportsLock() {
        return supportsLock;
    }

    public boolean isSupportsBmi() {
        return supportsBmi;
    }

    public boolean isSupportsHeight() {
        return supportsHeight;
    }

    public boolean isSupportsHeartRate() {
        return supportsHeartRate;
    }

    public boolean isSupportsWifi() {
        return supportsWifi;
    }

    public boolean isSupportsOta() {
        return supportsOta;
    }

    public boolean isSupportsBaby() {
        return supportsBaby;
    }


    public boolean isSupportsFat() {
        return supportsFat;
    }


    public void setSupportsLock(boolean supportsLock) {
        this.supportsLock = supportsLock;
    }

    public void setSupportsBmi(boolean supportsBmi) {
        this.supportsBmi = supportsBmi;
    }

    public void setSupportsHeight(boolean supportsHeight) {
        this.supportsHeight = supportsHeight;
    }

    public void setSupportsHeartRate(boolean supportsHeartRate) {
        this.supportsHeartRate = supportsHeartRate;
    }

    public void setSupportsWifi(boolean supportsWifi) {
        this.supportsWifi = supportsWifi;
    }

    public void setSupportsOta(boolean supportsOta) {
        this.supportsOta = supportsOta;
    }

    public void setSupportsBaby(boolean supportsBaby) {
        this.supportsBaby = supportsBaby;
    }

    public void setSupportsFat(boolean supportsFat) {
        this.supportsFat = supportsFat;
    }
}
