// Stand-in for inuker BluetoothKit's search result (R8 name md.g_2): device, rssi and scan record; no device SDK here.
package md;

import android.bluetooth.BluetoothDevice;

public class g_2 {
    public final BluetoothDevice a;
    public final int b;
    public final byte[] c;
    private final String name;

    public g_2(BluetoothDevice device, String name, int rssi, byte[] scanRecord) {
        this.a = device;
        this.name = name;
        this.b = rssi;
        this.c = scanRecord;
    }

    /** The device address. */
    public String a() {
        return a.getAddress();
    }

    /** The advertised name, or "NULL" when the device sends none. */
    public String b() {
        return name == null ? "NULL" : name;
    }

    @Override
    public String toString() {
        return "SearchResult{name=" + b() + ", mac=" + a() + ", rssi=" + b + "}";
    }
}
