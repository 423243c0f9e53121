/*
 * Holds one ECG state frame as plain public fields. The no-argument constructor leaves every
 * number at 0 and deviceState null. The full constructor takes the values in declared field order,
 * which follows the frame's byte order. Only state, deviceState, heartRate, hrv, qt and progress
 * have getters; the other fields are read directly or through toString.
 */
package app.model;

import com.evmero.protocol.model.enums.EDeviceStatus;

/**
 * ECG检测状态: one state frame of a running detection.
 * Bytes 1-3 are the frame type, the lead state (1: the leads are touched) and the phase; byte 4 the
 * device state; 5-7 heart rate, HRV and QT; 8-13 further values; 14-15 the progress; 19 the power.
 */
public class EcgDetectState {
    public int type;
    public int state;
    public int phase;
    public EDeviceStatus deviceState;
    public int heartRate;
    public int hrv;
    public int qt;
    public int value8;
    public int value9;
    public int value10;
    public int value11;
    public int value12;
    public int value13;
    public int progress;
    public int power;

    public EcgDetectState() {
    }

    /**
     * Every parameter except deviceState is an int, so arguments passed in the wrong order still
     * compile. Keep the order of the field declarations.
     */
    public EcgDetectState(int type, int state, int phase, EDeviceStatus deviceState, int heartRate, int hrv, int qt, int value8, int value9, int value10, int value11, int value12, int value13, int progress, int power) {
        this.type = type;
        this.state = state;
        this.phase = phase;
        this.deviceState = deviceState;
        this.heartRate = heartRate;
        this.hrv = hrv;
        this.qt = qt;
        this.value8 = value8;
        this.value9 = value9;
        this.value10 = value10;
        this.value11 = value11;
        this.value12 = value12;
        this.value13 = value13;
        this.progress = progress;
        this.power = power;
    }

    public int getState() {
        return state;
    }

    public EDeviceStatus getDeviceState() {
        return deviceState;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getHrv() {
        return hrv;
    }

    public int getQt() {
        return qt;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        // Lists every field, including those without a getter.
        return "EcgDetectState{type=" + type +
                ", state=" + state +
                ", phase=" + phase +
                ", deviceState=" + deviceState +
                ", heartRate=" + heartRate +
                ", hrv=" + hrv +
                ", qt=" + qt +
                ", value8=" + value8 +
                ", value9=" + value9 +
                ", value10=" + value10 +
                ", value11=" + value11 +
                ", value12=" + value12 +
                ", value13=" + value13 +
                ", progress=" + progress +
                ", power=" + power +
                '}';
    }
}
