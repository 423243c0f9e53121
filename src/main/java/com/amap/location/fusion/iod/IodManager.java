/*
 * Holds a process-wide instance that owns one scene discerner, chosen and configured at start from
 * the "inout" config. It forwards every location and state call to that discerner, and each
 * forwarder does nothing until start has created a listener.
 */
package com.amap.location.fusion.iod;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import org.json.JSONObject;

import config.ConfigManager;

/**
 * 出入隧道判断管理类
 */
public class IodManager {

    public interface Listener {
        /**
         * 初始化
         */
        void init(AmapLooper looper);

        /**
         * 重置状态
         */
        void reset();

        /**
         * 停止
         */
        void stop();

        /**
         * 返回结果
         */
        void onLocation(AmapLocation location);

        /**
         * 返回校验后的定位结果
         */
        void onLocationChecked(AmapLocation location, boolean success);

        /**
         * 获取gps返回结果
         */
        void onGpsLocation(AmapLocation location);

        /**
         * 是否	行驶
         */
        void setDriving(boolean driving);
    }

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile IodManager instance = null;

    public static Object lock = new Object();

    public static IodManager getInstance() {
        if(instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new IodManager();
                }
            }
        }

        return instance;
    }

    public Listener listener;

    /**
     * 分发返回结果
     */
    public void dispatchLocation(AmapLocation location) {
        if (listener != null) {
            listener.onLocation(location);
        }
    }

    /**
     * 初始化配置
     */
    public void start(AmapLooper sdkLooper, boolean success) {
        // A false success leaves any existing listener running unchanged.
        if (!success) {
            return;
        }

        // Stops the previous listener before replacing it, so its tasks and ephemeris listener are
        // released.
        stop();

        JSONObject config = ConfigManager.getInstance().optJSONObject("inout", new JSONObject());
        // "iod" true picks IodDiscern2, otherwise IodDiscern. The other keys default to a 2000 ms
        // interval, rgm on, filter_ins on and an empty fence.
        boolean iodEnabled = config.optBoolean("iod", false);
        int interval = config.optInt("interval", 2000);
        boolean rgmEnabled = config.optBoolean("rgm", true);
        boolean filterIns = config.optBoolean("filter_ins", true);
        String osdScene = config.optString("osd_scene", "");
        if (iodEnabled) {
            listener = new IodDiscern2(interval, rgmEnabled, filterIns, osdScene);
        } else {
            listener = new IodDiscern(interval, rgmEnabled, filterIns, osdScene);
        }
        listener.init(sdkLooper);
    }

    /**
     * 是否为行驶
     */
    public void setDriving(boolean driving) {
        if (listener != null) {
            listener.setDriving(driving);
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (listener != null) {
            listener.reset();
        }
    }

    /**
     * 返回校验后结果
     */
    public void onLocationChecked(AmapLocation location) {
        if (listener != null) {
            // Always reports success to the listener.
            listener.onLocationChecked(location, true);
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (listener != null) {
            listener.stop();
        }
    }

    /**
     * gps的返回
     */
    public void onGpsLocation(AmapLocation location) {
        if (listener != null) {
            listener.onGpsLocation(location);
        }
    }
}
