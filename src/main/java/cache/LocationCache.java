package cache;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells the network locator last saw, as a location report carries them.
 */
public class LocationCache {

    /**
     * One look at the cells: its id, the scan mode, the serving cells and the neighbours.
     */
    public static class Snapshot {
        public String id = "";
        public int mode;
        public List<AmapCell> cells = new ArrayList<>();
        public List<AmapCell> neighborCells = new ArrayList<>();
    }
}
