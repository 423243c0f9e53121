/*
 * Handles the result of the identify-by-weight request. A reply frame sets the context's response
 * from element 2, then posts the listener call to the BleCenter thread. An error posts the
 * listener call with the error code. The finally and byte-array paths are delegated to
 * RequestCallbacks.
 */
package brivolio.session;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.exception.LibUserResponse;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

import ble.core.BleCenter;
import interact.InteractContext;
import callback.RequestCallbacks;
import scale.slim.BrivoLioDevice;
import brivolio.flow.BrivoLioFlow;

/**
 * 称重识别用户请求完成后的处理（Slim 版）
 *
 * <p>响应 [2] 为 1 时视为成功，否则为识别失败；出错时回调错误码。
 * 结果均通过监听器的 onIdentifyWeightResult 回调。</p>
 */
public final class IdentifyWeightRequestAction implements WriteRequestDoneAction {
    public final BrivoLioFlow session;

    public IdentifyWeightRequestAction(BrivoLioFlow session) {
        this.session = session;
    }

    @Override
    public void runOnReceiveData(int[] value, InteractContext context) {
        // Only 0x01 counts as success; 0x00 or any other value becomes IDENTIFY_USER_WEIGHT_FAIL.
        boolean success = (value[2] == 0x01);
        LibResponse response = success ? LibCommonResponse.SUCCESS : LibUserResponse.IDENTIFY_USER_WEIGHT_FAIL;
        // The response is set on the context synchronously, while the listener is notified later
        // through a post.
        context.setResponse(response);
        BleCenter.post(() -> notifyIdentifyResult(response));
    }

    private void notifyIdentifyResult(LibResponse response) {
        session.getWeightListener().onIdentifyWeightResult(response, (BrivoLioDevice) BrivoLioFlow.getAltUser(session));
    }

    private void notifyIdentifyFailure(LibResponse error) {
        session.getWeightListener().onIdentifyWeightResult(error, (BrivoLioDevice) BrivoLioFlow.getStorageUser(session));
    }

    @Override
    public void runOnError(LibResponse error, InteractContext context) {
        // On error the context response is not set here; only the listener receives the error
        // code.
        BleCenter.post(() -> notifyIdentifyFailure(error));
    }

    @Override
    public void runOnFinally(InteractContext context) {
        // The finally step and the byte-array overload below are handled by the shared
        // RequestCallbacks helpers.
        RequestCallbacks.runOnFinally(this, context);
    }

    @Override
    public void runOnReceiveData(byte[] data, InteractContext context) {
        RequestCallbacks.runOnReceiveData(this, data, context);
    }
}
