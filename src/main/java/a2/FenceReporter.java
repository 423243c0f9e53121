package a2;

import com.amap.location.support.handler.AmapHandler;

/**
 * Which fence the reports are about: ready once a fence and its report id are known.
 */
public class FenceReporter {

    public final AmapHandler handler;
    public String fenceId;
    public String reportId;

    public FenceReporter(AmapHandler handler) {
        this.handler = handler;
    }

    public void update(String fenceId, String reportId) {
        this.fenceId = fenceId;
        this.reportId = reportId;
    }

    public boolean isReady() {
        return fenceId != null && !fenceId.isEmpty() && reportId != null;
    }
}
