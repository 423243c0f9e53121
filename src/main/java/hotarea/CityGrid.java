/*
 * Holds one city's set of listed cells inside a 1000 by 1000 window of projected grid cells, and
 * tests whether a longitude and latitude fall in a listed cell.
 */
package hotarea;

import java.util.Set;

public class CityGrid {
    public String cityCode;
    public int cellSize;
    public int offsetX;
    public int offsetY;
    public Set<Integer> cells;

    public CityGrid(String cityCode, int cellSize, int offsetX, int offsetY, Set<Integer> cells) {
        this.cityCode = cityCode;
        this.cellSize = cellSize;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cells = cells;
    }

    /**
     * Out-of-window cells map to 0, so the cell at exactly (offsetX, offsetY), whose index is also
     * 0, never matches in contains.
     */
    public final int cellIndex(int x, int y) {
        int cellIndex = GeoUtils.toCellIndex(x, y, this.offsetX, this.offsetY);
        return cellIndex == -1 ? 0 : cellIndex;
    }

    public boolean contains(double lon, double lat) {
        Integer index = Integer.valueOf(cellIndex(GeoUtils.lonToGridX(lon, this.cellSize), GeoUtils.latToGridY(lat, this.cellSize)));
        if (index.intValue() == 0) {
            return false;
        }
        return this.cells.contains(index);
    }

    public String getCityCode() {
        return this.cityCode;
    }
}
