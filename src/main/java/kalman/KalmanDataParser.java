package kalman;

import java.io.ByteArrayOutputStream;
import java.util.Collection;

/**
 * Reassembles a VA scale's compressed measurement. Each packet is
 * {@code [cmd, length, count, index, payload..., checksum]} for a live measurement (0xB1) and
 * {@code [cmd, length, total, current, x, x, hash, payload..., checksum]} for a stored one (0xB4);
 * the payloads, in packet order, form one record:
 *
 * <pre>
 *  stored only: current record (1), record count (1), time (4, scale seconds, low byte first)
 *  user index (1), weight (2, raw), heart rate (1), hall state (1), Kalman factor (1),
 *  resistances LH20 LH100 RH20 RH100 LF20 LF100 RF20 RF100 T20 T100 (2 each, 0.1 ohm),
 *  the same ten before correction (origin, 2 each),
 *  body fat, BMI, water, muscle mass, bone, lean mass, protein, subcutaneous fat, muscle rate,
 *  score, heart index (2 each, tenths or hundredths as the decoder reads them),
 *  visceral fat (1), body age (1), body shape (1), BMR (2),
 *  segment values aLd aLfd aLfr aLld aLlr aLr aRd aRld aRlr aRr bLd ... bRr (2 each).
 * </pre>
 *
 * Two-byte numbers are high byte first. Null when the payload is shorter than the live part
 * needs (the segment values may be missing; they read as 0).
 */
public final class KalmanDataParser {

    /** Bytes needed up to and including BMR. */
    private static final int MIN_MEASURE = 1 + 2 + 1 + 1 + 1 + 40 + 22 + 3 + 2;

    private KalmanDataParser() {
    }

    public static KalmanData parseMeasureData(Collection<byte[]> packets) {
        byte[] p = join(packets, 4);
        return p.length < MIN_MEASURE ? null : read(p, 0, new KalmanData());
    }

    public static KalmanData parseStorageData(Collection<byte[]> packets) {
        byte[] p = join(packets, 7);
        if (p.length < 6 + MIN_MEASURE) {
            return null;
        }
        KalmanData d = new KalmanData();
        d.currentIndex = p[0] & 0xFF;
        d.totalCount = p[1] & 0xFF;
        d.timestamp = (p[2] & 0xFFL) | ((p[3] & 0xFFL) << 8) | ((p[4] & 0xFFL) << 16) | ((p[5] & 0xFFL) << 24);
        return read(p, 6, d);
    }

    private static byte[] join(Collection<byte[]> packets, int headerLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (packets != null) {
            for (byte[] b : packets) {
                if (b != null && b.length > headerLength + 1) {
                    out.write(b, headerLength, b.length - headerLength - 1);
                }
            }
        }
        return out.toByteArray();
    }

    private static final class Reader {
        final byte[] b;
        int i;

        Reader(byte[] b, int i) {
            this.b = b;
            this.i = i;
        }

        int u8() {
            return i < b.length ? b[i++] & 0xFF : 0;
        }

        int u16() {
            return (u8() << 8) | u8();
        }
    }

    private static KalmanData read(byte[] p, int start, KalmanData d) {
        Reader r = new Reader(p, start);
        d.userIndex = r.u8();
        d.weight = r.u16();
        d.heartRate = r.u8();
        d.hallState = r.u8();
        d.kalmanFactor = r.u8();
        d.lH20K = r.u16();
        d.lH100K = r.u16();
        d.rH20K = r.u16();
        d.rH100K = r.u16();
        d.lF20K = r.u16();
        d.lF100K = r.u16();
        d.rF20K = r.u16();
        d.rF100K = r.u16();
        d.t20K = r.u16();
        d.t100K = r.u16();
        d.originLH20K = r.u16();
        d.originLH100K = r.u16();
        d.originRH20K = r.u16();
        d.originRH100K = r.u16();
        d.originLF20K = r.u16();
        d.originLF100K = r.u16();
        d.originRF20K = r.u16();
        d.originRF100K = r.u16();
        d.originT20K = r.u16();
        d.originT100K = r.u16();
        d.bodyfat = r.u16();
        d.bmi = r.u16();
        d.water = r.u16();
        d.muscleMass = r.u16();
        d.bone = r.u16();
        d.lbm = r.u16();
        d.protein = r.u16();
        d.subfat = r.u16();
        d.muscle = r.u16();
        d.score = r.u16();
        d.heartIndex = r.u16();
        d.visfat = r.u8();
        d.bodyAge = r.u8();
        d.bodyShape = r.u8();
        d.bmr = r.u16();
        d.aLd = r.u16();
        d.aLfd = r.u16();
        d.aLfr = r.u16();
        d.aLld = r.u16();
        d.aLlr = r.u16();
        d.aLr = r.u16();
        d.aRd = r.u16();
        d.aRld = r.u16();
        d.aRlr = r.u16();
        d.aRr = r.u16();
        d.bLd = r.u16();
        d.bLfd = r.u16();
        d.bLfr = r.u16();
        d.bLld = r.u16();
        d.bLlr = r.u16();
        d.bLr = r.u16();
        d.bRd = r.u16();
        d.bRld = r.u16();
        d.bRlr = r.u16();
        d.bRr = r.u16();
        return d;
    }
}
