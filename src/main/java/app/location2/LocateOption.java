/*
 * Wraps a location AppConfig, sets its defaults in the constructor and exposes getters and setters
 * for single fields. toBundle serializes the whole config into a byte array under BUNDLE_OPTION.
 * The bundle captures the settings as they stand at that call, so later setter calls need a new
 * bundle.
 */
package app.location2;

import android.os.Bundle;

import com.tallano.location.toolkit.model.AppConfig;

import app.location5.SerializationUtils;

/**
 * 定位类型配置
 *
 */
public final class LocateOption {

    /**
     * Fields the constructor does not set, such as coordinateType, serviceMode, isAllowCache and
     * isLocateOnce, keep AppConfig's own defaults.
     */
    public AppConfig option = new AppConfig();

    /**
     * The 10000 ms interval is assigned directly, so it bypasses the getValidValue bounds that
     * setInterval applies.
     */
    public LocateOption(){
        option.countPerSync = 1;//每次定位返回一个结果
        option.interval = 10000;//定位间隔为10秒
        option.isAllowBack = false;//当app退到后台时不再定位
        option.isNeedAddress = true;//是否需要返回逆地址解析结果
        option.isNeedPosition = true;//是否需要返回位置结果
        option.isNeedScenario = true;//是否需要返回场景结果
        option.isNeedTag = false;//是否推送标签
        option.isRequiredWifi = false;//是否启用WiFi权限
        option.isFastLocation = false;//是否启用快速定位模式
        option.isCanLockLocation = false;//是否防止获取定位结果数据集中在某个时间点
        option.isUsingSensor = false;//是否启用传感器开启定位
    }

    public Bundle toBundle(){
        byte[] appLocationOption= SerializationUtils.serialize(option);
        Bundle bundle = new Bundle();
        bundle.putByteArray("BUNDLE_OPTION", appLocationOption);
        return bundle;
    }

    /**
     * 获取坐标类型
     *
     * 获取的坐标类型
     */
    public String getCoordinateType(){
        return option.coordinateType;
    }
    /**
     * 获取定位服务开启模式
     */
    public int getServiceMode(){
        return option.serviceMode;
    }

    /**
     * 获取定位速度优先模式开启是否生效
     *
     * true为定位速度优先模式
     */
    public boolean isFastLocation(){
        return option.isFastLocation;
    }
    /**
     * 是否需要文字地址信息
     *
     * true为需要文字地址信息，false为不需要文字地址信息。
     */
    public boolean isNeedAddress(){
        return option.isNeedAddress;
    }
    /**
     * 是否需要位置信息
     *
     * true为需要位置信息，false为不需要。
     */
    public boolean isNeedPosition(){
        return option.isNeedPosition;
    }

    /**
     * 是否需要场景信息
     * <p>
     * true为需要场景信息，false为不需要场景信息。
     */
    public boolean isNeedScenario() {
        return option.isNeedScenario;
    }

    /**
     * 此接口主要针对默认模式为快速定位模式而开启使用。开启后，定位速度优于准确度。
     *
     * isFastLocation true为快速定位模式。否则false为高精度模式。
     *
     * 默认为高精度模式。
     */
    public void setFastLocation(boolean isFastLocation) {
        option.isFastLocation = isFastLocation;
    }

    /**
     * 位置返回的时间间隔
     *
     * interval 发起定位请求的间隔。
     *
     * 大于等于2000ms
     */
    public void setInterval(int interval) {
        // The value passes through AppConfig.getValidValue with bounds 2000 and Integer.MAX_VALUE,
        // and the stored interval is whatever that method returns.
        option.interval = AppConfig.getValidValue(interval,2000, Integer.MAX_VALUE);
    }

    public int getInterval() {
        return option.interval;
    }

    /**
     * 是否允许先返回缓存的定位结果
     */
    public boolean isAllowCache() {
        return option.isAllowCache;
    }

    public void setAllowCache(boolean isAllowCache) {
        option.isAllowCache = isAllowCache;
    }

    /**
     * 设置是否需要位置信息
     *
     * isNeedPosition 是否需要位置信息 true为需要位置信息，false为不需要位置信息。
     *
     */
    public void setNeedPosition(boolean isNeedPosition) {
        option.isNeedPosition = isNeedPosition;
    }

    /**
     * 设置是否单次定位
     */
    public void setLocateOnce(boolean isLocateOnce){option.isLocateOnce = isLocateOnce;}

    public boolean isLocateOnce(){return option.isLocateOnce;}

}
