package com.talbeto.sdk;

/**
 * One exchange with the watch, run by the PacketQueue.
 * <p>
 * execute writes the request and answers with flags: 1 the write failed, 2 a reply is awaited,
 * 4 more packets follow, 8 there was nothing to send, 16 the watch is not connected.
 * onRecvPacket answers 0 when the packet is not for this command, 1 when it completed it and 2
 * when it took the packet and waits for more. onSendPacket answers 1 when the sent packet was
 * this command's, 0 when it was but failed, 2 when it was another's.
 */
public interface Command {
    int execute(int transport);

    int onRecvPacket(byte[] packet);

    int onSendPacket(byte[] packet, boolean sent);

    void onStart();

    void onCompleted();

    void onError(Throwable e);

    int getProtocolType();

    int getChannel();
}
