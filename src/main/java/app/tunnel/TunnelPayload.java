/*
 * Carries the header and the gps, cell, wifi and sensor parts that initTunnel passes to the new
 * UpTunnel.
 */
package app.tunnel;

public class TunnelPayload {
    public com.amap.location.g.b.a_2 header;
    public com.amap.location.g.b.b_2 gps;
    public com.amap.location.g.b.b_2 cell;
    public com.amap.location.g.b.b_2 wifi;
    public com.amap.location.g.b.b_2 sensor;

    public TunnelPayload() {
    }
}
