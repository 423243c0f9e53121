// Stand-in for the AMap collection SDK's Payload (one typed record to upload).
package payload;

public class Payload {

    private final int type;
    private final byte[] data;

    public Payload(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    /** The type byte followed by the data. */
    public byte[] toBytes() {
        int length = data == null ? 0 : data.length;
        byte[] bytes = new byte[1 + length];
        bytes[0] = (byte) type;
        if (length > 0) {
            System.arraycopy(data, 0, bytes, 1, length);
        }
        return bytes;
    }
}
