/*
 * Defines framed messages that start with a fixed header byte followed by a command byte, plus two
 * concrete kinds. ResponsePacket sends header and command followed by the contents of an optional
 * little-endian buffer. It is done after one encode and turns received data into a value through
 * an overridable parse. FileUploadPacket streams a file across repeated encode calls, one chunk
 * per frame. It keeps a running byte-sum checksum and an MD5 digest, which become the UploadResult
 * once the file is exhausted, and its matches check also reports progress through the listener's
 * callback.
 */
package app.protocol.frame;

import com.talbeto.sdk.ProgressCallback;

import message.BaseMessage;
import model.UploadResult;
import app.util3.ByteUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 基础报文类
 */
public abstract class BasePacket<T> extends BaseMessage {
    // 命令字节
    public final byte command;

    public BasePacket(byte command) {
        // 报文头 0xD1
        super((byte) -47);
        this.command = command;
    }

    /**
     * 是否匹配 通过buffer的前两个字节值
     *
     * @param data 数据
     * @return 是否匹配
     */
    @Override
    public boolean matches(byte[] data) {
        // Needs at least two bytes. Only header and command are compared, so any packet with the
        // same command byte matches.
        return data[0] == header && data[1] == command;
    }


    /**
     * 响应类报文
     *
     * @param <T> 值类型
     */
    public static class ResponsePacket<T> extends BasePacket<T> {
        public T value;
        public boolean ready = false;
        public ByteBuffer buffer;

        public ResponsePacket(byte command) {
            super(command);
        }

        @Override
        public byte[] encode(int mtu) {
            if (buffer != null) {
                // array() returns the whole backing array whatever the buffer's position, so a
                // buffer made by ensureBuffer(mtu) always yields mtu + 2 bytes.
                byte[] content = buffer.array();

                byte[] data = new byte[content.length + 2];
                data[0] = header;
                data[1] = command;
                System.arraycopy(content, 0, data, 2, content.length);
                // A response is one frame, so a single encode makes isDone report true.
                ready = true;
                return data;

            } else {
                ready = true;
                return new byte[]{header, command};
            }
        }

        /**
         * Allocated once with mtu bytes; later calls return the same buffer whatever mtu they
         * pass.
         */
        public ByteBuffer ensureBuffer(int mtu) {
            if (buffer == null) {
                buffer = ByteBuffer.allocate(mtu);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
            }
            return buffer;
        }

        @Override
        public T getValue() {
            return value;
        }

        @Override
        public int getHeaderLength() {
            return 1;
        }

        @Override
        public int parseHeader(byte[] data) {
            // The received frame is handed whole to parse, and the stored result is what getValue
            // returns.
            value = parse(data);
            return 1;
        }

        @Override
        public boolean isDone() {
            return ready;
        }

        /**
         * Returns null here, so getValue stays null unless a subclass overrides parse.
         */
        public T parse(byte[] data) {
            return null;
        }
    }

    /**
     * 文件上传的接口
     */
    public interface ProgressListener {
        ProgressCallback callback();
    }

    /**
     * 文件上传类报文
     */
    public static class FileUploadPacket extends BasePacket<UploadResult> {
        // 是否结束
        public boolean finished = false;
        public byte[] buffer;
        public InputStream stream;
        public ProgressListener listener;
        public UploadResult result;
        // 文件
        public final File file;
        // 文件摘要
        public MessageDigest digest;
        // 文件大小
        public long totalSize = 0;
        public int chunkCount = 0;
        // 已发送的字节
        public int bytesSent = 0;
        // 校验码
        public int checksum = 0;

        public FileUploadPacket(byte command, File file) {
            super(command);
            this.file = file;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean matches(byte[] data) {
            final boolean matched = super.matches(data);
            if (matched && listener != null) {
                // Progress is the whole percent of bytes already sent, so 5,000 of 20,000 gives
                // 25. Before the first chunk totalSize is 0, and 0 is reported.
                int percent = totalSize > 0 ? bytesSent * 100 / (int) totalSize : 0;
                // The listener hands over the progress callback of the upload it belongs to.
                ProgressCallback callback = listener.callback();
                if (callback != null) {
                    callback.onProgress(percent, bytesSent, (int) totalSize);
                }
            }
            return matched;
        }

        /**
         * 编码数据
         *
         * @param mtu 分包大小
         * @return 要发送的数据
         */
        @Override
        public byte[] encode(int mtu) {
            if (buffer == null) {
                // Each frame is three header bytes plus at most mtu - 3 data bytes, so it never
                // exceeds mtu; with an mtu of 23, chunks are 20 bytes. The buffer is sized from
                // the first mtu and then reused.
                buffer = new byte[mtu - 3];
            }

            try {
                // read file content
                if (stream == null) {
                    // The file is opened on the first encode call, which is also when totalSize is
                    // taken.
                    stream = new FileInputStream(file);
                    totalSize = file.length();
                }
                final int read = stream.read(buffer);
                // End of stream completes the upload: the checksum and the hex MD5 become the
                // result, finished is set, and null tells the caller there is no further frame.
                if (read == -1) {
                    // end of stream
                    finished = true;
                    result = new UploadResult();
                    result.setChecksum(checksum);
                    result.setDigest(ByteUtils.bytesToHex(digest.digest()));
                    stream.close();
                    return null;
                }

                // calculate checksum
                checksum += ByteUtils.sumBytes(buffer, read);

                chunkCount++;
                bytesSent += read;

                ByteBuffer b = ByteBuffer.allocate(3 + read);
                b.put(header);
                b.put(command);
                b.put((byte) 0);
                b.put(buffer, 0, read);

                digest.update(buffer, 0, read);

                return b.array();

            } catch (IOException e) {
                e.printStackTrace();
                // On an open or read error the stream is closed and null is returned, but finished
                // stays false, so isDone does not report completion.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }

        @Override
        public UploadResult getValue() {
            return result;
        }

        // 每100个分包需要一次确认
        @Override
        public boolean needsAck() {
            // True after chunks 100, 200 and so on, and also while chunkCount is still 0.
            return chunkCount % 100 == 0;
        }

        @Override
        public int getHeaderLength() {
            return 4;
        }

        @Override
        public int parseHeader(byte[] data) {
            return 2;
        }

        @Override
        public boolean isDone() {
            return finished;
        }
    }
}
