/*
 * Mutable holder for a list of cell entries, with a timestamp that defaults to -1 and a count that
 * starts at zero.
 */
package location.data;

import java.util.ArrayList;
import java.util.List;

public class ScanResult2 {
    public long timestamp = -1;
    public List<com.amap.location.a.g.a.a_2> cells = new ArrayList<>();
    public int count = 0;
    public ScanResult2() {
    }

}
