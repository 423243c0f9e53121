package com.qn.device.out;

/**
 * The SDK's scan and unit configuration (QNConfig): scan duration in ms (0 = until stopped),
 * whether every advertisement is reported (allowDuplicates) or only screen-on ones, the unit
 * shown (public QNUnit code), and the broadcast-scale options (advertise, mode, state, enabled =
 * background scan).
 */
public class UnitChangeEvent implements Cloneable {

    public int mode;
    public int scanDuration = 10000;
    public boolean advertise;
    public boolean allowDuplicates;
    public boolean enabled;
    public boolean onlyScreenOn;
    public int state;
    public int unit;

    public UnitChangeEvent() {
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getScanDuration() {
        return scanDuration;
    }

    public void setScanDuration(int scanDuration) {
        this.scanDuration = scanDuration;
    }

    public boolean isAdvertise() {
        return advertise;
    }

    public void setAdvertise(boolean advertise) {
        this.advertise = advertise;
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public UnitChangeEvent clone() {
        try {
            return (UnitChangeEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "UnitChangeEvent{mode=" + mode + ", scanDuration=" + scanDuration + ", advertise=" + advertise + ", allowDuplicates=" + allowDuplicates + ", enabled=" + enabled + ", onlyScreenOn=" + onlyScreenOn + ", state=" + state + ", unit=" + unit + "}";
    }

    /** The unit shown (public code). */
    public int getUnitCode() {
        return unit;
    }

    /** setScanDuration, the name the app's screens call. */
    public void h(int scanDuration) {
        setScanDuration(scanDuration);
    }
}
