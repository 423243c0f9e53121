/*
 * Keeps per-module peak-time ranges and per-title pick counts in one lazily created key-value
 * store. It parses the encoded ranges into {start,end} second-of-day pairs and tests a time
 * against them. It also gives random delays in whole seconds. Every public method except
 * getStorage is synchronized on the class, so the shared store and the shared Random are used one
 * caller at a time.
 */
package app.util2;

import com.amap.location.support.storage.KeyValueStorer;

import java.util.Random;

import platform.HandlerFactory;
import codec.ByteCodec;
import app.log.LogHelper;

public class PeakTimeStore {

    /**
     * Returns 1000 to maxDelaySeconds*1000 ms in whole seconds. For example, 3 gives 1000, 2000 or
     * 3000, and 0 or less gives 0.
     */
    public static synchronized int randomDelayMillis(int maxDelaySeconds) {
        int delay = maxDelaySeconds > 0 ? random.nextInt(maxDelaySeconds) + 1 : 0;
        return delay * 1000;
    }

    public static synchronized int getPickCount(String title) {
        return getStorage().getInt(title, 0);
    }

    public static KeyValueStorer storage;
    /**
     * Not synchronized itself; the callers shown all hold the class lock when they call it.
     */
    public static KeyValueStorer getStorage() {
        if (storage == null) {
            storage = HandlerFactory.getStorerFactory().create("sp_picktimes_cloud");
        }

        return storage;
    }
    /*
     * save = true, 先保存到存储再解析
     * save = false, 从存储取出来的, 不用保存
     */
    public static synchronized int[][] savePeakTimes(String module, String value) {
        return parsePeakTimes(module, value, true);
    }

    /**
     * When save is set, the raw value is stored even if it is empty or fails to parse. The decoded
     * text has the form "start,end;start,end"; for example, "0,3600;72000,79200" gives
     * {{0,3600},{72000,79200}}. A segment with fewer than two fields stays {0,0}. A bad number
     * stops parsing and returns the array filled so far.
     */
    public static synchronized int[][] parsePeakTimes(String module, String value, boolean save) {
        if (save) {
            getStorage().putString(module, value);
            getStorage().save();
        }

        if (StringUtils.isEmpty(value)) {
            return null;
        }

        int[][] ret = null;
        try {
            byte[] barr = ByteCodec.decode(value, 2);
            String valueNoBase64 = new String(barr);

            String[] hoursRanges = valueNoBase64.split(";");
            int len = hoursRanges.length;
            ret = new int[len][2];
            for (int i = 0; i < len; ++i) {
                String[] hours = hoursRanges[i].split(",");
                if (hours.length > 1) {
                    ret[i][0] = Integer.parseInt(hours[0]);
                    ret[i][1] = Integer.parseInt(hours[1]);
                }
            }
        } catch (Exception ex) {
            LogHelper.errorThrowable("peaktimes", ex);
        }
        return ret;
    }

    public static synchronized int[][] loadPeakTimes(String module) {
        final String peakTimes = getStorage().getString(module, "");
        return parsePeakTimes(module, peakTimes, false);
    }
    /**
     * 这里判断是否在云控判断的高峰期
     */
    public static synchronized boolean isInPeakTime(long time, int[][] ranges) {

        if (ranges == null)
            return false;

        if(ranges.length ==0)
            return false;

        try {
            //机器时间是UTC时间,是0时区的,这里的tms是UTC时间经转换为东8区的时间数
            // 8小时
            int tms = (int) ((time / 1000L + 8 * 3600) % (24 * 3600));
            for (int[] range : ranges) {
                // 大于等于开始时间,小于等于结束时间
                if (tms >= range[0] && tms <= range[1])
                    return true;
            }
        } catch (Exception e) {
            LogHelper.errorThrowable("peaktimes", e);
            return false;
        }
        return false;
    }

    /**
     * Each call writes and saves immediately.
     */
    public static synchronized   void setPickCount(String title, int count) {
        getStorage().putInt(title, count);
        getStorage().save();
    }

    public static Random random = new Random();
}
