/*
 * Defines the 13-slot FlatBuffers table layout of the device header. Each write method adds one
 * field at a fixed slot, from 0 for product id through 12 for device id, and begin and finish
 * bracket those writes with startTable and endTable. writeHeader runs the whole sequence in one
 * call, while HeaderBuilder uses begin, the single writers and finish so it can skip absent
 * fields.
 */
package app.device6;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class HeaderWriter extends Table
{
    public static void begin(FlatBufferBuilder res){
        // The slot count 13 must cover the highest slot index used, 12, so adding a field means
        // raising it.
        res.startTable(13);
    }

    public static int writeHeader(FlatBufferBuilder res, byte productId, int packageNameIndex,  int productVersionIndex,  byte systemVersion,  int adiuIndex,  int tidIndex,
        int diuIndex,  int imsiIndex,  long macLong,  int brandIndex,  int deviceMode,  int appKeyIndex,  int deviceIdIndex) {
        // Opens the table itself, so callers must not call begin first; every offset argument must
        // already exist in the builder, and every one is added, with no skipping of absent values.
        res.startTable(13);
        // 按字段宽度从大到小写入
        writeDeviceMacLong(res, macLong);
        writeDeviceId(res, deviceIdIndex);
        writeAppKey(res, appKeyIndex);
        writeDeviceMode(res, deviceMode);
        writeBrand(res, brandIndex);
        writeImsi(res, imsiIndex);
        writeDiu(res, diuIndex);
        writeTid(res, tidIndex);
        writeAdiu(res, adiuIndex);
        writeProductVersion(res, productVersionIndex);
        writePackageName(res, packageNameIndex);
        writeSystemVersion(res, systemVersion);
        writeProductId(res, productId);

        return finish(res);
    }

    public static void writeProductId(FlatBufferBuilder res, byte productId) {
        // With default 0, FlatBuffers leaves the field out when productId is 0 unless the builder
        // forces defaults, and readers then see 0 anyway.
        res.addByte(0, productId, 0);
    }

    public static void writePackageName(FlatBufferBuilder res, int packageNameIndex ) {
        res.addOffset(1, packageNameIndex, 0);
    }

    public static void writeProductVersion(FlatBufferBuilder res, int productVersionIndex) {
        res.addOffset(2, productVersionIndex, 0);
    }


    public static void writeSystemVersion(FlatBufferBuilder res,  byte systemVersion ) {
        res.addByte(3, systemVersion, 0);
    }

    public static void writeAdiu(FlatBufferBuilder res,  int adiuIndex ) {
        res.addOffset(4, adiuIndex, 0);
    }

    public static void writeTid(FlatBufferBuilder res, int tidIndex ) {
        res.addOffset(5, tidIndex , 0);
    }

    public static void writeDiu(FlatBufferBuilder res,  int diuIndex ) {
        res.addOffset(6, diuIndex, 0);
    }

    public static void writeImsi(FlatBufferBuilder res,  int imsiIndex ) {
        res.addOffset(7, imsiIndex, 0);
    }

    public static void writeDeviceMacLong(FlatBufferBuilder res,  long macLong ) {
        // The only 8-byte field, so writeHeader adds it first.
        res.addLong(8, macLong, 0L);
    }

    public static void writeBrand(FlatBufferBuilder res,  int brandIndex ) {
        res.addOffset(9, brandIndex, 0);
    }

    public static void writeDeviceMode(FlatBufferBuilder res,  int deviceMode ) {
        res.addOffset(10, deviceMode, 0);
    }

    public static void writeAppKey(FlatBufferBuilder res,  int appKeyIndex ) {
        res.addOffset(11, appKeyIndex, 0);
    }

    public static void writeDeviceId(FlatBufferBuilder res,  int deviceIdIndex ) {
        res.addOffset(12, deviceIdIndex, 0);
    }


    public static int finish(FlatBufferBuilder res) {
        return res.endTable();
    }

}
