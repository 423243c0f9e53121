/*
 * Decodes advertisement packets from a scale that pairs one-to-one with this phone, advertising
 * back in reply, and reports live weights, stable results and batches of stored records.
 * decodeData parses the packet and checks the scale-reported MAC suffix against the phone's own.
 * It then updates unit and sample info and restarts the reply advertisement, and only after that
 * decodes the weight. Stored records build up in storedRecords until a packet's data total is 1;
 * then their times may be shifted and the list is flushed to the callback. A static main-thread
 * Handler runs pollingTask every 3 seconds and runs keepAliveTask 2 seconds after each stored
 * packet.
 */
package decode.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.decoder.AdvertiseStatusCallback;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.decoder.broadcast.BroadcastManagerCallbacks;

import app.broadcast.BroadcastAdvertiser;
import bluetooth.BluetoothHelper;
import codec.MacProvider;
import log.tag.BroadcastLog;
import scale.data.BleConfig;
import scale.data.BroadcastPacket;
import scale.data.DeviceInfo;
import scale.data.ScaleInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.protocol.BaseScaleDecoder;
import scale.settings.ScaleInfoListenerRegistry;
import scale.settings.ScaleSessionRegistry;
import scale.unit.UnitConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BroadcastQs1Decoder extends BaseScaleDecoder implements AdvertiseStatusCallback {

    /**
     * Static, so every instance shares it: a serial reported by one decoder suppresses the same
     * serial in another.
     */
    public static int lastSerial = -1;

    /**
     * Holds stored-data results until flushStoredData hands them over; iteration in the helpers
     * below works on a snapshot of the list.
     */
    public final CopyOnWriteArrayList<ScaleMeasuredBean> storedRecords = new CopyOnWriteArrayList<>();
    public Context context;
    /**
     * Data index of the last stored packet accepted; it starts at 0, and index 0 is rejected
     * anyway.
     */
    public int lastDataCount;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Main-looper handler shared by all instances, so each instance has to remove only its own
     * runnables.
     */
    public static Handler handler3 = new Handler(Looper.getMainLooper());

    /**
     * Set on the first packet that counts as paired and cleared when a packet names another phone;
     * onDeviceConnected fires only on the false-to-true change.
     */
    public boolean connected = false;

    public ScaleInfo scaleInfo;

    public BroadcastManagerCallbacks callbacks;

    public BroadcastQs1Decoder(Context context, DeviceInfo deviceInfo, UserInfo userInfo, MeasureCallback callback, BroadcastManagerCallbacks callbacks) {
        super(deviceInfo, userInfo, callback);

        this.context = context;

        scaleInfo = new ScaleInfo();
        scaleInfo.setBatteryLevel(deviceInfo.getBatteryLevel());

        this.callbacks = callbacks;

        // Polling starts 3 seconds after construction and repeats until the scale reports this
        // phone's suffix or the decoder is destroyed.
        handler3.postDelayed(pollingTask, 3000);
    }

    public static Handler getHandler(){
        return handler3;
    }

    @Override
    public void doOnDestroy() {
        BroadcastLog.logWarning("BroadcastQS1DecoderImpl doOnDestroy");
        // Both tasks are removed before the flush, so neither forces another advertiser restart
        // after destroy.
        handler3.removeCallbacks(pollingTask);
        handler3.removeCallbacks(keepAliveTask);
        flushStoredData();
    }

    /**
     * Forces an advertiser restart and reposts itself, so it keeps running every 3 seconds until
     * removeCallbacks cancels it.
     */
    public Runnable pollingTask = new Runnable() {
        @Override
        public void run() {
            BroadcastAdvertiser.instanceWith(BroadcastQs1Decoder.this).setForceRestart(true);
            handler3.postDelayed(this, 3000);
        }
    };

    /**
     * One-shot: unlike pollingTask it does not repost itself.
     */
    public Runnable keepAliveTask = new Runnable() {
        @Override
        public void run() {
            BroadcastAdvertiser.instanceWith(BroadcastQs1Decoder.this).setForceRestart(true);
        }
    };


    @Override
    public void decodeData(UUID uuid, byte[] bytes) {
        // A null result means the bytes did not parse, and the packet is ignored.
        BroadcastPacket broadcastPacket = BroadcastPacket.parse(bytes, 0x7C);

        if (broadcastPacket == null) {
            return;
        }

        String phoneMac = MacProvider.getMacAddress(context);
        // The split must yield six parts for the indexing below.
        String[] macs = phoneMac.split(":");
        // Last three bytes of the phone MAC, reversed, as reported by the scale
        final String matchMac = macs[5] + macs[4] + macs[3];
        BroadcastLog.logVerbose("scaleMac=" + broadcastPacket.getScaleMac() + ",matchMac=" + matchMac + ",phoneMac=" + Arrays.toString(macs));

        // When this phone can advertise, the packet counts as paired if its MAC field is FFFFFF or
        // this phone's suffix.
        if (BluetoothHelper.isAdvertiseSupported(context)) {
            if (broadcastPacket.getScaleMac().equals(matchMac) || broadcastPacket.getScaleMac().equals("FFFFFF")) {
                if (!connected) {
                    callbacks.onDeviceConnected();
                    connected = true;
                }
                BroadcastLog.logVerbose("\u4e00\u5bf9\u4e00\u5df2\u8fde\u63a5");
            }

            // The scale is paired with another phone: stop decoding
            if (!broadcastPacket.getScaleMac().equals("FFFFFF") && !broadcastPacket.getScaleMac().equals(matchMac)) {
                BroadcastLog.logWarning("\u4e00\u5bf9\u4e00\u5df2\u88ab\u5176\u4ed6\u8bbe\u5907\u8fde\u63a5");
                // Every such packet fires onDeviceDisconnected again and returns before any unit
                // or advertising update.
                connected = false;
                callbacks.onDeviceDisconnected();
                return;
            }
        } else {
            // Without advertising support, every parsed packet counts as paired.
            if (!connected) {
                callbacks.onDeviceConnected();
                connected = true;
            }
            BroadcastLog.logWarning("\u9ad8\u4e8e5.0\u7684Android\u7cfb\u7edf\u4f46\u662f\u65e0\u6cd5\u53d1\u9001\u5e7f\u64ad\u7684\u624b\u673a\u4e00\u5bf9\u4e00\u76f4\u63a5\u8fde\u63a5");
        }

        // Only an exact suffix match stops polling; FFFFFF keeps it running.
        if (broadcastPacket.getScaleMac().equals(matchMac)) {
            handler3.removeCallbacks(pollingTask);
        }


        boolean isSteady = broadcastPacket.isSteady();
        int unitType = broadcastPacket.getUnitType();

        // The inherited unitCode and sampleCount are copied into scaleInfo before the listener
        // check, so a unit-change notification carries them.
        unitCode = broadcastPacket.getUnitCode();
        scaleInfo.setUnitCode(unitCode);

        sampleCount = broadcastPacket.getSampleCount();
        scaleInfo.setSampleCount(sampleCount);

        RealScaleInfoListener listener = ScaleInfoListenerRegistry
                .getInstance()
                .getListener();

        // The unit mapping depends on the packet's unit version, and the listener hears only
        // changes.
        if (listener != null && scaleInfo != null && (scaleInfo.getUnit() != UnitConverter.fromScaleUnitVersioned(unitType,broadcastPacket.getUnitVersion()))) {
            scaleInfo.setUnit(UnitConverter.fromScaleUnitVersioned(unitType,broadcastPacket.getUnitVersion()));
            listener.onScaleInfo(scaleInfo);
        }

        // The reply carries the session's configured weight unit, converted with the same unit
        // version, plus this packet's steady flag, stored flag and data index.
        final BleConfig bleConfig = ScaleSessionRegistry.getInstance().getSession();

        BroadcastAdvertiser.instanceWith(this).startAdvertiseQs1(context, deviceInfo.getMac(), deviceInfo.getModelId(),
                UnitConverter.toScaleUnitVersioned(bleConfig.getWeightUnit(),broadcastPacket.getUnitVersion()),broadcastPacket.isSteady(),broadcastPacket.isStoredData(),broadcastPacket.getDataIndex());

        if (!connected) {
            return;
        }

        double weight = broadcastPacket.getWeight();


        if (broadcastPacket.isStoredData()) {
            BroadcastLog.logVerbose("\u5f53\u524d\u6570\u636e\uff1a" + broadcastPacket.getDataIndex() + ",\u603b\u6570\u636e:" + broadcastPacket.getDataTotal());

            // Restarting the countdown means the advertiser is forced to restart 2 seconds after
            // the latest stored packet, unless the final packet cancels it.
            handler3.removeCallbacks(keepAliveTask);
            handler3.postDelayed(keepAliveTask, 2000);

            int dataCount = broadcastPacket.getDataIndex();

            // Skip repeated or empty stored-data packets
            if (lastDataCount == dataCount || dataCount == 0) {
                return;
            }

            lastDataCount = dataCount;

            Date measureTime = broadcastPacket.getMeasureTime();
            int impedance = broadcastPacket.getResistance();


            // Stored records keep the scale's own measure time and resistance instead of the phone
            // clock.
            ScaleMeasuredBean result = createMeasureResult(createScaleData(weight, measureTime, impedance, 0, false), userInfo);

            storedRecords.add(result);

            if (broadcastPacket.getDataTotal() == 1) {
                Date currentTime = new Date();
                long currentTimeLong = currentTime.getTime();
                long latestMeasureTime = latestMeasureTime();

                // Positive when the newest stored time is ahead of the phone.
                long diffTime = latestMeasureTime - currentTimeLong;

                BroadcastLog.logVerbose("maxTime=" + dateFormat.format(new Date(latestMeasureTime)) + ",diffTime=" + diffTime);

                // Stored times more than one minute ahead of the phone are corrected
                if (diffTime > 1 * 60 * 1000) {
                    // For example, if the newest record is 300000 ms ahead, every record moves
                    // back 300000 ms and the newest one lands on the phone's current time.
                    adjustMeasureTimes(diffTime);
                }

                // The batch is delivered before keepAliveTask is cancelled, and the list is empty
                // again afterwards.
                flushStoredData();

                handler3.removeCallbacks(keepAliveTask);
            }

        } else {
            // Live packets are deduplicated through the static lastSerial, not through the per-MAC
            // map the other decoders use.
            if (isSteady) {
                int newSerial = broadcastPacket.getSerialNumber();
                if (lastSerial == newSerial) {
                    return;
                }

                lastSerial = newSerial;

                int imp = broadcastPacket.getResistance();
                int r50 = 0;
                boolean isHeavyMode = false;

                // State 7 is set before the result is built, and state 9 after both callbacks.
                setMeasureState(7);

                ScaleMeasuredBean result = createMeasureResult(createScaleData(weight, Calendar.getInstance().getTime(), imp, r50, isHeavyMode), userInfo);

                callback.getStableWeightData(weight, 0);
                callback.onGetData(result, deviceInfo);

                setMeasureState(9);
            } else {
                callback.onGetRealTimeWeight(weight, 0);

                setMeasureState(6);
            }
        }
    }

    /**
     * Returns the latest measure time among the stored records.
     */
    public final long latestMeasureTime() {
        // Returns 0 for an empty list; the caller then gets a negative difference and adjusts
        // nothing.
        long maxTime = 0;
        for (ScaleMeasuredBean bean : storedRecords) {
            final long measureTime = bean.getScaleData().getMeasureTime().getTime();
            if (measureTime > maxTime) {
                maxTime = measureTime;
            }
        }
        return maxTime;
    }

    /**
     * Each record gets a new Date shifted back by diffTime rather than having its existing Date
     * changed in place.
     */
    public final void adjustMeasureTimes(long diffTime) {
        for (ScaleMeasuredBean bean : storedRecords) {
            final long measureTime = bean.getScaleData().getMeasureTime().getTime();
            bean.getScaleData().setMeasureTime(new Date(measureTime - diffTime));
        }
    }

    /**
     * The records are copied and the list cleared before the callback, so the callback owns its
     * list and later records start a fresh batch.
     */
    public final void flushStoredData() {
        if (storedRecords.size() > 0) {
            BroadcastLog.logWarning("\u5f85\u53d1\u9001\u7684\u5b58\u50a8\u6570\u636e " + storedRecords.size() + "\u6761");
            List<ScaleMeasuredBean> data = new ArrayList<>(storedRecords);
            storedRecords.clear();
            callback.onGetStoreData(data);
        } else {
            BroadcastLog.logWarning("\u6ca1\u6709\u5f85\u53d1\u9001\u7684\u5b58\u50a8\u6570\u636e");
        }
    }

    @Override
    public void onStartSuccess() {

    }

    @Override
    public void onStartFailure() {

    }
}
