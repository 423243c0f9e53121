/*
 * Callbacks for music commands from the watch: the result of an operation, track changes, play or
 * pause, and volume steps.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 手环控制音乐回调
 */
public interface IMusicControlListener extends IListener {
    void oprateMusicSuccess();

    void oprateMusicFail();

    void previousMusic();

    void nextMusic();

    void playMusic();

    void pauseMusic();

    void pauseAndPlayMusic();

    void voiceUp();

    void voiceDown();
}
