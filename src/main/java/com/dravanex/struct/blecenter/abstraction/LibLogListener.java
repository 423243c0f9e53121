package com.dravanex.struct.blecenter.abstraction;

/** Receives each log line of the scale SDKs. */
public interface LibLogListener {
    void onLog(String message);
}
