// Stand-in for inuker BluetoothKit's Bluetooth on/off listener (R8 name bj.b_2); no device SDK here.
package bj;

public interface b_2 {
    void a(boolean isTurnOn);
}
