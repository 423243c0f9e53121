package app.log2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.evmero.protocol.listener.base.IBleWriteResponse;
import com.evmero.protocol.listener.data.IUiUpdateListener;
import com.evmero.protocol.model.enums.EUiUpdateError;

import java.util.UUID;

import app.core.VPOperateManager;

/**
 * Manages the UI update workflow.
 * Splits the update data into chunks and coordinates
 * communication over BLE.
 */
public class UiUpdateManager {
    /**
     * Single shared instance, created lazily by getInstance. It keeps a Context in a static field,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile UiUpdateManager instance;
    public int count = 0;
    public int chunkIndex = 0;
    public Context context;
    public IUiUpdateListener listener;
    public int pageIndex;
    public long pageOffset;
    public byte[] firmware;
    public UpdateChunks chunks;
    public IBleWriteResponse writeCallback = new IBleWriteResponse() {
        @Override
        public void onResponse(int code) {
            // A failed command write is reported; the device would never answer it.
            if (code != 0) {
                listener.onUiUpdateFail(EUiUpdateError.CHECK_CRC_FAIL);
            }
        }
    };
    public int expectedCrc = 0;
    public int totalLength = 0;
    public int clearedCount = 0;
    public boolean busy = false;
    public BleNotifyResponse notifyCallback = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] data) {
            // Frames without an opcode byte are dropped before data[0] is read.
            if (data.length < 1) return;

            switch (data[0]) {
                case 0x00:
                    listener.onUiUpdateFail(EUiUpdateError.FILE_LENGTH_NOT_4_POWER);
                    break;

                case 0x01:
                    // Sub-command byte
                    if (data.length > 2) {
                        // Sub-commands need at least three bytes so that data[2] can be read.
                        // Shorter frames are ignored.
                        switch (data[1]) {
                            case 0x01: {
                                // Begin clearing cache
                                int[] payload = ByteUtils.bytesToIntArray(data);
                                // Each payload entry is one unsigned byte, so the total can be at
                                // most 255.
                                totalLength = payload[2];
                                listener.onStartClearCache(totalLength);
                                ByteUtils.lowByte((short) data[2]);
                                break;
                            }
                            case 0x02: {
                                // Progress during cache clearing
                                int[] payload = ByteUtils.bytesToIntArray(data);
                                clearedCount = payload[2];
                                // Percentage cleared: 30 of 120 gives 25. This relies on
                                // sub-command 0x01 having set totalLength first.
                                float rate = clearedCount * 100.0f / totalLength;
                                listener.onClearCacheProgress(clearedCount, totalLength, (int) rate);
                                ByteUtils.lowByte((short) data[2]);
                                break;
                            }
                            case 0x03:
                                listener.onFinishClearCache();
                                // When clearing ends, the chunk list is rebuilt from firmware and
                                // count, and sending restarts at chunk 0.
                                chunkIndex = 0;
                                chunks = new UpdateChunks(firmware, count);
                                sendChunk(chunkIndex);
                                break;
                        }
                    }
                    break;

                case 0x02:
                    // Send the clear cache command
                    sendClearCache();
                    break;

                case 0x03: {
                    // Final CRC verification: low byte first, then high byte
                    int receivedCrc = (data[1] & 0xFF) | ((data[2] << 8) & 0xFF00);
                    if (receivedCrc == expectedCrc) {
                        listener.onUiUpdateSuccess();
                    } else {
                        listener.onUiUpdateFail(EUiUpdateError.CHECK_CRC_FAIL);
                    }
                    break;
                }

                case 0x04:
                case 0x07:
                case 0x06:
                    // Currently ignored
                    break;

                case 0x05:
                    // Request to send a page
                    if (data.length >= 3 && data[1] == 0x01) {
                        byte requestedPage = data[2];
                        pageIndex = requestedPage & 0xFF;
                    }
                    sendPage(pageIndex, pageOffset);
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onResponse(int code) {
        }
    };
    public long lastTime = 0L;

    /**
     * Retrieves singleton instance.
     */
    public static synchronized UiUpdateManager getInstance() {
        // Both checks run under the class lock, so only one instance is ever created.
        if (instance == null) {
            synchronized (UiUpdateManager.class) {
                if (instance == null) {
                    instance = new UiUpdateManager();
                }
            }
        }
        return instance;
    }

    public void resetBusy() {
        busy = false;
    }


    /**
     * Sends the chunk at the given index and reports progress,
     * or finishes the update once all chunks were sent.
     *
     * @param chunkIndex index of the chunk to send
     */
    public final void sendChunk(int chunkIndex) {
        int count = chunks.size();
        // After the last chunk, chunkIndex equals size() and the end command goes out instead of
        // data; no chunk is cut for that index. Index 1 of 8 reports 2 of 8 and 25 percent.
        if (chunkIndex < count) {
            listener.onUiUpdateProgress(chunkIndex + 1, count, (int) ((chunkIndex + 1) * 100.0f / count));
            connected(chunks.getChunk(chunkIndex));
        } else {
            sendEndCommand();
        }
    }


    public final void connected(byte[] chunk) {
        VPOperateManager manager = VPOperateManager.getInstance(context);
        // Each successful write advances to the next chunk.
        manager.sendBigDataBytes(new IBleWriteResponse() {
            @Override
            public void onResponse(int i) {
                // Only result 0 moves on to the next chunk. Any other code leaves chunkIndex
                // unchanged, sends nothing more and reports the failure. EUiUpdateError has no
                // write failure, so it is reported as the update failing its check.
                if (i == 0) {
                    chunkIndex++;
                    sendChunk(chunkIndex);
                } else {
                    listener.onUiUpdateFail(EUiUpdateError.CHECK_CRC_FAIL);
                }
            }
        }, chunk);
    }

    public final void sendClearCache() {
        VPOperateManager manager = VPOperateManager.getInstance(context);
        // The same expectedCrc is later compared with the CRC the device returns in message 0x03.
        manager.sendBigDataTarn(writeCallback, expectedCrc);
    }

    public final void sendPage(int sendIndex, long offset) {
        VPOperateManager manager = VPOperateManager.getInstance(context);
        manager.sendBigDataIndex(writeCallback, sendIndex, offset);
    }

    public final void sendEndCommand() {
        // Notify the device that all chunks were sent.
        VPOperateManager manager = VPOperateManager.getInstance(context);
        manager.stopBigDataTarn(writeCallback);
    }


}
