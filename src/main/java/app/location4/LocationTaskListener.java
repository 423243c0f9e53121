/*
 * Receives the result of a location request task. It saves the response through LocationJsonHelper
 * only when the status is 200 and the request content is non-empty. After that it always stops the
 * telephony monitor, if one was supplied.
 */
package app.location4;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.location.toolkit.control.QuickLocator;
import com.tallano.location.toolkit.task.TaskListener;
import com.tallano.location.toolkit.telephony.TelephonyStatusMonitor;

import app.location.report.LocationReport;

public class LocationTaskListener implements TaskListener {

    public final QuickLocator controller;
    public final LocationReport config;
    public final Context context;
    public final TelephonyStatusMonitor telephonyMonitor;

    public LocationTaskListener(QuickLocator controller, LocationReport config, Context context, TelephonyStatusMonitor monitor) {
        this.controller = controller;
        this.config = config;
        this.context = context;
        this.telephonyMonitor = monitor;
    }

    @Override
    public void onTaskComplete(int statusCode, String requestContent, String responseContent) {
        // Only the request content is tested; the response goes to saveLocation unchecked.
        if (statusCode == 200 && !TextUtils.isEmpty(requestContent)) {

            LocationJsonHelper.saveLocation(responseContent, QuickLocator.getConfig(this.controller), this.config, this.context);
        }

        // Runs for every status code, failures included.
        if (telephonyMonitor != null)
            telephonyMonitor.stop();
    }
}
