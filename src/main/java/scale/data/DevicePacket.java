/*
 * Holds one raw byte payload with an integer type and a text label; type stays -1 until setType is
 * called.
 */
package scale.data;

public class DevicePacket {
    public byte[] payload;
    public int type = -1;
    public String label;

    public byte[] getPayload() {
        return payload;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
