package app.location4;

import android.content.Context;
import android.text.TextUtils;

import com.tallano.location.toolkit.control.d_2;
import com.tallano.location.toolkit.task.TaskListener;
import com.tallano.location.toolkit.telephony.TelephonyStatusMonitor;

import app.location.report.LocationReport;

/**
 * Saves the location from a finished request and then stops telephony monitoring.
 */
public class LocationTaskListener implements TaskListener {

    public final d_2 controller;
    public final LocationReport config;
    public final Context context;
    public final TelephonyStatusMonitor telephonyMonitor;

    public LocationTaskListener(d_2 controller, LocationReport config, Context context, TelephonyStatusMonitor monitor) {
        this.controller = controller;
        this.config = config;
        this.context = context;
        this.telephonyMonitor = monitor;
    }

    @Override
    public void onTaskComplete(int statusCode, String requestContent, String responseContent) {
        // Only status 200 with a non-empty request leads to a save. The response body is not
        // checked for emptiness here.
        if (statusCode == 200 && !TextUtils.isEmpty(requestContent)) {

            LocationJsonHelper.saveLocation(responseContent, d_2.a(this.controller), this.config, this.context);
        }

        // When a monitor was supplied, it is stopped after every completion, whatever the status.
        if (telephonyMonitor != null)
            telephonyMonitor.stop();
    }
}
