/*
 * Sends a firmware image to a device over BLE. The constructor cuts the image into 4096-byte
 * chunks; postCommandStart writes a start command carrying the image length, and when the device
 * answers command 1 with status 0, handleStart runs sendFirmware on a single-thread executor. Each
 * chunk goes out as frames of mtuSize−3 bytes, each frame waiting for its write confirmation
 * (onCharacteristicWrite, releaseAck, ackCondition) before the next, and after each chunk the
 * sender blocks on recvQueue for the device's reply. mtuSize must be set through onMtuChanged
 * before the transfer, since the frame buffer is sized from it.
 */
package ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.constant.OTAConst;
import com.dravanex.scale.decoder.ble.ota.OTADecoder;
import com.dravanex.scale.decoder.ble.ota.OTADecoderCallback;

import scale.protocol.BaseScaleDecoder;

import app.decoder.MtuChangeHelper;
import app.util.Checksum;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import scale.data.DeviceInfo;

/**
 * 固件升级策略
 */
public class OtaUpgrader extends BaseScaleDecoder implements OTADecoder {

    // 接收队列
    public LinkedBlockingQueue<byte[]> recvQueue = new LinkedBlockingQueue<>();
    // 数据发送锁
    public ReentrantLock lock = new ReentrantLock();
    // 数据接受
    public Condition ackCondition = lock.newCondition();
    // 固件
    public byte[] firmware;
    // mtu长度
    public int mtuSize;
    // 拆分的数据包
    public ArrayList<byte[]> chunks = new ArrayList<>();

    public OTADecoderCallback otaCallback;

    public ExecutorService executorService;

    public OtaUpgrader(DeviceInfo mDeviceInfo, byte[] firmware, OTADecoderCallback callback) {
        super(mDeviceInfo, null, callback);
        this.firmware = firmware;
        this.otaCallback = callback;
        splitFirmware();
    }

    @Override
    public void doOnDestroy() {

    }

    @Override
    public void decode(UUID uuid, byte[] data) {
        decodeData(uuid, data);
    }

    @Override
    public void decodeData(UUID uuid, byte[] bytes) {
        // Replies on the receive characteristic are queued for the sending thread; command replies
        // are handled at once, and progress and customer notifications are ignored.
        if (OTAConst.UUID_OTA_RECV.equals(uuid)) {
            recvQueue.add(bytes);
        } else if (OTAConst.UUID_OTA_PROGRESS.equals(uuid)) {

        } else if (OTAConst.UUID_OTA_COMMAND.equals(uuid)) {
            handleCommand(bytes);
        } else if (OTAConst.UUID_OTA_CUSTOMER.equals(uuid)) {

        }
    }

    /**
     * 自动运行固件升级
     */
    public static void runTransfer(OtaUpgrader instance) throws IOException {
        instance.sendFirmware();
    }

    /**
     * 处理传输控制指令
     *
     * @param result 数据
     */
    public final void handleCommand(byte[] result) {
        // Fields are 16-bit little-endian: bytes 0-1 code, 2-3 command, 4-5 status, so at least
        // six bytes are needed; 03 00 01 00 00 00 is code 3, command 1, status 0, a start reply.
        int code = (((result[1] << 8) & 0xff00) | (result[0] & 0xff));
        if (code != 0x0003) {
            return;
        }
        int cmd = (((result[3] << 8) & 0xff00) | (result[2] & 0xff));
        int status = (((result[5] << 8) & 0xff00) | (result[4] & 0xff));
        switch (cmd) {
            case 1:
                handleStart(status);
                break;
            case 2:
                handleAbort(status);
                break;
            default:
                break;
        }
    }

    @Override
    public void postCommandStart() {
        long size = firmware.length;
        byte[] data = new byte[4];
        // The image length goes out as four little-endian bytes: 70000 (0x11170) becomes 70 11 01
        // 00.
        data[0] = (byte) (size & 0xFF);
        data[1] = (byte) (size >> 8 & 0xFF);
        data[2] = (byte) (size >> 16 & 0xFF);
        data[3] = (byte) (size >> 24 & 0xFF);
        byte[] bytes = buildPacket(1, data);
        otaCallback.onStartOTA();
        otaCallback.onWriteOTAData(OTAConst.UUID_OTA_COMMAND, bytes);
    }

    /**
     * 处理命令开始
     */
    public final void handleStart(int status) {
        // 初始化并启动
        if (status == 0x00) {
            // The transfer blocks on write confirmations and device replies, so it runs off the
            // callback thread that delivers them. A status-0 start reply is ignored while a
            // transfer is still running.
            if (executorService != null && !executorService.isTerminated()) {
                return;
            }
            executorService = Executors.newSingleThreadExecutor();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        runTransfer(OtaUpgrader.this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // shutdown lets the submitted task finish and makes isTerminated true once it ends,
            // which is what the guard above checks.
            executorService.shutdown();
        }
    }

    /**
     * 发送数据
     */
    public final void sendFirmware() throws IOException {
        int size = chunks.size();
        // With an MTU of 23 frames carry 20 bytes, so a 4096-byte chunk becomes 204 full frames
        // and one of 16 bytes; the buffer is reused and sendPacket copies only len bytes.
        int frameSize = mtuSize - 3;
        int packetNo = 0;
        byte[] frame = new byte[frameSize];
        for (int i = 0; i < size; i++) {
            int frameNo = 0;
            byte[] srcData = chunks.get(i);
            ByteArrayInputStream stream = new ByteArrayInputStream(srcData);
            int len;
            while ((len = stream.read(frame)) != -1) {
                int crc = 0;
                // The last frame of a chunk is found when the stream is drained; it is numbered −1
                // (0xFF on the wire) and carries the checksum of the whole chunk.
                if (stream.available() == 0) {
                    crc = Checksum.checksum(srcData);
                    frameNo = -1;
                }
                sendPacket(frame, len, packetNo, frameNo, crc);
                frameNo++;
                otaCallback.onUpgradingOTA();
            }
            boolean packetResult;
            // One reply is expected per chunk; a wrong index or nonzero status stops the transfer
            // with onFailOTA and no end command is written.
            packetResult = waitForAck(packetNo);
            if (packetResult) {
                // Progress is taken before packetNo grows, so 4 chunks report 0, 25, 50 and 75,
                // and finishTransfer reports 100.
                otaCallback.onProgressOTA(packetNo * 100 / size);
            } else {
                otaCallback.onFailOTA();
                return;
            }
            packetNo++;
        }
        finishTransfer();
    }

    public final void finishTransfer() {
        // Command 2 with an empty payload marks the end of the transfer.
        byte[] bytes = buildPacket(2, new byte[0]);
        otaCallback.onProgressOTA(100);
        otaCallback.onEndOTA();
        otaCallback.onWriteOTAData(OTAConst.UUID_OTA_COMMAND, bytes);
    }


    public final void handleAbort(int status) {
    }

    /**
     * 释放数据锁
     */
    public final void releaseAck() {
        // The lock must be held to signal the condition; ReentrantLock throws
        // IllegalMonitorStateException otherwise.
        lock.lock();
        ackCondition.signal();
        lock.unlock();
    }

    /**
     * 等待接收指令
     *
     * @param packetNo 包号
     * @return 响应
     */
    public final boolean waitForAck(int packetNo) {
        boolean acked;
        try {
            // take blocks until a reply arrives; bytes 0-1 are the packet index and 2-3 the
            // status, both little-endian, and an interrupt counts as failure.
            byte[] response = recvQueue.take();
            int status = (((response[3] << 8) & 0xff00) | (response[2] & 0xff));
            int index = (((response[1] << 8) & 0xff00) | (response[0] & 0xff));
            if (index != packetNo) {
                acked = false;
            } else {
                acked = status == 0;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            acked = false;
        }
        return acked;
    }

    @Override
    public void endAutomation() {

    }

    /**
     * 发送数据帧并等待写入完成
     *
     * @param data       数据
     * @param size       长度
     * @param packetNo   包号
     * @param frameNo    帧号
     * @param footerCode crc或checksum
     */
    public final boolean sendPacket(byte[] data, int size, int packetNo, int frameNo, int footerCode) {
        lock.lock();
        boolean ret = false;
        // The 3 bytes cover the header (packet number, frame number); the last frame adds 2
        // checksum bytes, so a 16-byte last frame becomes a 21-byte packet.
        int footerLen = 3;
        if (frameNo == -1) {
            footerLen = 5;
        }
        byte[] packet = new byte[footerLen + size];
        packet[0] = (byte) (packetNo & 0xFF);
        packet[1] = (byte) (packetNo >> 8 & 0xFF);
        packet[2] = (byte) (frameNo);
        System.arraycopy(data, 0, packet, 3, size);
        if (frameNo == -1) {
            packet[footerLen + size - 2] = (byte) (footerCode & 0xFF);
            packet[footerLen + size - 1] = (byte) (footerCode >> 8 & 0xFF);
        }
        otaCallback.onWriteOTAData(OTAConst.UUID_OTA_RECV, packet);
        try {
            // await releases the lock while waiting, which lets releaseAck in; on interrupt the
            // method returns false but still unlocks.
            ackCondition.await();
            ret = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        lock.unlock();
        return ret;
    }

    /**
     * 建立数据包
     *
     * @param packetNo 指令
     * @param data     数据
     * @return 数据包
     */
    public final byte[] buildPacket(int packetNo, byte[] data) {
        // Always 20 bytes: a 2-byte command, payload from offset 2, and CRC-16 over bytes 0-17
        // stored little-endian in 18-19, so the payload must stay within 16 bytes.
        byte[] packet = new byte[20];
        packet[0] = (byte) (packetNo & 0xFF);
        packet[1] = (byte) (packetNo >> 8 & 0xFF);
        System.arraycopy(data, 0, packet, 2, data.length);
        int crc = Checksum.crc16(packet, 0, 18);
        packet[18] = (byte) (crc & 0xFF);
        packet[19] = (byte) (crc >> 8 & 0xFF);
        return packet;
    }

    /**
     * 将固件切片
     */
    public final void splitFirmware() {
        // Clearing first keeps repeated calls from appending duplicate chunks; a 10000-byte image
        // gives 4096, 4096 and 1808.
        chunks.clear();
        int read;
        try {
            InputStream stream = new ByteArrayInputStream(firmware);
            byte[] buff = new byte[4096];
            while ((read = stream.read(buff)) != -1) {
                // copyOf both trims the short last read and detaches each chunk from the reused
                // buffer.
                byte[] chunk = Arrays.copyOf(buff, read);
                chunks.add(chunk);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendFatAndBmiLevel(UUID uuid, double fat, int level, double bmi, int bmiLevel) {

    }

    @Override
    public void onMtuChanged(int mtu) {
        mtuSize = mtu;
    }

    @Override
    public void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {
        MtuChangeHelper.onMtuChanged(OtaUpgrader.this, gatt, mtu, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        // Only confirmations on the receive characteristic release a waiting sender; command
        // writes do not.
        if (OTAConst.UUID_OTA_RECV.equals(uuid)) {
            releaseAck();
        }
    }
}
