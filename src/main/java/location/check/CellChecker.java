package location.check;

import com.amap.location.support.bean.cell.AmapCell;

import java.util.List;

/**
 * Marks the serving cell of a list: the first registered one keeps main, any later one loses it,
 * and without one the first cell becomes main.
 */
public final class CellChecker {

    public static final CellChecker INSTANCE = new CellChecker();

    public static CellChecker getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void check(List<AmapCell> cells) {
        if (cells == null || cells.isEmpty()) {
            return;
        }
        boolean found = false;
        for (AmapCell cell : cells) {
            if (cell != null && cell.main) {
                if (found) {
                    cell.main = false;
                }
                found = true;
            }
        }
        if (!found && cells.get(0) != null) {
            cells.get(0).main = true;
        }
    }
}
