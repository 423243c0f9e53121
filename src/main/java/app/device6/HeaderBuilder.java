/*
 * Writes the device header as one FlatBuffers table from the values held in DeviceInfoHolder.
 * buildHeader first checks that productId and productVersion are set. It then creates every string
 * it needs, opens the table with HeaderWriter.begin, adds the fields, and closes the table with
 * HeaderWriter.finish. Optional strings that are null or empty are left out of the table.
 */
package app.device6;

import com.google.flatbuffers.FlatBufferBuilder;

public class HeaderBuilder {

    /**
     * Fails while productId is still negative, as with the default -1, or while productVersion is
     * null or empty; the message includes both current values.
     */
    public static void validateHeaderConfig() {
        if (DeviceInfoHolder.getProductId() < 0 || isEmptyString(DeviceInfoHolder.getProductVersion())) {
            throw new RuntimeException("必须在 HeaderBuildre 中，设置好 productId, productVerion" + (int) DeviceInfoHolder.getProductId() + DeviceInfoHolder.getProductVersion() + "， 以及其他的值");
        }
    }

    public static int buildHeader(FlatBufferBuilder writer) {

        // This call is outside the try, so its RuntimeException reaches the caller before anything
        // is written.
        validateHeaderConfig();

        final FlatBufferBuilder localWriter = writer;
        try {
            // Every string is created before HeaderWriter.begin, because FlatBuffers does not
            // allow creating a string while a table is being built.
            int packageNameIndex = localWriter.createString(DeviceInfoHolder.getPackageName());
            int productVersionIndex = localWriter.createString(DeviceInfoHolder.getProductVersion());

            String adiu = DeviceInfoHolder.getAdiu();
            // Integer.MIN_VALUE marks a field as absent, and the matching write below is then
            // skipped.
            int adiuIndex = isEmptyString(adiu)? Integer.MIN_VALUE: localWriter.createString(adiu);

            String tid = DeviceInfoHolder.getTid();
            int tidIndex = isEmptyString(tid)? Integer.MIN_VALUE: localWriter.createString(tid);

            String diu = DeviceInfoHolder.getDiu();
            int diuIndex = isEmptyString(diu)? Integer.MIN_VALUE : localWriter.createString(diu);

            String imsi = DeviceInfoHolder.getImsi();
            int imsiIndex = isEmptyString(imsi)? Integer.MIN_VALUE: localWriter.createString(imsi);

            String brand = DeviceInfoHolder.getBrand();
            // Keeps only the first 16 characters, so an 18-character brand keeps characters 0 to
            // 15; deviceMode below gets the same limit.
            if(brand != null && brand.length() > 16) {
                brand = brand.substring(0,16);
            }
            int brandIndex = isEmptyString(brand)? Integer.MIN_VALUE : localWriter.createString(brand);

            String deviceMode = DeviceInfoHolder.getDeviceMode();
            if(deviceMode != null && deviceMode.length() > 16) {
                deviceMode = deviceMode.substring(0,16);
            }
            int deviceModeIndex = isEmptyString(deviceMode)? Integer.MIN_VALUE : localWriter.createString(deviceMode);

            int appKeyIndex = isEmptyString(DeviceInfoHolder.getAppKey()) ? Integer.MIN_VALUE : localWriter.createString(DeviceInfoHolder.getAppKey());

            int deviceIdIndex = isEmptyString(DeviceInfoHolder.getDeviceId())?Integer.MIN_VALUE:localWriter.createString(DeviceInfoHolder.getDeviceId());

            //开始写，
            HeaderWriter.begin(localWriter);

            HeaderWriter.writeProductId(localWriter, DeviceInfoHolder.getProductId());
            HeaderWriter.writePackageName(localWriter, packageNameIndex);
            HeaderWriter.writeProductVersion(localWriter, productVersionIndex);
            // The int is narrowed to a byte, so values above 127 wrap; for example, 200 is stored
            // as -56.
            HeaderWriter.writeSystemVersion(localWriter, (byte) DeviceInfoHolder.getSystemVersionInt());
            // Written on every call, with the value re-read from deviceInfo whenever it is set.
            HeaderWriter.writeDeviceMacLong(localWriter, DeviceInfoHolder.getDeviceMacLong());

            if (adiuIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeAdiu(localWriter, adiuIndex);
            }

            if (tidIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeTid(localWriter, tidIndex);
            }

            if (diuIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeDiu(localWriter, diuIndex);
            }

            if (imsiIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeImsi(localWriter, imsiIndex);
            }

            if (brandIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeBrand(localWriter, brandIndex);
            }

            if (deviceModeIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeDeviceMode(localWriter, deviceModeIndex);
            }

            if (appKeyIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeAppKey(localWriter, appKeyIndex);
            }

            if (deviceIdIndex != Integer.MIN_VALUE) {
                HeaderWriter.writeDeviceId(localWriter, deviceIdIndex);
            }
            // Returns the table offset from endTable; nothing here calls the builder's finish, so
            // completing the buffer is left to the caller.
            return HeaderWriter.finish(localWriter);

        } catch (Exception | Error e) {
            throw e;
        }
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
