package app.device6;

import nb.a_2;
import nb.b_2;

/**
 * Field ids 0 to 12 are fixed per field and shared by buildHeader and writeHeader through these
 * methods.
 */
public final class HeaderWriter extends b_2
{
    public static void begin(a_2 res){
        // 13 equals the number of field ids, 0 through 12, written below.
        res.N(13);
    }

    /**
     * Writes every field it is given, with no absence check. Callers must pass only real indexes,
     * because an Integer.MIN_VALUE sentinel would be written as is.
     */
    public static int writeHeader(a_2 res, byte productId, int packageNameIndex,  int productVersionIndex,  byte systemVersion,  int adiuIndex,  int tidIndex,
        int diuIndex,  int imsiIndex,  long macLong,  int brandIndex,  int deviceMode,  int appKeyIndex,  int deviceIdIndex) {
        res.N(13);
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

    public static void writeProductId(a_2 res, byte productId) {
        res.d(0, productId, 0);
    }

    public static void writePackageName(a_2 res, int packageNameIndex ) {
        res.n(1, packageNameIndex, 0);
    }

    public static void writeProductVersion(a_2 res, int productVersionIndex) {
        res.n(2, productVersionIndex, 0);
    }


    public static void writeSystemVersion(a_2 res,  byte systemVersion ) {
        res.d(3, systemVersion, 0);
    }

    public static void writeAdiu(a_2 res,  int adiuIndex ) {
        res.n(4, adiuIndex, 0);
    }

    public static void writeTid(a_2 res, int tidIndex ) {
        res.n(5, tidIndex , 0);
    }

    public static void writeDiu(a_2 res,  int diuIndex ) {
        res.n(6, diuIndex, 0);
    }

    public static void writeImsi(a_2 res,  int imsiIndex ) {
        res.n(7, imsiIndex, 0);
    }

    /**
     * This is the only long field. Byte fields go through d and index fields through n.
     */
    public static void writeDeviceMacLong(a_2 res,  long macLong ) {
        res.k(8, macLong, 0L);
    }

    public static void writeBrand(a_2 res,  int brandIndex ) {
        res.n(9, brandIndex, 0);
    }

    public static void writeDeviceMode(a_2 res,  int deviceMode ) {
        res.n(10, deviceMode, 0);
    }

    public static void writeAppKey(a_2 res,  int appKeyIndex ) {
        res.n(11, appKeyIndex, 0);
    }

    public static void writeDeviceId(a_2 res,  int deviceIdIndex ) {
        res.n(12, deviceIdIndex, 0);
    }


    /**
     * Returns the result of s, which buildHeader passes back to its caller.
     */
    public static int finish(a_2 res) {
        return res.s();
    }

}
