// Stand-in for inuker BluetoothKit's GATT characteristic (R8 name jd.a_2); no device SDK here.
package jd;

import java.util.UUID;

public class a_2 {
    private final UUID uuid;

    public a_2(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID b() {
        return uuid;
    }
}
