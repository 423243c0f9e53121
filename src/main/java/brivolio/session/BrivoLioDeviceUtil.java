package brivolio.session;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.brivolio.constant.BrivoLioUUID;

import app.module.SlimModule;
import device.DeviceExtra;
import scale.slim.BrivoLioDevice;

/**
 * Slim 电子秤设备工具类
 *
 * <p>检测设备是否为 Slim 电子秤，并从设备原始数据中提取设备信息填充到 {@link BrivoLioDevice}。</p>
 */
public final class BrivoLioDeviceUtil {

    /**
     * 检测设备类型
     *
     * <p>判断条件：</p>
     * <ol>
     *   <li>支持 SLIM_SCALE_SERVICE_F500 服务</li>
     *   <li>原始数据长度 ≥ 15</li>
     *   <li>偏移 11 处的设备类型值为 99（0x63）或 100（0x64）</li>
     * </ol>
     *
     * @param extra 设备附加信息
     * @return 检测到的设备类型，未知设备返回 UNKNOWN
     */
    public static LibraryDeviceType detectDeviceType(DeviceExtra extra) {
        // Returns UNKNOWN unless services are discovered, the F500 service is present, the raw
        // data has at least 15 entries and [11] is 0x63 or 0x64. Exceptions are logged and also
        // give UNKNOWN, so callers never see them.
        LibraryDeviceType type = LibraryDeviceType.UNKNOWN;
        try {
            if (extra.isServicesDiscovered()) {
                if (extra.hasService(BrivoLioUUID.SLIM_SCALE_SERVICE_F500.getUUID())) {
                    int[] broadcastData = extra.getRawData();
                    // This length check covers [11] here and also [14], which fillDeviceInfo
                    // reads.
                    if (broadcastData.length < 15) {
                        return type;
                    }
                    int tag = broadcastData[11];
                    if (tag == 0x63 || tag == 0x64) {
                        type = LibraryDeviceType.SLIM_SCALE;
                    }
                }
            }
        } catch (Exception e) {
            SlimModule.getInstance().error("checkDeviceType 出错 " + e);
        }
        return type;
    }

    /**
     * 从原始数据中提取并填充 Slim 电子秤设备信息
     *
     * <ul>
     *   <li>[3] 设备状态</li>
     *   <li>[4] 存储数据数量</li>
     *   <li>[11] 设备类型</li>
     *   <li>[12] 总用户数量</li>
     *   <li>[13] 已注册用户数量</li>
     *   <li>[14] 设备功能</li>
     * </ul>
     *
     * <p>同时设置设备名称。</p>
     *
     * @param extra 设备附加信息
     * @param device 待填充的 BrivoLioDevice 对象
     */
    public static void fillDeviceInfo(DeviceExtra extra, BrivoLioDevice device) {
        // Fields are set in order. If the raw data is short or null, the exception is logged,
        // fields already set stay, and the rest keep their previous values.
        try {
            int[] broadcastData = extra.getRawData();
            // 设置设备名称
            device.setDeviceName(extra.getName());
            // 设备状态
            device.setStatus(broadcastData[3]);
            // 存储数据数量
            device.setStoreDataCount(broadcastData[4]);
            // 设备类型
            device.setScaleType(broadcastData[11]);
            // 总用户数量
            device.setTotalUserCount(broadcastData[12]);
            // 已注册用户数量
            device.setRegisteredUserCount(broadcastData[13]);
            // 设备功能
            device.setScaleFunction(broadcastData[14]);
        } catch (Exception e) {
            SlimModule.getInstance().error("decodeOtherInfo 出错 " + e);
        }
    }

    /**
     * 验证给定的设备类型是否为 Slim 电子秤
     *
     * @param deviceType 设备类型
     * @return 是返回 true
     */
    public static boolean isBrivoLio(LibraryDeviceType deviceType) {
        return deviceType == LibraryDeviceType.SLIM_SCALE;
    }
}
