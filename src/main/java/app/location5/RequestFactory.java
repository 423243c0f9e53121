/*
 * Builds LocationReport objects, each with a fresh random UUID as its id, a DeviceInfo asset and
 * an AppInfo product. buildRequest reads device identifiers through the Context and hashes them.
 * buildRequestFromState copies the identifier fields of a NetworkState unchanged.
 * buildReportRequest carries only the device id, plus the motion readings instead of a location
 * snapshot.
 */
package app.location5;

import android.content.Context;
import android.text.TextUtils;

import app.location.report.AppInfo;
import app.location.report.LocationReport;
import app.location.report.LocationSnapshot;
import app.location.report.NetworkState;
import app.location.report.SensorData;
import app.motion.MotionDetector;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RequestFactory {

    public static LocationReport buildRequest(Context context, LocationSnapshot snapshot, String appVersion) {

        LocationReport video = new LocationReport();
        app.location.report.DeviceInfo videoMetaData = new app.location.report.DeviceInfo();
        video.asset = videoMetaData;

        // The device and MAC identifiers are stored only as MD5 hashes; an empty value leaves its
        // field at the default.
        String uniqueDeviceId = DeviceInfo.getDeviceUniqueId(context);
        videoMetaData.id = uniqueDeviceId;
        String devId = DeviceInfo.getDeviceIds(context);
        if (!TextUtils.isEmpty(devId)) {
            videoMetaData.imeiMd5 = Md5Util.md5(devId);
        }
        String mac = DeviceInfo.getMacAddress(context);
        if (!TextUtils.isEmpty(mac)) {
            videoMetaData.macAddressMd5 = Md5Util.md5(mac);
        }

        // begin location
        video.location = snapshot;
        //end location

        AppInfo videoProductInfo = new AppInfo();
        // Always blank in this builder; only the version comes from the caller.
        String appName = "";
        videoProductInfo.name = appName;
        videoProductInfo.version = appVersion;
        video.product = videoProductInfo;

        video.id = newRequestId();
        return video;
    }


    public static LocationReport buildRequestFromState(NetworkState state, LocationSnapshot snapshot, String appVersion) {

        LocationReport request = new LocationReport();
        app.location.report.DeviceInfo asset = new app.location.report.DeviceInfo();
        request.asset = asset;

        // state must be non-null; these fields are copied as they are, without hashing again.
        asset.id = state.id;
        asset.macAddressMd5 = state.macAddressMd5;
        asset.imeiMd5 = state.imeiMd5;
        asset.tenant = state.tenant;
        asset.product = state.product;

        // begin location
        request.location = snapshot;
        //end location

        AppInfo product = new AppInfo();
        product.name = state.appName;
        product.version = appVersion;
        // The sign result is stored as the only element of product.comments.
        String signResult = StringSigner.sign("","");
        product.comments = new String[]{signResult};

        request.product = product;
        request.id = newRequestId();
        return request;
    }

    public static LocationReport buildReportRequest(NetworkState state, MotionDetector motionDetector, String appVersion) {
        LocationReport request = new LocationReport();
        app.location.report.DeviceInfo asset = new app.location.report.DeviceInfo();
        request.asset = asset;
        asset.id = state.id;

        request.id = newRequestId();
        AppInfo product = new AppInfo();
        product.name = state.appName;
        product.version = appVersion;
        request.product = product;

        // collectReadings runs before flushReadings, and each reading is added through clone(). A
        // null detector leaves sensorDatas unset.
        if (motionDetector != null) {
            request.sensorDatas = new ArrayList<>();
            List<SensorData> individualSensorDatas = motionDetector.collectReadings();
            for (SensorData singleData : individualSensorDatas) {
                request.sensorDatas.add(singleData.clone());
            }
            motionDetector.flushReadings();
        }

        return request;
    }

    /**
     * A random version-4 UUID in its 36-character hyphenated form.
     */
    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}
