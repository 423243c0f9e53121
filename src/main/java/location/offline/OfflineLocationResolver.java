/*
 * Produces an offline position by asking the native locator twice: first for a cell fix from the
 * query's coordinate codes, then for a wifi fix from the scan's hit keys, with the cell fix as a
 * nearby hint. Both answers come back as a "longitude,latitude,accuracy" string that
 * parseLocationResult turns into a network object. Any failure is logged and treated as no fix.
 */
package location.offline;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import app.log.LogHelper;
import app.util2.StringUtils;
import platform.HandlerFactory;
import stats.StatsReporter;
import offlinemodel.LocationQuery;
import offlinemodel.WifiScanResult;

/**
 * 离线定位解析器
 * 负责从基站离线数据和WiFi离线数据获取离线定位结果，并处理定位结果
 */
public class OfflineLocationResolver {

    /**
     * 获取离线定位结果
     */
    public static AmapLocationNetwork resolve(LocationQuery query, WifiScanResult scanResult, int requestType) {
        AmapLocationNetwork fileLocation = fromCellFile(query);
        // The cell fix is passed in so the wifi lookup can use its longitude and latitude as a
        // hint, and query.accuracy goes along too.
        AmapLocationNetwork serviceLocation = fromWifiService(fileLocation, scanResult, requestType, query.accuracy);
        
        // These assignments must come before reportStatistics, which reads query.cellLocation and
        // scanResult.wifiLocation to choose its counters.
        query.cellLocation = fileLocation;
        scanResult.wifiLocation = serviceLocation;
        
        // The wifi result takes priority and the cell result is only a fallback; both may be null.
        AmapLocationNetwork result = serviceLocation != null ? serviceLocation : fileLocation;
        reportStatistics(query, scanResult, requestType);
        
        if (result != null) {
            result.setRetype("1");
        }
        
        return result;
    }

    /**
     * 从基站离线数据获取定位
     */
    public static AmapLocationNetwork fromCellFile(LocationQuery query) {
        // A confidence of exactly 60 is rejected; only values above 60 on a query with a stored
        // location are looked up.
        if (!query.hasLocation || query.confidence <= 60) {
            return null;
        }

        try {
            String location = HandlerFactory.getNativeLocator().gcl(query.longitudeCode, query.latitudeCode, query.accuracy);
            if (location != null) {
                return parseLocationResult(location, "file");
            }
        } catch (Throwable throwable) {
            LogHelper.logError(throwable);
        }
        
        return null;
    }

    /**
     * 从WiFi离线数据获取定位
     */
    public static AmapLocationNetwork fromWifiService(AmapLocationNetwork fileLocation, WifiScanResult scanResult, 
                                                      int requestType, int accuracy) {
        // With no hit keys there is nothing to look up, so the native call is skipped.
        if (scanResult.hitKeys.length() <= 0) {
            return null;
        }

        try {
            // The hint is the cell fix as "longitude,latitude", or null when there is no cell fix.
            String nearbyLocation = fileLocation != null 
                ? fileLocation.getLongitude() + "," + fileLocation.getLatitude() 
                : null;
            
            String location = HandlerFactory.getNativeLocator().gwl(scanResult.hitKeys.toString(), scanResult.hitCount, requestType, nearbyLocation, accuracy);
            if (location != null) {
                return parseLocationResult(location, "wifioff");
            }
        } catch (Throwable throwable) {
            LogHelper.logError(throwable);
        }
        
        return null;
    }

    /**
     * 解析位置结果字符串
     */
    private static AmapLocationNetwork parseLocationResult(String locationStr, String cacheType) {
        // At least three fields are required. For example, "116.397,39.908,40" gives longitude
        // 116.397, latitude 39.908 and accuracy 40, along with coordinate "0" and the given cache
        // type. Fewer fields or non-numeric text throws, and both callers catch that.
        String[] parts = locationStr.split(",");
        AmapLocationNetwork location = new AmapLocationNetwork();
        location.setLocationUtcTime(HandlerFactory.getTimeSource().getCurrentTimeMillis());
        location.setCoord(String.valueOf(0));
        location.setCacheType(cacheType);
        location.setLongitude(Double.parseDouble(parts[0]));
        location.setLatitude(Double.parseDouble(parts[1]));
        location.setAccuracy(Integer.parseInt(parts[2]));
        return location;
    }

    /**
     * 统计上报
     */
    private static void reportStatistics(LocationQuery query, WifiScanResult scanResult, int requestType) {
        // The counters nest: 100501 for a query with a cell key, 100503 if it also had a stored
        // location, and 100505 if a cell fix was produced.
        if (!StringUtils.isEmpty(query.cellKey)) {
            StatsReporter.report(100501);
            if (query.hasLocation) {
                StatsReporter.report(100503);
                if (query.cellLocation != null) {
                    StatsReporter.report(100505);
                }
            }
        }

        if (scanResult.wifiCount > 0) {
            StatsReporter.report(100502);
            if (scanResult.hitCount > 0) {
                // With 3 hits and requestType 2 this sends 100504, and with 1 hit it sends 100514.
                if (scanResult.hitCount >= requestType) {
                    StatsReporter.report(100504);
                } else {
                    StatsReporter.report(100514);
                }
                if (scanResult.wifiLocation != null) {
                    StatsReporter.report(100506);
                }
            }
        }
    }
}
