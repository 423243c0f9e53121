/*
 * Wraps an interaction with a label that is built into its request id. It reports completion to
 * the done action at most once, and passes OUTPUT_INVALID when no response was set.
 */
package app.ble.request;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;

import interact.InteractContext;
import interact.RequestId;

public class NamedRequest extends InteractContext {


    public String label;//请求的简单命名

    /**
     * label is assigned before initId because the id contains it. A null label shows up as the
     * text null inside the id.
     */
    @Deprecated
    public static NamedRequest create(String label, RealExecuteDeal realExecuteDeal, EnableRequestDoneAction doneAction) {
        NamedRequest request = new NamedRequest();
        request.label = label;
        request.executeDeal = realExecuteDeal;
        request.initId();
        request.doneAction = doneAction;
        return request;
    }

    /**
     * The doneCalled flag makes any repeat call return silently. With no done action nothing runs
     * and the flag stays unset.
     */
    @Override
    public void onComplete() {
        if (doneAction != null) {
            if (doneCalled) {
                return;
            }
            doneCalled = true;
            LibResponse response = this.response == null ? LibCommonResponse.OUTPUT_INVALID : this.response;
            ((EnableRequestDoneAction) doneAction).run(response, this);
        }
    }

    /**
     * The id is the class simple name, the label and the current epoch milliseconds, joined by
     * underscores, e.g. NamedRequest_scan_<millis>.
     */
    public void initId() {
        String timeId = this.getClass().getSimpleName() + "_" + label + "_" + System.currentTimeMillis();
        this.requestId = new RequestId(timeId);
    }
}
