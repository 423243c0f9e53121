package com.evmero.protocol.listener.data;

/**
 * 设备控制手机的回调: SOS、来电、PTT、敲击及音乐
 */
public interface IDeviceControlPhoneModelState extends ISOSListener, IPhoneListener, IPttModelStateListener, IKnocknotifyListener, IMusicControlListener {
}
