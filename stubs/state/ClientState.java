// Stand-in for the YCBT SDK's client state (whether a scan runs), under the package the code names.
package state;

public final class ClientState {
    private static final ClientState INSTANCE = new ClientState();
    private volatile boolean scanning;

    public static ClientState getInstance() {
        return INSTANCE;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }
}
