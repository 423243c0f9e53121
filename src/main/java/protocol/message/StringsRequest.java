/*
 * Command type 2 packet that encodes up to three optional UTF-8 strings after a 7-byte header, and
 * parses the reply as the byte at offset 11. The header holds two zero bytes, a presence flag for
 * each string, the type cast to a byte and a zero. Each present string then follows as a zero
 * byte, its 4-byte little-endian length and its bytes, in label, text, extra order.
 */
package protocol.message;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class StringsRequest extends packet.PacketBase {
    public final String label;
    public final String text;
    public final String extra;
    public final int type;

    @Override
    public int commandType() {
        return 2;
    }

    @Override
    public byte[] encode() {
        byte[] labelByteArray = null;
        byte[] textByteArray = null;
        byte[] extraByteArray = null;

        // 7 header bytes, plus a 5-byte prefix and the data for every non-empty string
        int bytesCount = 7;
        // Null and empty strings are both skipped, so their arrays stay null and their presence
        // flags are written as 0.
        if (!TextUtils.isEmpty(label)) {
            labelByteArray = label.getBytes(StandardCharsets.UTF_8);
            bytesCount += labelByteArray.length + 5;
        }
        if (!TextUtils.isEmpty(text)) {
            textByteArray = text.getBytes(StandardCharsets.UTF_8);
            bytesCount += textByteArray.length + 5;
        }
        if (!TextUtils.isEmpty(extra)) {
            extraByteArray = extra.getBytes(StandardCharsets.UTF_8);
            bytesCount += extraByteArray.length + 5;
        }
        // For example, label "ab" with the other two empty gives 7 + 2 + 5 = 14 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bytesCount);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0);
        buffer.put((byte) 0);
        if (labelByteArray != null && labelByteArray.length > 0) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }
        if (textByteArray != null && textByteArray.length > 0) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }
        if (extraByteArray != null && extraByteArray.length > 0) {
            buffer.put((byte) 1);
        } else {
            buffer.put((byte) 0);
        }
        // Only the low byte of type is kept, so 258 is written as 2.
        buffer.put((byte) type);
        buffer.put((byte) 0);

        if (labelByteArray != null && labelByteArray.length > 0) {
            buffer.put((byte) 0);
            // The length is little-endian because of the order set above, so 2 is written as 02 00
            // 00 00.
            buffer.putInt(labelByteArray.length);
            buffer.put(labelByteArray);
        }
        if (textByteArray != null && textByteArray.length > 0) {
            buffer.put((byte) 0);
            buffer.putInt(textByteArray.length);
            buffer.put(textByteArray);
        }
        if (extraByteArray != null && extraByteArray.length > 0) {
            buffer.put((byte) 0);
            buffer.putInt(extraByteArray.length);
            buffer.put(extraByteArray);
        }

        return buffer.array();
    }

    @Override
    public Object parse(byte[] bytes) {
        return (int) bytes[11];
    }

    public StringsRequest(short commandId, String label, String text, String extra, int type) {
        super(commandId);
        this.label = label;
        this.text = text;
        this.extra = extra;
        this.type = type;
    }
}
