package com.evmero.protocol.listener.base;

/**
 * Answer of the server to an upload: its code and body.
 */
public interface IUpdateSdkResponse {
    void response(int code, String body);
}
