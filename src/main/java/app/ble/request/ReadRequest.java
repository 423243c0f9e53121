/*
 * Waits for a notification on one receive key and hands the received int values to its done action
 * once. If an unsuccessful response was set before completion, it reports that response instead.
 */
package app.ble.request;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.feature.request.inter.ReadRequestDoneAction;

import interact.InteractContext;

import util.BitUtil;

import java.util.ArrayList;
import java.util.UUID;

public class ReadRequest extends InteractContext {
    public String key;
    public int[] values;

    /**
     * A null response counts as success here, so the data is delivered unless a failing response
     * was stored first.
     */
    @Override
    public void onComplete() {
        if (doneAction != null) {
            if (doneCalled) {
                return;
            }
            doneCalled = true;
            if (response == null || response.isSuccess()) {
                ((ReadRequestDoneAction) doneAction).runOnReceiveData(values, this);
            } else {
                ((ReadRequestDoneAction) doneAction).runOnError(response, this);
            }
        }
    }

    /**
     * The request completes only if key equals one of receiveKeys. values is stored before
     * onComplete because onComplete passes it to the callback. With no done action the bytes are
     * only logged.
     */
    public void onReceive(int[] bytes, UUID uuid, ArrayList<String> receiveKeys) {
        log(LogLevel.I, "特征值 " + BitUtil.uuidToString(uuid) + "   校验: " + BitUtil.intsToString(bytes));
        if (BitUtil.isEmptyList(receiveKeys)) {
            log(LogLevel.I, "receiveKeys为空");
            return;
        }
        boolean isMatched = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            if (receiveKeys.get(i).equals(key)) {
                isMatched = true;
            }
        }
        if (isMatched && doneAction != null) {
            values = bytes;
            onComplete();
        }
    }
}
