package app.model;

/**
 * ECG检测信息: the sampling frequency and the threshold the device reports when a detection starts.
 */
public class EcgDetectInfo {
    /** samples per second, 250 or 512 */
    public int frequency;
    public int threshold;

    public EcgDetectInfo() {
    }

    public EcgDetectInfo(int frequency, int threshold) {
        this.frequency = frequency;
        this.threshold = threshold;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getSampleRate() {
        return frequency;
    }

    @Override
    public String toString() {
        return "EcgDetectInfo{frequency=" + frequency +
                ", threshold=" + threshold +
                '}';
    }
}
