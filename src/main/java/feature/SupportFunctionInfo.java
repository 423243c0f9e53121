/*
 * Holds four independent capability flags in a serializable object, each with a plain getter and
 * setter; a new instance reports every feature as unsupported until a setter turns it on.
 */
package feature;

public class SupportFunctionInfo implements java.io.Serializable {
    public boolean babyModeSupported;
    public boolean targetSupported;
    public boolean supportPregnantMode;
    /**
     * Kept apart from targetSupported: setting one of the two leaves the other unchanged.
     */
    public boolean supportWeightTarget;

    public boolean isBabyModeSupported() {
        return babyModeSupported;
    }

    public void setBabyModeSupported(boolean babyModeSupported) {
        this.babyModeSupported = babyModeSupported;
    }

    public boolean isTargetSupported() {
        return targetSupported;
    }

    public void setTargetSupported(boolean targetSupported) {
        this.targetSupported = targetSupported;
    }

    public boolean isSupportPregnantMode() {
        return supportPregnantMode;
    }

    public void setSupportPregnantMode(boolean supportPregnantMode) {
        this.supportPregnantMode = supportPregnantMode;
    }

    public boolean isSupportWeightTarget() {
        return supportWeightTarget;
    }

    public void setSupportWeightTarget(boolean supportWeightTarget) {
        this.supportWeightTarget = supportWeightTarget;
    }
}
