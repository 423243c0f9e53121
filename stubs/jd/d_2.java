// Stand-in for inuker BluetoothKit's GATT service (R8 name jd.d_2); no device SDK here.
package jd;

import java.util.List;
import java.util.UUID;

public class d_2 {
    private final UUID uuid;
    private final List<a_2> characters;

    public d_2(UUID uuid, List<a_2> characters) {
        this.uuid = uuid;
        this.characters = characters;
    }

    public UUID b() {
        return uuid;
    }

    public List<a_2> a() {
        return characters;
    }
}
