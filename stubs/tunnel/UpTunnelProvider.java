// Stand-in for the AMap SDK's up-tunnel (reporting channel to AMap's servers): a tunnel that keeps nothing and sends nothing.
package tunnel;

import com.amap.location.support.uptunnel.IUpTunnel;

import org.json.JSONObject;

public final class UpTunnelProvider {

    private static final IUpTunnel TUNNEL = new IUpTunnel() {
        @Override
        public void reportBlockData(int network, byte[] data) {
        }

        @Override
        public void reportEvent(int network, byte[] data) {
        }

        @Override
        public void reportBlockData(int network, byte[] data, String tag) {
        }

        @Override
        public void reportEvent(int network, byte[] data, int flag) {
        }

        @Override
        public void reportEvent(int network, byte[] data, String tag) {
        }

        @Override
        public void reportEvent(int network, byte[] data, String tag, int flag) {
        }

        @Override
        public void addCount(int state) {
        }

        @Override
        public void execCMD(JSONObject json) {
        }

        @Override
        public long getTableSize(int tableId) {
            return 0;
        }

        @Override
        public void reportLog(int level, String msg) {
        }

        @Override
        public void uploadLogCmd() {
        }
    };

    public static IUpTunnel getUpTunnel() {
        return TUNNEL;
    }
}
