package app.cells;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.Iterator;
import java.util.List;

/**
 * Leaves out the cells whose area or cell id is not a real value.
 */
public final class CellProcessor {

    public static final CellProcessor INSTANCE = new CellProcessor();

    public static CellProcessor getInstance() {
        return INSTANCE;
    }

    public void process(List<AmapCell> cells) {
        if (cells == null) {
            return;
        }
        Iterator<AmapCell> it = cells.iterator();
        while (it.hasNext()) {
            AmapCell cell = it.next();
            if (cell == null || !cell.valid()) {
                it.remove();
            }
        }
    }
}
