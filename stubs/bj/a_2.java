// Stand-in for inuker BluetoothKit's connect status listener (R8 name bj.a_2); no device SDK here.
package bj;

public interface a_2 {
    /** status 16: connected, 32: disconnected. */
    void onConnectStatusChanged(String mac, int status);
}
