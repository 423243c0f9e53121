package locationutil;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;

/**
 * Keys of the offline database: an access point by its MAC, a place by its serving cell.
 */
public final class WifiKeyUtils {

    /**
     * -1 for no MAC (zero or all ones, 48 bits).
     */
    public static long macToLong(long mac) {
        return mac == 0L || mac == 0xffffffffffffL || mac == -1L ? -1L : mac;
    }

    /**
     * "mcc-mnc-area-cell" of the serving cell (the first one), "" without cells.
     */
    public static String buildCellKey(AmapFps fps) {
        AmapCell cell = fps.mainCell != null ? fps.mainCell : (fps.cells.isEmpty() ? null : fps.cells.get(0));
        if (cell == null) {
            return "";
        }
        return cell.getMccInt() + "-" + cell.getMncInt() + "-" + cell.getAreaID() + "-" + cell.getCellID();
    }

    /**
     * A 64-bit FNV-1a hash of the key.
     */
    public static long hash(String key) {
        long h = 0xcbf29ce484222325L;
        for (int i = 0; i < key.length(); i++) {
            h ^= key.charAt(i);
            h *= 0x100000001b3L;
        }
        return h;
    }
}
