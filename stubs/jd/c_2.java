// Stand-in for inuker BluetoothKit's GATT profile (R8 name jd.c_2), handed to a connect response; no device SDK here.
package jd;

import java.util.List;

public class c_2 {
    private final List<d_2> services;

    public c_2(List<d_2> services) {
        this.services = services;
    }

    public List<d_2> b() {
        return services;
    }
}
