/*
 * Collects decoded ECG samples and hands them to a listener at a fixed pace. appendData decodes
 * each packet with the device's channel mode and keeps the samples as pending. Once at least 512
 * are pending, they move to readySamples. After startTimer, a Timer task waits 2 seconds and then
 * fires every timerPeriodMs. Each time it takes the next samplesPerFrame samples, starting at
 * readIndex, through nextFrame and passes them to the listener. reset empties every list and
 * replaces the timer.
 */
package app.log2;

import app.core.VPOperateManager;
import app.prefs.DeviceFeatures;

import com.evmero.protocol.listener.data.IECGDetectListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class EcgSampleBuffer {


    public static int BUFFER_LENGTH = 512;


    public static int SAMPLE_RATE = 25;


    public int samplesPerFrame;


    public int timerPeriodMs;


    public Timer timer;


    public CopyOnWriteArrayList<Integer> pendingSamples;

    // frame id of each pending sample
    public CopyOnWriteArrayList<Integer> pendingTags;


    /**
     * These lists are copy-on-write, so the timer thread can read readySamples while appendData
     * adds to it.
     */
    public CopyOnWriteArrayList<Integer> readySamples;


    public int readIndex;


    public int channelMode;

    public IECGDetectListener listener;

    public EcgSampleBuffer(IECGDetectListener listener) {
        // Both values use integer division. 512 / 25 gives 20 samples per frame and 1000 / 25
        // gives 40 ms per tick, so a 20-sample frame goes out every 40 ms.
        this.samplesPerFrame = BUFFER_LENGTH / SAMPLE_RATE;
        this.timerPeriodMs = 1000 / SAMPLE_RATE;
        this.timer = new Timer();
        this.pendingSamples = new CopyOnWriteArrayList<>();
        this.pendingTags = new CopyOnWriteArrayList<>();
        this.readySamples = new CopyOnWriteArrayList<>();
        this.readIndex = 0;
        this.channelMode = 0;
        this.listener = listener;
        this.channelMode = DeviceFeatures.getInstance(VPOperateManager.context).getEcgType();
    }

    public static int[] takeFrame(EcgSampleBuffer buffer) {
        return buffer.nextFrame();
    }

    public int parseFrameId(byte[] bytes) {
        String[] strings = ByteUtils.toHexStrings(bytes);
        // The array needs at least four strings. The fourth-last and third-last are joined and
        // read as hex, so "01" and "2C" give 300.
        return Integer.valueOf(strings[strings.length - 4] + strings[strings.length - 3], 16);
    }

    public void reset() {
        this.readIndex = 0;
        if (!this.pendingSamples.isEmpty()) {
            this.pendingSamples.clear();
        }
        if (!this.pendingTags.isEmpty()) {
            this.pendingTags.clear();
        }
        if (!this.readySamples.isEmpty()) {
            this.readySamples.clear();
        }
        resetTimer();
    }

    public void appendData(byte[] b) {
        if (this.channelMode == 0) {
            // A mode of 0 is looked up again on every packet until a nonzero one arrives.
            this.channelMode = DeviceFeatures.getInstance(VPOperateManager.context).getEcgType();
        }
        int frameId = parseFrameId(b);
        int[] decode = ValueDecoder.instance.decodeByMode(b, this.channelMode);
        for (int sample : decode) {
            this.pendingSamples.add(Integer.valueOf(sample));
            this.pendingTags.add(Integer.valueOf(frameId));
        }
        // pending samples are released for reading in blocks of 512
        if (this.pendingSamples.size() >= 512) {
            // The whole pending list moves at once, so a block can exceed 512: 500 pending plus 20
            // new samples moves 520.
            this.readySamples.addAll(this.pendingSamples);
            this.pendingSamples.clear();
            this.pendingTags.clear();
        }
    }

    public final int[] nextFrame() {
        int size = this.readySamples.size();
        int startIndex = this.readIndex;
        int endIndex = startIndex + this.samplesPerFrame;
        // Only reset empties readySamples, so readIndex keeps moving forward. The method returns
        // null until a full frame exists past readIndex.
        if (size < endIndex) {
            return null;
        }
        int[] frame = new int[this.samplesPerFrame];
        for (int idx = startIndex; idx < endIndex; idx++) {
            frame[idx - this.readIndex] = this.readySamples.get(idx).intValue();
        }
        this.readIndex = endIndex;
        return frame;
    }

    public void startTimer() {
        // Without a listener, nothing is scheduled.
        if (this.listener == null) {
            return;
        }
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                int[] data = EcgSampleBuffer.takeFrame(EcgSampleBuffer.this);
                if (data == null || data.length == 0) {
                    return;
                }
                listener.onEcgADCChange(data);
            }
        }, 2000, (long) this.timerPeriodMs);
    }

    public void restart() {
        // This only replaces the timer, so startTimer must run again before frames resume.
        resetTimer();
    }

    public void resetTimer() {
        Timer oldTimer = this.timer;
        if (oldTimer != null) {
            // Cancelling drops the scheduled frame task, and the new Timer starts with no tasks.
            oldTimer.cancel();
            this.timer = null;
        }
        this.timer = new Timer();
    }
}
