/*
 * Forwards every IUpTunnel call to the tunnel obtained from UpTunnelProvider at construction. The
 * reportEvent overloads also log the network and the data as text under the "upwrap" tag after
 * forwarding. reportBlockData and the other calls only forward.
 */
package app.collect;

import app.log.LogHelper;

import com.amap.location.support.uptunnel.IUpTunnel;

import org.json.JSONObject;

import tunnel.UpTunnelProvider;

public class UpTunnelWrapper implements IUpTunnel {
    public final IUpTunnel tunnel;

    public UpTunnelWrapper() {
        // The provider is read once, here, and the field is final, so this wrapper keeps that
        // tunnel for its whole life.
        tunnel = UpTunnelProvider.getUpTunnel();
    }

    @Override
    public void reportBlockData(int network, byte[] data) {
        tunnel.reportBlockData(network, data);
    }

    @Override
    public void reportEvent(int network, byte[] data) {
        // Logging happens after the forward call, so an exception thrown by the tunnel skips the
        // log line.
        tunnel.reportEvent(network, data);
        LogHelper.log("upwrap", describeData(network, data));
    }

    @Override
    public void reportBlockData(int network, byte[] data, String tag) {
        tunnel.reportBlockData(network, data, tag);
    }

    @Override
    public void reportEvent(int network, byte[] data, int flag) {
        tunnel.reportEvent(network, data, flag);
        LogHelper.log("upwrap", describeData(network, data));
    }

    @Override
    public void reportEvent(int network, byte[] data, String tag) {
        tunnel.reportEvent(network, data, tag);
        LogHelper.log("upwrap", describeData(network, data));
    }

    @Override
    public void reportEvent(int network, byte[] data, String tag, int flag) {
        tunnel.reportEvent(network, data, tag, flag);
        LogHelper.log("upwrap", describeData(network, data));
    }

    @Override
    public void addCount(int state) {
        tunnel.addCount(state);
    }

    @Override
    public void execCMD(JSONObject json) {
        tunnel.execCMD(json);
    }

    @Override
    public long getTableSize(int tableId) {
        return tunnel.getTableSize(tableId);
    }

    @Override
    public void reportLog(int level, String msg) {
        tunnel.reportLog(level, msg);
    }

    @Override
    public void uploadLogCmd() {
        tunnel.uploadLogCmd();
    }

    /**
     * Builds the "network@text" log line by decoding data with the platform default charset. Null
     * or empty data and a decoding exception all give "null". For example, network 2 with the
     * bytes of "ab" gives "2@ab", and with an empty array gives "2@null".
     */
    public final String describeData(int network, byte[] data) {
        String str;
        if (data == null || data.length <= 0) {
            str = "null";
        } else {
            try {
                str = new String(data);
            } catch (Exception e) {
                str = "null";
            }
        }
        return network + "@" + str;
    }
}
