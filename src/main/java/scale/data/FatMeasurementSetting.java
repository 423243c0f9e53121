package scale.data;

/**
 * Whether a Wi-Fi scale measures body fat for the user (off = weight only), and whether that
 * switch also applies to Wi-Fi uploads (fatMeasurementMode).
 */
public class FatMeasurementSetting implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public boolean fatMeasurementOff;
    public boolean fatMeasurementMode;

    public FatMeasurementSetting() {
    }

    public FatMeasurementSetting(boolean fatMeasurementOff, boolean fatMeasurementMode) {
        this.fatMeasurementOff = fatMeasurementOff;
        this.fatMeasurementMode = fatMeasurementMode;
    }

    public boolean isFatMeasurementOff() {
        return fatMeasurementOff;
    }

    public void setFatMeasurementOff(boolean fatMeasurementOff) {
        this.fatMeasurementOff = fatMeasurementOff;
    }

    public boolean getFatMeasurementMode() {
        return fatMeasurementMode;
    }

    public void setFatMeasurementMode(boolean fatMeasurementMode) {
        this.fatMeasurementMode = fatMeasurementMode;
    }
}
