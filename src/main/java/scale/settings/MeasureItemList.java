/*
 * Shares one eagerly created holder for a list of IntPair items. setItems keeps the given
 * reference itself, and getItems returns null until setItems is called.
 */
package scale.settings;

import java.util.List;

import model.IntPair;

public class MeasureItemList {

    public static final MeasureItemList INSTANCE = new MeasureItemList();

    public List<IntPair> items;

    public static MeasureItemList getInstance() {
        return INSTANCE;
    }

    public List<IntPair> getItems() {
        return items;
    }

    public void setItems(List<IntPair> fieldList) {
        this.items = fieldList;
    }
}
