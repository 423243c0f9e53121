/*
 * Parses a four-line grid file into a CityGrid and keeps it in one static field shared by all
 * callers. The lines are cell size, city code, "offsetX,offsetY" and the encoded cell list; a file
 * that fails any check returns false and leaves the previous grid in place.
 */
package hotarea;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.log.LogHelper;
import app.util2.FileUtils;
import app.util2.StringUtils;
import codec.ByteCodec;

public class CityGridDecoder {

    public static CityGrid cityGrid;

    /**
     * Decodes the string, then reads each full 4-byte group as a big-endian int; bytes past the
     * last multiple of 4 are ignored and repeated values collapse.
     */
    public static Set<Integer> parseCellSet(String str) {
        int i = 0;
        byte[] decode = ByteCodec.decode(str, 0);
        int length = decode.length / 4;
        HashSet hashSet = new HashSet(length);
        while (i < length) {
            hashSet.add(Integer.valueOf(GeoUtils.readInt(decode, i * 4)));
            i += 1;
        }
        return hashSet;
    }

    public static boolean loadGridFile(File file) {
        try {
            List<String> lines = FileUtils.readLines(file);
            if (lines.size() < 4) {
                return false;
            }
            int cellSize = Integer.parseInt(lines.get(0));
            String cityCode = lines.get(1);
            String offsets = lines.get(2);
            String cellData = lines.get(3);
            if (cellSize <= 0 || StringUtils.isEmpty(cityCode) || StringUtils.isEmpty(offsets) || StringUtils.isEmpty(cellData)) {
                return false;
            }
            String[] parts = offsets.split(",");
            if (parts.length != 2) {
                return false;
            }
            int offsetX = Integer.parseInt(parts[0]);
            int offsetY = Integer.parseInt(parts[1]);
            Set<Integer> cells = parseCellSet(cellData);
            if (cells.size() == 0) {
                return false;
            }
            cityGrid = new CityGrid(cityCode, cellSize, offsetX, offsetY, cells);
            return true;
        } catch (Exception e) {
            // Number parse errors land here and return false without touching cityGrid.
            LogHelper.errorThrowable("CityGridDataDecode", e);
            return false;
        }
    }

    public static boolean containsLocation(String cityCode, double lon, double lat) {
        CityGrid grid = cityGrid;
        if (grid == null) {
            return false;
        }
        // The stored city code must equal the one passed in before the point is tested.
        return grid.getCityCode().equals(cityCode) && grid.contains(lon, lat);
    }

    public static boolean isLoaded() {
        return cityGrid != null;
    }
}
