/*
 * Builds two FlatBuffers payloads from one reused 5120-byte builder. The first is an upload record
 * carrying a signature, optional extra bytes and one typed entry per Payload. The second is a
 * device-information header filled from DeviceInfoHolder. Each method resets the builder with
 * begin before writing and returns the finished bytes, or null when there is nothing to send or
 * encoding fails.
 */
package app.location.builder;

import com.amap.location.support.bean.wifi.AmapWifi;

import app.device6.DeviceInfoHolder;
import app.device6.HeaderWriter;
import app.log.LogHelper;
import payload.Payload;
import schema.UploadEntry;
import schema.UploadRecord;

import java.util.List;

public class UploadBuilder extends BaseBuilder {

    public byte[] buildUpload(byte[] signature, byte[] extra, List<? extends Payload> data) {
        // A null list gives null without touching the builder.
        if (data == null) {
            return null;
        }

        byte[] result = null;
        try {
            int size = data.size();
            // An empty list or a missing signature also leaves the result null. begin runs only
            // when a record will really be built.
            if (size > 0 && signature != null) {
                begin();
                int sign = UploadRecord.encodeSignature(builder, signature);

                int[] uploadEntries = new int[size];
                for (int i = 0; i < size; i++) {
                    final Payload uploadData = data.get(i);
                    // Each payload's bytes are written first, and the entry refers to them by
                    // offset, tagged with the payload type narrowed to one byte.
                    int offset = UploadEntry.encodeEntryId(builder, uploadData.getData());
                    uploadEntries[i] = UploadEntry.encode(builder, (byte)uploadData.getType(), offset);
                }

                int entries = UploadRecord.encodeEntries(builder, uploadEntries);

                // With no extra bytes, 0 is passed to encodeUpload in place of an offset.
                int extraOffset = 0;
                if (extra != null) {
                    extraOffset = UploadRecord.encodeExtra(builder, extra);
                }

                // The record is written last, after the signature, extra and entry vector whose
                // offsets it refers to.
                int offset = UploadRecord.encodeUpload(builder, sign, extraOffset, entries);
                builder.finish(offset);
                result = builder.sizedByteArray();
            }
        } catch (Throwable e) {
            LogHelper.errorThrowable("UploadBufferBuilder", e);
        }

        return result;
    }

    public byte[] buildDeviceInfo() {
        byte[] result = null;

        begin();
        try {
            // Every string is written before the header that refers to them.
            int packageName = builder.createString(DeviceInfoHolder.getPackageName());
            int pv = builder.createString(DeviceInfoHolder.getProductVersion());
            int ai = builder.createString(DeviceInfoHolder.getAdiu());
            int ti = builder.createString(DeviceInfoHolder.getTid());
            // Only diu and imsi go through nullToEmpty; the other strings are passed as returned.
            int diu = builder.createString(nullToEmpty(DeviceInfoHolder.getDiu()));
            int imsi = builder.createString(nullToEmpty(DeviceInfoHolder.getImsi()));
            // The MAC string is converted with AmapWifi.macToLong and stored as a number, not a
            // string.
            long mac = AmapWifi.macToLong(DeviceInfoHolder.getDeviceMacString());
            int manufacturer = builder.createString(DeviceInfoHolder.getManufacturer());
            int deviceMode = builder.createString(DeviceInfoHolder.getDeviceMode());
            int appKey = builder.createString(DeviceInfoHolder.getAppKey());
            int deviceId = builder.createString(DeviceInfoHolder.getDeviceId());

            int offset = HeaderWriter.writeHeader(
                    builder,
                    DeviceInfoHolder.getProductId(),
                    packageName,
                    pv,
                    (byte) DeviceInfoHolder.getSystemVersionInt(),
                    ai,
                    ti,
                    diu,
                    imsi,
                    mac,
                    manufacturer,
                    deviceMode,
                    appKey,
                    deviceId
            );
            builder.finish(offset);
            result = builder.sizedByteArray();
        } catch (Exception e) {
            // Only Exception is caught here, so an Error thrown while encoding propagates to the
            // caller instead of being logged.
            LogHelper.errorThrowable("UploadBufferBuilder", e);
        }

        return result;
    }

    public UploadBuilder() {
        super(1024 * 5);
    }

    public final String nullToEmpty(String input) {
        if (input == null) {
            return "";
        } else {
            return input;
        }
    }
}
