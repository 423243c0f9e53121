package com.talbeto.sdk;

/**
 * The link to the watch: connect by address, write packets, report what is received and written.
 * State 2 is connected, 0 disconnected.
 */
public interface Connection {
    boolean init();

    boolean connect(String address);

    void disconnect();

    void close();

    boolean isConnected();

    /**
     * type picks the characteristic: 1 for bulk data, anything else for commands.
     */
    boolean send(byte[] data, int type);

    void setOnPacketListener(OnPacketListener listener);

    void setCallback(Callback callback);

    interface Callback {
        void onConnectionStateChange(int state);

        void onError(int errorCode);

        /**
         * The watch is ready for commands, with its firmware version and hardware model.
         */
        void onReady(String version, String hwModel);
    }

    interface OnPacketListener {
        void onRecvPacket(byte[] packet);

        void onSendPacket(byte[] packet, boolean finished);
    }
}
