/*
 * Makes a one-shot cell-only location request when nothing is cached yet. It scans cells and
 * builds a snapshot with no GPS or WiFi. It sends the snapshot asynchronously to the trace
 * endpoint, and LocationTaskListener handles the reply. The constructor's config asks for address,
 * position, scenario and location id.
 */
package com.tallano.location.toolkit.control;

import android.content.Context;

import com.tallano.location.toolkit.model.AppConfig;
import com.tallano.location.toolkit.telephony.DefaultTelephonyStatusMonitor;

import java.util.List;

import app.location4.LocationTaskListener;

import app.location5.AppMetaData;
import app.location5.LocationCache;
import app.location5.LogUtils;
import app.location5.RequestFactory;
import util.UrlResolver;

import app.location.report.CellSignal;
import app.location.report.LocationReport;
import app.location.report.LocationSnapshot;

import http.AsyncHttpTask;

import cell.CellScanner;

public class QuickLocator {
    public AppConfig config;
    public Context context;

    public QuickLocator(Context context) {
        config = new AppConfig();
        config.isNeedAddress = true;
        config.isNeedPosition = true;
        config.isNeedScenario = true;
        config.isNeedLocationid = true;
        this.context = context;
    }

    /**
     * Returns without a request when a cached location exists or no cells are found. Every
     * Throwable from scanning, building or sending is swallowed.
     */
    public void locateQuick(Context context) {
        try {
            if (LocationCache.loadLocation(context, "com.tallano.location.appkey") != null) {
                return;
            }
            DefaultTelephonyStatusMonitor telephonyMonitor = new DefaultTelephonyStatusMonitor(context);
            List<CellSignal> cells = CellScanner.getCellInfos(context, telephonyMonitor);
            if (cells == null || cells.size() <= 0) {
                return;
            }
            LocationSnapshot snapshot = new LocationSnapshot(null, null, cells, config.wifiListMaxCount, "", false);
            LocationReport request = RequestFactory.buildRequest(context, snapshot, "4.4.0");
            LogUtils.logLong("CONTROL_SERVICE", "[快速]快速定位启动");
            // The timeout comes from config.httpTimeout. The listener receives this locator, the
            // request, the context and the telephony monitor created above.
            AsyncHttpTask query = new AsyncHttpTask(config.httpTimeout, "", "POST", buildUrl(UrlResolver.resolveTraceUrl(context, "")), request.toJsonString(), true, new LocationTaskListener(this, request, context, telephonyMonitor));
            query.execute();
        } catch (Throwable ignored) {
        }
    }

    public static AppConfig getConfig(QuickLocator locator) {
        return locator.config;
    }

    public final String getAccessKey() {
        return AppMetaData.getAccessKey(context);
    }

    /**
     * Appends the access key from app metadata and a fixed field mask; e.g. base B becomes
     * B?access_key=K&field_mask=location{address,position,place}.
     */
    public final String buildUrl(String baseUrl) {
        return baseUrl + "?access_key=" + getAccessKey() + "&field_mask=location{address,position,place}";
    }
}
