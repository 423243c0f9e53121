package location.dispatch;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells the collector last handed out, for the SDK parts that read them.
 */
public final class CellDispatcher {

    public static volatile List<AmapCell> lastCells = new ArrayList<>();

    public static void dispatch(List<AmapCell> cells) {
        lastCells = cells != null ? new ArrayList<>(cells) : new ArrayList<AmapCell>();
    }
}
