package com.evmero.protocol.bluetooth.spp;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

/**
 * 接收线程
 */
public class SppReceiveThread extends Thread {


    public final BluetoothDevice device;
    public final BluetoothSocket socket;
    public final int bufferSize;

    public final ReceiveListener listener;
    /**
     * Volatile because cancel() writes this flag from another thread while run() reads it.
     */
    public volatile boolean running;

    /**
     * Instantiates a new receive thread.
     *
     * @param device          the device
     * @param socket          the socket
     * @param receiveBuffSize the receive buff size
     * @param listener        the listener
     */
    public SppReceiveThread(BluetoothDevice device, BluetoothSocket socket, int receiveBuffSize, ReceiveListener listener) {
        super("ReceiveSppDataThread : " + device);
        this.device = device;
        this.socket = socket;
        this.bufferSize = receiveBuffSize;
        this.listener = listener;
    }

    /**
     * Instantiates a new receive thread.
     *
     * @param device   the device
     * @param socket   the socket
     * @param listener the listener
     */
    public SppReceiveThread(BluetoothDevice device, BluetoothSocket socket, ReceiveListener listener) {
        // Default buffer is 4 * 1024 = 4096 bytes, so one onData call carries at most 4096 bytes.
        this(device, socket, 4 * 1024, listener);
    }

    /**
     * 关闭线程
     */
    public void cancel() {
        // Only clears the flag; a read() already blocked returns only when data arrives or the
        // socket closes.
        running = false;
    }

    @Override
    public void run() {
        super.run();
        running = true;
        if (listener != null) listener.onStart(this.getId());
        // 1: no device, 0: stopped normally, 2: read failed or stream ended
        int status = 1;
        if (device != null) {
            byte[] buffer = new byte[bufferSize];
            int byteCount = 0;
            InputStream is = null;
            try {
                if (socket != null) {
                    is = socket.getInputStream();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Status 2 is set when the socket is null or getInputStream() failed; the loop
            // then never runs and onStop reports 2.
            status = is != null ? 0 : 2;
            while (running && is != null) {
                try {
                    if ((byteCount = is.read(buffer)) >= 0) {
                        // A zero-byte read sleeps 30 ms and retries instead of passing an empty
                        // array on.
                        if (byteCount == 0) {
                            Thread.sleep(30);
                            continue;
                        }
                        // Copy out, because the buffer is reused by the next read.
                        byte[] receive = new byte[byteCount];
                        System.arraycopy(buffer, 0, receive, 0, byteCount);
                        if (this.listener != null) {
                            this.listener.onData(getId(), device, receive);
                        }
                    } else {
                        // read() returned -1, the stream has ended.
                        status = 2;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 2;
                    break;
                }
            }

        }
        // onStop is always reached once after onStart, whichever path ended the thread.
        running = false;
        if (listener != null) listener.onStop(getId(), status, device);
    }

    /**
     * 接收数据监听器
     */
    public interface ReceiveListener {
        /**
         * 线程开始
         *
         * @param threadId 线程id
         */
        void onStart(long threadId);

        /**
         * 线程停止
         *
         * @param threadId 线程id
         * @param status   停止状态
         */
        void onStop(long threadId, int status, BluetoothDevice device);

        /**
         * 接收到的数据
         *
         * @param threadId 线程id
         * @param device   当前设备
         * @param data     数据
         */
        void onData(long threadId, BluetoothDevice device, byte[] data);
    }
}
