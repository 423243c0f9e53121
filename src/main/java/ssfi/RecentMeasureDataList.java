/*
 * Builds the first upload command for recent weights: 27, the user index, the marker 33, then the
 * first seven values, each split by BitUtil.toBytes.
 */
package ssfi;

import java.util.ArrayList;

import util.BitUtil;

public final class RecentMeasureDataList extends ArrayList<Object> {
    /**
     * values needs at least seven Integer entries; otherwise get or the cast throws.
     */
    public RecentMeasureDataList(int userIndex, ArrayList values) {
        add(27);
        add(userIndex);
        add(33);
        add(BitUtil.toBytes(((Integer) values.get(0)).intValue(), false));
        add(BitUtil.toBytes(((Integer) values.get(1)).intValue(), false));
        add(BitUtil.toBytes(((Integer) values.get(2)).intValue(), false));
        add(BitUtil.toBytes(((Integer) values.get(3)).intValue(), false));
        add(BitUtil.toBytes(((Integer) values.get(4)).intValue(), false));
        add(BitUtil.toBytes(((Integer) values.get(5)).intValue(), false));
        add(BitUtil.toBytes(((Integer) values.get(6)).intValue(), false));
    }
}
