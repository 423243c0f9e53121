/*
 * Shared base for scale decoders. It holds the device, the user and the measurement callback, plus
 * helpers that turn raw protocol bytes into numbers and pack them into BleScaleData records.
 * device/deviceInfo and user/userInfo/scaleUser are aliases that the constructor and the setters
 * keep pointing at the same objects, so reassign them only through setDevice and setUser. The byte
 * helpers delegate to ByteUtils and bit-swap each byte when the device reports isBitSwapped.
 * setMeasureState reports only real state changes to the callback.
 */
package scale.protocol;

import android.os.Handler;
import android.os.Looper;

import ble.scan.ScanDevice;

import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.decoder.MeasureCallback;
import com.dravanex.scale.model.BleScaleData;

import codec.ByteUtils;

import java.util.Date;

import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;

public abstract class BaseScaleDecoder implements Decoder {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 1, so a first setMeasureState(1) does not reach the callback.
     */
    public int measureState = 1;
    public int unitCode;
    public int sampleCount;
    public DeviceInfo device;
    public UserInfo user;
    public MeasureCallback callback;
    /** The same object as device (the name several decoders use). */
    public DeviceInfo deviceInfo;
    /** The same object as user (the names several decoders use). */
    public UserInfo userInfo;
    public UserInfo scaleUser;

    /**
     * All alias fields receive the same references here, so subclasses may read any of the names.
     */
    public BaseScaleDecoder(DeviceInfo device, UserInfo user, MeasureCallback callback) {
        this.device = device;
        this.user = user;
        this.callback = callback;
        this.deviceInfo = device;
        this.userInfo = user;
        this.scaleUser = user;
    }

    /** Two bytes, high first, unsigned. */
    public int combineBytesInt(byte high, byte low) {
        return ByteUtils.combineBytesInt(high, low);
    }

    /** Two bytes, high first, unsigned, times ratio. */
    public double combineBytesDouble(byte high, byte low, double ratio) {
        return ByteUtils.combineBytesDouble(high, low, ratio);
    }

    /** Two bytes, high first, unsigned, times ratio. */
    public double combineBytesScaled(byte high, byte low, double ratio) {
        // Same computation as combineBytesDouble.
        return ByteUtils.combineBytesDouble(high, low, ratio);
    }

    /** raw * ratio, scaled down by tens while above 300 (see arithmeticLeft). */
    public double computeScaledProduct(int raw, double ratio) {
        return arithmeticLeft(raw, ratio);
    }

    /** raw / divisor, scaled down by tens while above 300 (see arithmeticRight). */
    public double computeScaledDivide(int raw, double divisor) {
        return arithmeticRight(raw, divisor);
    }

    /** One resistance byte in the device's bit order (see adjustResistance2). */
    public int adjustResistance(int origin) {
        return adjustResistance2(origin);
    }

    /** The eight-electrode scale data; see createScaleDataWithResistances. */
    public BleScaleData createEightScaleData(double weightCode, Date measureDate, boolean hasMeasured,
                                             double lh20, double lh100, double rh20, double rh100,
                                             double lf20, double lf100, double rf20, double rf100,
                                             double t20, double t100, double olh20, double olh100,
                                             double orh20, double orh100, double olf20, double olf100,
                                             double orf20, double orf100, double ot20, double ot100) {
        // Passes every argument through in the same order.
        return createScaleDataWithResistances(weightCode, measureDate, hasMeasured, lh20, lh100, rh20, rh100,
                lf20, lf100, rf20, rf100, t20, t100, olh20, olh100, orh20, orh100, olf20, olf100,
                orf20, orf100, ot20, ot100);
    }

    public ScaleMeasuredBean createMeasureResult(BleScaleData bleData, UserInfo userInfo) {
        ScaleMeasuredBean result = new ScaleMeasuredBean();
        result.setScaleData(bleData);
        result.setUser(userInfo);
        return result;
    }

    /**
     * The same two resistances are stored as both the raw and the true values. MAC and method come
     * from device, so device must be set before calling.
     */
    public BleScaleData createScaleData(double weightCode, Date measureDate, int resistance1, int resistance2, boolean hasMeasured) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(hasMeasured);
        scaleData.setWeight(weightCode);
        scaleData.setMeasureTime(measureDate);
        scaleData.setResistance50(resistance1);
        scaleData.setResistance500(resistance2);
        scaleData.setTrueResistance50(resistance1);
        scaleData.setTrueResistance500(resistance2);
        scaleData.setMac(device.getMac());
        scaleData.setMethod(device.getMethod());
        return scaleData;
    }

    public BleScaleData createScaleDataWithResistances(double weightCode, Date measureDate, boolean hasMeasured,
                                                          double lh20, double lh100, double rh20, double rh100,
                                                          double lf20, double lf100, double rf20, double rf100,
                                                          double t20, double t100, double olh20, double olh100,
                                                          double orh20, double orh100, double olf20, double olf100,
                                                          double orf20, double orf100, double ot20, double ot100) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(hasMeasured);
        scaleData.setWeight(weightCode);
        scaleData.setMeasureTime(measureDate);
        scaleData.setMac(device.getMac());
        // The method is fixed at 7 here, unlike createScaleData, which copies device.getMethod().
        scaleData.setMethod(7);

        // Left plus right foot values are summed first and then truncated, e.g. 250.6 + 249.7 =
        // 500.3 gives 500.
        int r20 = (int) (lf20 + rf20);
        int r100 = (int) (lf100 + rf100);

        // Fall back to the original foot resistances when the corrected ones are missing
        if (r20 <= 0) {
            r20 = (int) (olf20 + orf20);
        }
        // Each frequency falls back on its own, so r20 may come from corrected values while r100
        // comes from the originals.
        if (r100 <= 0) {
            r100 = (int) (olf100 + orf100);
        }

        scaleData.setResistance50(r20);
        scaleData.setResistance500(r100);
        scaleData.setTrueResistance50(r20);
        scaleData.setTrueResistance500(r100);

        scaleData.setResistanceLH20(lh20);
        scaleData.setResistanceLH100(lh100);
        scaleData.setResistanceLF20(lf20);
        scaleData.setResistanceLF100(lf100);
        scaleData.setResistanceRH20(rh20);
        scaleData.setResistanceRH100(rh100);
        scaleData.setResistanceRF20(rf20);
        scaleData.setResistanceRF100(rf100);
        scaleData.setResistanceT20(t20);
        scaleData.setResistanceT100(t100);
        scaleData.setOriginResistanceLH20(olh20);
        scaleData.setOriginResistanceRH20(orh20);
        scaleData.setOriginResistanceLF20(olf20);
        scaleData.setOriginResistanceRF20(orf20);
        scaleData.setOriginResistanceT20(ot20);
        scaleData.setOriginResistanceLH100(olh100);
        scaleData.setOriginResistanceRH100(orh100);
        scaleData.setOriginResistanceLF100(olf100);
        scaleData.setOriginResistanceRF100(orf100);
        scaleData.setOriginResistanceT100(ot100);
        // The ten original values are ordered LH, RH, LF, RF, T at 20, then the same five at 100.
        scaleData.setOriginResistances(
                joinResistances(olh20, orh20, olf20, orf20, ot20, olh100, orh100, olf100, orf100, ot100));

        return scaleData;
    }

    /**
     * Builds the same ten-value layout but from the corrected resistances, overwriting any origin
     * string set earlier.
     */
    public void formatOriginResistances(BleScaleData scaleData) {
        scaleData.setOriginResistances(
                scaleData.getResistanceLH20() + "," + scaleData.getResistanceRH20() + ","
                        + scaleData.getResistanceLF20() + "," + scaleData.getResistanceRF20() + ","
                        + scaleData.getResistanceT20() + "," + scaleData.getResistanceLH100() + ","
                        + scaleData.getResistanceRH100() + "," + scaleData.getResistanceLF100() + ","
                        + scaleData.getResistanceRF100() + "," + scaleData.getResistanceT100());
    }

    @Override
    public void decodeBroadcastData(ScanDevice scanDevice) {
        // BroadcastHandler.handleBroadcast has an empty body, so broadcast data is decoded only if
        // a subclass overrides this.
        BroadcastHandler.handleBroadcast(this, scanDevice);
    }

    public void setMeasureState(int state) {
        // Repeated states are ignored, so the callback sees each transition once.
        if (measureState == state) {
            return;
        }
        measureState = state;
        // With no callback the state is still recorded; only the notification is skipped.
        if (callback != null) {
            callback.onMeasureStateChange(measureState);
        }
    }

    public String joinResistances(double r0, double r1, double r2, double r3, double r4, double r5, double r6, double r7, double r8, double r9) {
        // Doubles print through Java's default conversion, so 500 appears as "500.0".
        return r0 + "," + r1 + "," + r2 + "," + r3 + "," + r4 + "," + r5 + "," + r6 + "," + r7 + "," + r8 + "," + r9;
    }

    public double arithmeticRight(int x, double y) {
        // Divides by ten until the value is 300 or less, e.g. 52000 / 10 = 5200, then 520, then
        // 52.0; results at or below 300, including negatives, are left as they are.
        double result = x / y;
        while (result > 300) {
            result /= 10;
        }
        return result;
    }

    public double arithmeticLeft(int x, double y) {
        // Same reduction after multiplying, e.g. 1234 * 0.5 = 617, which becomes 61.7.
        double result = x * y;
        while (result > 300) {
            result /= 10;
        }
        return result;
    }

    public double decodeDouble(byte b1, byte b2, double n) {
        // Each byte is bit-adjusted before combining; the cast back to byte keeps the low eight
        // bits of the adjusted value.
        return ByteUtils.bytesToDouble((byte) adjustResistance2(b1), (byte) adjustResistance2(b2), n);
    }

    public int decodeInt(byte b1, byte b2) {
        return ByteUtils.bytesToInt((byte) adjustResistance2(b1), (byte) adjustResistance2(b2));
    }

    public int adjustResistance2(int origin) {
        // When swapped, ByteUtils.swapBits is applied with positions 3 and 5 first, then with 0
        // and 4 on that result; otherwise the value is returned unchanged.
        return device.isBitSwapped() ? ByteUtils.swapBits(0, 4, ByteUtils.swapBits(3, 5, origin)) : origin;
    }

    /**
     * Keeps device and deviceInfo pointing at the same object.
     */
    public void setDevice(DeviceInfo device) {
        this.device = device;
        this.deviceInfo = device;
    }

    public void setUser(UserInfo user) {
        this.user = user;
        this.userInfo = user;
        this.scaleUser = user;
    }
}
