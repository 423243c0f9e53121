package callback;

import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

import interact.InteractContext;
import util.BitUtil;

/**
 * The default bodies of the done-action methods an implementation does not need itself: a raw
 * reply is handed on as unsigned ints (and the other way round), and "finally" does nothing.
 */
public final class RequestCallbacks {

    private RequestCallbacks() {
    }

    public static void runOnFinally(WriteRequestDoneAction action, InteractContext context) {
    }

    public static void runOnReceiveData(WriteRequestDoneAction action, byte[] data, InteractContext context) {
        action.runOnReceiveData(BitUtil.bytesToInts(data), context);
    }

    public static void runOnReceiveData(WriteRequestDoneAction action, int[] data, InteractContext context) {
        action.runOnReceiveData(BitUtil.intsToBytes(data), context);
    }

    public static void runOnReceiveData(ReadRequestDoneAction action, byte[] data, InteractContext context) {
        action.runOnReceiveData(BitUtil.bytesToInts(data), context);
    }

    public static void runOnReceiveData(ReadRequestDoneAction action, int[] data, InteractContext context) {
        action.runOnReceiveData(BitUtil.intsToBytes(data), context);
    }
}
