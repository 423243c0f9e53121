package app.log2;

import com.evmero.protocol.listener.data.IECGDetectListener;
import com.vp.cso.hrvreport.JNIChange;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Buffers decoded ECG samples and filters them in windows with the native library. Results go to
 * the listener in 25-sample batches on a timer.
 */
public class EcgProcessor {
    public Timer timer = new Timer(); // Timer driving batch dispatch.
    public JNIChange ecgLib;          // Native ECG processor.
    public IECGDetectListener listener; // Listener for ECG updates.
    public CopyOnWriteArrayList<Integer> rawValues = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<Integer> auxValues = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<Integer> values = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<Integer> filteredValues = new CopyOnWriteArrayList<>();
    public int readIndex = 0;        // Next index to read from the filtered buffer.

    /**
     * Creates a processor with the native JNI library and listener.
     *
     * @param jniChange JNI bridge for ECG filtering.
     * @param listener  receiver of processed ECG batches.
     */
    public EcgProcessor(JNIChange jniChange, IECGDetectListener listener) {
        this.ecgLib = jniChange;
        this.listener = listener;
    }

    /**
     * Clears buffered data and restarts the batch timer.
     */
    public void reset() {
        readIndex = 0;
        if (!rawValues.isEmpty()) rawValues.clear();
        if (!auxValues.isEmpty()) auxValues.clear();
        if (!values.isEmpty()) values.clear();
        if (!filteredValues.isEmpty()) filteredValues.clear();
        replaceTimer();
    }

    /**
     * Applies the native filter when the first window has already been processed.
     */
    public final void filterLongWindow(CopyOnWriteArrayList<Integer> values, CopyOnWriteArrayList<Integer> auxValues) {
        /**
         * Sampling rate: 250 Hz
         * Sampling window: 3000 ms
         * Sample count: 750
         */
        int sampleRate = 250;
        int windowMs = 3000;
        int sampleCount = sampleRate * windowMs / 1000;
        int[] ecg = new int[sampleCount];
        int[] accData = new int[sampleCount];
        int[] dataEcg = new int[sampleCount];
        int index = 0;
        int valuesSize = values.size();
        // Copies the newest 750 samples, oldest first, together with their matching aux values.
        for (int i = valuesSize - sampleCount; i < valuesSize; i++) {
            ecg[index] = values.get(i);
            accData[index] = auxValues.get(i);
            index++;
        }
        ecgLib.ecgFilter(ecg, accData, dataEcg, 250, 100, 30, 124,
                1.0f, dataEcg.length, 7, 4, 3);
        int size = filteredValues.size();
        int filterIndex = 0;
        // The first 250 outputs are dropped, the next 250 overwrite the last 250 already stored,
        // and the final 250 are appended. Each run redoes one second of output and adds one new
        // second.
        for (int i = sampleRate; i < dataEcg.length; i++) {
            if (filterIndex < sampleRate) {
                filteredValues.set(size - sampleRate + filterIndex, dataEcg[i]);
                filterIndex++;
            } else {
                filteredValues.add(dataEcg[i]);
            }
        }
    }

    /**
     * Entry point for raw ECG frames from the BLE stream.
     *
     * @param data raw packet bytes delivered by the device.
     */
    public void onRawData(byte[] data) {
        int[] intArray = ByteUtils.bytesToIntArray(data);
        int[] decodeData = ValueDecoder.instance.decodeByMode(data, 1);
        for (int value : decodeData) {
            rawValues.add(value);
            values.add(value);
            // Every decoded sample is paired with byte 17 of its packet, as an unsigned value.
            // Packets need at least 18 bytes.
            auxValues.add(intArray[17]);
        }
        // Filtering runs once per 250 new samples, one second at 250 Hz. rawValues only counts
        // toward that; values keeps every sample.
        if (rawValues.size() < 250) return;
        rawValues.clear();
        // The first filter run waits until 500 samples are buffered.
        if (values.size() < 500) return;
        processWindow(values, auxValues);
    }

    /**
     * Filters an initial ECG window shorter than three seconds.
     */
    public final void filterShortWindow(CopyOnWriteArrayList<Integer> values, CopyOnWriteArrayList<Integer> auxValues) {
        int[] ecg = new int[500];
        int[] accData = new int[500];
        int[] dataEcg = new int[500];
        for (int i = 0; i < ecg.length; i++) {
            ecg[i] = values.get(i);
            accData[i] = auxValues.get(i);
        }
        ecgLib.ecgFilter(ecg, accData, dataEcg, 250, 100, 30, 124, 1.0f,
                dataEcg.length, 7, 4, 3);
        for (int value : dataEcg) {
            filteredValues.add(value);
        }
    }

    /**
     * Retrieves the next 25-sample batch from the filtered buffer.
     *
     * @return array ready to emit to the listener, or {@code null} if insufficient data.
     */
    public final int[] nextBatch() {
        // Returns null until 25 unread samples exist. readIndex only moves forward, so each sample
        // is emitted once.
        if (filteredValues.size() < readIndex + 25) return null;
        int[] first20 = new int[25];
        for (int i = readIndex; i < readIndex + 25; i++) {
            first20[i - readIndex] = filteredValues.get(i);
        }
        readIndex = readIndex + 25;
        return first20;
    }

    /**
     * Schedules a repeating task that emits batches to the listener.
     */
    public void startTimer() {
        // With no listener, no task is scheduled.
        if (listener == null) return;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                int[] ints = nextBatch();
                if (ints == null || ints.length == 0) return;
                listener.onEcgADCChange(ints);
            }
        };
        // The first batch comes after 2 s, then one every 100 ms. That is 25 samples each time,
        // 250 per second, matching the 250 Hz rate.
        timer.schedule(timerTask, 2000L, 100);
    }

    /**
     * Filters the provided window when there is enough data available.
     */
    public final void processWindow(CopyOnWriteArrayList<Integer> values, CopyOnWriteArrayList<Integer> auxValues) {
        // Exactly 500 buffered samples take the short path over the first 500. Larger buffers
        // refilter the newest 750.
        if (values.size() > 500) {
            filterLongWindow(values, auxValues);
        } else {
            filterShortWindow(values, auxValues);
        }
    }

    /**
     * Restarts the timer.
     */
    public void restartTimer() {
        replaceTimer();
    }

    /**
     * Cancels the current timer (if any) and starts a fresh one.
     */
    public void replaceTimer() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again and its tasks are discarded. startTimer has
            // to be called again on the new one.
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }
}
