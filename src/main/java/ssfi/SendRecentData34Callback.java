/*
 * Completes the second half of the grouped recent-weight upload sent by sendRecentMeasureData. A
 * reply whose byte 2 is 34 completes the context with success, and any other value completes it
 * with SEND_RECENT_MEASURE_DATA_FAIL. Raw byte replies and the final step go to the shared
 * RequestCallbacks helpers.
 */
package ssfi;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.brivolio.constant.BrivoLioResponse;

import interact.InteractContext;

import callback.RequestCallbacks;

public final class SendRecentData34Callback implements WriteRequestDoneAction {

    @Override
    public final void runOnReceiveData(int[] data, InteractContext interactContext) {
        if (data[2] == 34) {
            interactContext.complete(LibCommonResponse.SUCCESS);
        } else {
            interactContext.complete(BrivoLioResponse.SEND_RECENT_MEASURE_DATA_FAIL);
        }
    }

    /**
     * An error produces no completion and no listener call in this class.
     */
    @Override
    public final void runOnError(LibResponse error, InteractContext interactContext) {
    }

    @Override
    public void runOnFinally(InteractContext interactContext) {
        RequestCallbacks.runOnFinally(this, interactContext);
    }

    @Override
    public void runOnReceiveData(byte[] result, InteractContext interactContext) {
        RequestCallbacks.runOnReceiveData(this, result, interactContext);
    }
}
