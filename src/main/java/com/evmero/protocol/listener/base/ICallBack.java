package com.evmero.protocol.listener.base;

/**
 * Callbacks of the user info upload: they store what the server answered.
 */
public interface ICallBack {
    void saveServerDay(String tag);

    void saveAllInfo(String info);

    void savefirstDay();

    void disConnect();
}
