/*
 * Projects longitude and latitude onto a spherical Mercator plane, cuts it into square cells and
 * packs a cell's offset from an origin into one int.
 */
package hotarea;

public class GeoUtils {

    public static double earthRadius = 6378173.0d;

    public static int readInt(byte[] bytes, int offset) {
        return (bytes[offset] & 255) << 24 | (bytes[offset + 1] & 255) << 16 | (bytes[offset + 2] & 255) << 8 | (bytes[offset + 3] & 255);
    }

    public static int latToGridY(double lat, int cellSize) {
        double sin = Math.sin((lat * 3.141592653589793d) / 180.0d);
        // The int conversion and the integer division both truncate toward zero, so negative
        // coordinates round up rather than down.
        return Double.valueOf(((Math.log((sin + 1.0d) / (1.0d - sin)) * earthRadius) / 2.0d)).intValue() / cellSize;
    }

    public static int lonToGridX(double lon, int cellSize) {
        return Double.valueOf((earthRadius * lon * 3.141592653589793d) / 180.0d).intValue() / cellSize;
    }

    /**
     * With x 1005, y 2003 and offsets 1000, 2000 the result is 5*1000+3 = 5003; a delta outside 0
     * to 999 returns -1.
     */
    public static int toCellIndex(int x, int y, int offsetX, int offsetY) {
        int dx = x - offsetX;
        int dy = y - offsetY;
        if (dx < 0 || dx >= 1000 || dy < 0 || dy >= 1000) {
            return -1;
        }
        return (dx * 1000) + dy;
    }
}
