/*
 * Maps telephony state to a numeric generation code and to a type name. Both mappings rely on a
 * coarse type cached in static fields for 2 seconds. A coarse type of 0 or 2 decides the result
 * directly; otherwise the fine type is looked up.
 */
package app.util2;

import platform.HandlerFactory;

public class NetworkTypeUtils {

    /**
     * Coarse 0 gives 0 and coarse 2 gives 4. Otherwise the fine type maps 11 or 12 to 1, 13 to 2,
     * 14 to 3 and 15 to 5, and any other value to 0.
     */
    public static int getNetworkGeneration() {
        int ret;
        int coarseType = getCoarseNetworkType();
        if (coarseType == 0) {
            ret = 0;
        } else if (coarseType == 2) {
            ret = 4;
        } else {
            switch (HandlerFactory.getSignalProvider().getTelephony().getNetworkFineType()) {
                case 11:
                case 12:
                    ret = 1;
                    break;
                case 13:
                    ret = 2;
                    break;
                case 14:
                    ret = 3;
                    break;
                case 15:
                    ret = 5;
                    break;
                default:
                    ret = 0;
            }
        }
        return ret;
    }

    public static int cachedCoarseType = 0;
    public static long lastQueryTime = 0;

    // 粗粒度网络类型,2秒内使用缓存值
    public static int getCoarseNetworkType() {
        long currentTime = HandlerFactory.getClock().getElapsedRealtime();
        if (currentTime - lastQueryTime > 2000L) {
            cachedCoarseType = HandlerFactory.getSignalProvider().getTelephony().getNetworkCoarseType();
            lastQueryTime = HandlerFactory.getClock().getElapsedRealtime();
        }
        return cachedCoarseType;
    }


    /**
     * Indexed by the value of getNetworkType.
     */
    public static final String[] networkTypeNames = new String[]{
            "UNKWN",           // 0
            "",              // 1
            "EDGE",            // 2
            "UMTS",            // 3
            "",              // 4
            "",              // 5
            "",              // 6
            "",              // 7
            "",              // 8
            "HSUPA",           // 9
            "HSPA",            // 10
            "IDEN",            // 11
            "",              // 12
            "LTE",             // 13
            "",             // 14
            "HSPAP",           // 15
            "",              // 16
            "TD_SCDMA",        // 17
            "IWLAN",           // 18
            "LTE_CA",          // 19
            "",              // 20
    };

    public static String getNetworkTypeName() {
        String ret;
        int coarseType = getCoarseNetworkType();
        if (coarseType == 0) {
            ret = networkTypeNames[0];
        } else if (coarseType == 2) {
            ret = "";
        } else {
            // This uses getNetworkType rather than getNetworkFineType, which the generation
            // mapping uses. Values outside the array fall back to entry 0.
            int fineType = HandlerFactory.getSignalProvider().getTelephony().getNetworkType();
            if (fineType < 0 || fineType >= networkTypeNames.length) {
                ret = networkTypeNames[0];
            } else {
                ret = networkTypeNames[fineType];
            }
        }
        return ret;
    }

}
