/*
 * Checks stored cell and wifi positions against a known-good network fix. When a stored position
 * is farther from the fix than both accuracies added together, it tells LocationStore to correct
 * it and reports the case to StatsReporter. Each stored position is decoded through the native
 * locator, passed through convertCoordinate, and then measured with distanceTo. The class keeps no
 * state of its own, and both saving and correcting go through the LocationStore singleton.
 */
package location.offline;

import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.ArrayList;
import java.util.List;

import locationutil.LocationFormatter;
import platform.HandlerFactory;
import stats.StatsReporter;
import offlinemodel.LocationQuery;
import offlinemodel.WifiEntry;
import offlinemodel.WifiScanResult;
import offlinestore.LocationStore;

/**
 * 位置修正管理类
 * 负责WiFi和基站位置数据的保存和修正
 */
public class LocationCorrector {

	/**
	 * 转换坐标系（如果需要）
	 */
	public static AmapLocationNetwork convertCoordinate(com.amap.location.e.c_2 provider, AmapLocationNetwork network) {
		if (network == null) {
			return network;
		}

		// Only when provider.a equals 4 is the point rebuilt through provider.m, and any other
		// value returns the input object as is. In that branch, a missing converter or an output
		// with fewer than two values gives null, which callers treat as a point to skip.
		if (provider.a == 4) {
			com.amap.location.e.c_2.a_2 converter = provider.m;
			if (converter != null) {
				double[] latLon = converter.a(new double[]{network.getLatitude(), network.getLongitude()});
				if (latLon != null && latLon.length >= 2) {
					// A fresh object holds only the converted latitude and longitude, so accuracy
					// and other fields of the input are not carried over.
					network = new AmapLocationNetwork();
					network.setLatitude(latLon[0]);
					network.setLongitude(latLon[1]);
				} else {
					network = null;
				}
			} else {
				network = null;
			}
		}
		return network;
	}

	/**
	 * 应用位置修正
	 */
	public static void applyCorrections(com.amap.location.e.c_2 provider, LocationQuery query, WifiScanResult scanResult,
			AmapLocationNetwork offlineNetwork, String wifiService) {
		// Both checks below measure against this fix, so nothing is corrected unless it exists and
		// passes isCorrect().
		if (offlineNetwork == null || !offlineNetwork.isCorrect()) {
			return;
		}

		// 单基站修正
		if (query.hasLocation && query.confidence > 60) {
			// A failure while decoding or measuring skips only the cell check, and the wifi check
			// still runs.
			try {
				// cd decodes the stored coordinate code, and the result is divided by 1,000,000,
				// so a decoded 116397000 becomes 116.397.
				double lng = HandlerFactory.getNativeLocator().cd(query.longitudeCode) / 1000000d;
				double lat = HandlerFactory.getNativeLocator().cd(query.latitudeCode) / 1000000d;

				AmapLocationNetwork gcj02Network = new AmapLocationNetwork();
				gcj02Network.setLongitude(lng);
				gcj02Network.setLatitude(lat);
				gcj02Network.setAccuracy(query.accuracy);

				AmapLocationNetwork wgs84Network = convertCoordinate(provider, gcj02Network);
				if (wgs84Network != null) {
					double distance = offlineNetwork.distanceTo(wgs84Network);
					// The limit is the two accuracy radii added together: with fix accuracy 30 and
					// stored accuracy 50, a distance of 85 triggers correction and 75 does not.
					if (distance > offlineNetwork.getAccuracy() + query.accuracy) {
						LocationStore.getInstance().correctCell(query);
						String offlineInfo = LocationFormatter.format(offlineNetwork);
						String positionInfo = query.toString();
						StatsReporter.reportData(100038, ("cellCorrect: " + wifiService + "," + offlineInfo + "," + distance + "," + positionInfo).getBytes());
					}
				}
			} catch (Exception ignored) {}
		}

		// WiFi修正
		List<Double> distanceList = new ArrayList<>();
		// distanceList and wifiList grow together, so index i in one matches index i in the other
		// when the report is built.
		List<WifiEntry> wifiList = new ArrayList<>();

		for (WifiEntry entry : scanResult.entries.values()) {
			if (entry.hasLocation && entry.confidence > 60) {
				try {
					double lng = HandlerFactory.getNativeLocator().cd(entry.longitudeCode) / 1000000d;
					double lat = HandlerFactory.getNativeLocator().cd(entry.latitudeCode) / 1000000d;

					AmapLocationNetwork gcj02Network = new AmapLocationNetwork();
					gcj02Network.setLongitude(lng);
					gcj02Network.setLatitude(lat);
					gcj02Network.setAccuracy(entry.accuracy);

					AmapLocationNetwork wgs84Network = convertCoordinate(provider, gcj02Network);
					// An entry whose point cannot be converted is neither corrected nor reported.
					if (wgs84Network == null) {
						continue;
					}

					double distance = offlineNetwork.distanceTo(wgs84Network);
					if (distance > (offlineNetwork.getAccuracy() + entry.accuracy)) {
						LocationStore.getInstance().correctWifi(entry);
						distanceList.add(distance);
						wifiList.add(entry);
					}
				} catch (Exception ignored) {}
			}
		}

		// All corrected entries go into one report shaped like "wifiCorrect:
		// service,fix,[distance,entry],[distance,entry],", and each bracket keeps its trailing
		// comma.
		if (wifiList.size() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(wifiService);
			stringBuilder.append(",");

			String offlineInfo = LocationFormatter.format(offlineNetwork);
			stringBuilder.append(offlineInfo);
			stringBuilder.append(",");

			for (int i = 0; i < wifiList.size(); ++i) {
				WifiEntry entry = wifiList.get(i);
				stringBuilder.append("[");
				stringBuilder.append(distanceList.get(i));
				stringBuilder.append(",");
				stringBuilder.append(entry.toString());
				stringBuilder.append("],");
			}
			StatsReporter.reportData(100038, ("wifiCorrect: " + stringBuilder.toString()).getBytes());
		}
	}

	/**
	 * 保存基站数据
	 */
	public static void saveCell(LocationQuery query) {
		// OfflineLocator.saveResult calls this together with saveWifi on every save.
		LocationStore.getInstance().updateCell(query);
	}

	/**
	 * 保存WiFi数据
	 */
	public static void saveWifi(WifiScanResult scanResult) {
		LocationStore.getInstance().updateWifis(scanResult);
	}
}
