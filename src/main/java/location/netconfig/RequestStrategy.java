package location.netconfig;

/**
 * How often the network locator asks: every interval ms (indoors more often), every
 * lowPowerInterval ms to save power, not at all while paused, and only when no other fix comes
 * (on demand) while saving power. Special mode is the server's sign that it can't place the
 * device; the locator then asks at the low-power pace.
 */
public class RequestStrategy {

    public final boolean indoor;
    public long interval;
    public long lowPowerInterval = 60000L;
    public boolean paused;
    public boolean lowPower;
    public boolean specialMode;

    public RequestStrategy(boolean indoor) {
        this.indoor = indoor;
        this.interval = indoor ? 5000L : 10000L;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public void setSpecialMode(boolean specialMode) {
        this.specialMode = specialMode;
    }

    public boolean isOnDemand() {
        return lowPower;
    }

    public long getInterval() {
        if (paused) {
            return Long.MAX_VALUE;
        }
        return lowPower || specialMode ? lowPowerInterval : interval;
    }
}
