package codec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * One contact as the A series watch stores it (command 776): the slot (the watch's contact count),
 * the flag, then the name and the number, each as a length byte and UTF-8 bytes. A name is cut to
 * 24 bytes and a number to 20.
 */
public class ContactEncoder {
    public static final int NAME_MAX = 24;
    public static final int PHONE_MAX = 20;

    public static byte[] encode(String name, String phone, Integer count, int flag) {
        byte[] nameBytes = cut(name.getBytes(StandardCharsets.UTF_8), NAME_MAX);
        byte[] phoneBytes = cut(phone.getBytes(StandardCharsets.UTF_8), PHONE_MAX);
        byte[] payload = new byte[4 + nameBytes.length + phoneBytes.length];
        payload[0] = (byte) (count == null ? 0 : count);
        payload[1] = (byte) flag;
        payload[2] = (byte) nameBytes.length;
        System.arraycopy(nameBytes, 0, payload, 3, nameBytes.length);
        payload[3 + nameBytes.length] = (byte) phoneBytes.length;
        System.arraycopy(phoneBytes, 0, payload, 4 + nameBytes.length, phoneBytes.length);
        return payload;
    }

    public static byte[] cut(byte[] bytes, int max) {
        return bytes.length <= max ? bytes : Arrays.copyOf(bytes, max);
    }
}
