/*
 * Holds a blood-pressure setting: a private-mode flag and high and low values fixed at
 * construction, plus a separate enable flag that only setEnabled changes.
 */
package app.setting;

public class BpSetting {
    /**
     * Not a constructor argument, so a new instance reports isEnabled() as false until
     * setEnabled(true) is called.
     */
    public boolean enable = false;
    public boolean openPrivateModel;
    public int high;
    public int low;

    public BpSetting(boolean openPrivateModel, int high, int low) {
        this.openPrivateModel = openPrivateModel;
        this.high = high;
        this.low = low;
    }

    public int getHigh() {
        return high;
    }

    public int getLow() {
        return low;
    }

    public boolean isOpenPrivateModel() {
        return openPrivateModel;
    }

    public boolean isEnabled() {
        return enable;
    }

    public void setEnabled(boolean enable) {
        this.enable = enable;
    }

    @Override
    public String toString() {
        return "BpSetting{" +
                "isOpenPrivateModel=" + openPrivateModel +
                ", high=" + high +
                ", low=" + low +
                '}';
    }
}
