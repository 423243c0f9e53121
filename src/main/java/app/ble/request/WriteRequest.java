/*
 * Describes one write to a device, optionally paired with a wait for a reply on a receive key
 * whose bytes must match index/value conditions. The factories fill in payload, label, timing and
 * callbacks. onReceive filters incoming notifications and keeps the first matching data.
 * onComplete routes the outcome to the done action at most once. With conditions, completing from
 * onReceive needs both a match and the ready flag, and every outcome ends with runOnFinally;
 * without conditions, isSuccessful alone picks the callback.
 */
package app.ble.request;

import android.util.Pair;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.TaskType;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

import interact.InteractContext;
import interact.RequestId;

import util.BitUtil;

import java.util.ArrayList;
import java.util.UUID;

public class WriteRequest extends InteractContext {

    public int[] payload;
    public String key;

    public String label;
    /**
     * onReceive sets this to true on the first notification that passes the key and condition
     * checks. It is volatile, so a write on one thread is visible to reads on others.
     */
    public volatile boolean matched;//配套的条件,理论上存在一个接收值可能一个接收值匹配多个条件
    /**
     * onReceive completes the request only when this is already true. Nothing in this class sets
     * it.
     */
    public volatile boolean ready;//配套的条件
    /**
     * Each pair is (byte index, expected value). Null or empty means no reply is checked; see
     * hasNoConditions.
     */
    public ArrayList<Pair<Integer, Integer>> conditions = null;//特殊的校验特征值的方法
    /**
     * Holds the bytes of the first matching notification. onComplete treats null or empty as no
     * reply.
     */
    public int[] receivedData;//接收到的用于回调的数据



    /**
     * @param key        接收特征键
     * @param conditions 检验数据参数
     */
    public static WriteRequest createWithConditions(ModuleTag tag, int[] payload, String label,
                                                    String key, ArrayList<Pair<Integer, Integer>> conditions,
                                                    RealExecuteDeal realExecuteDeal, WriteRequestDoneAction doneAction,
                                                    TaskType taskType, Long timeOut, Long delayMillis, Long intervalMillis) {
        // The common fields are built first, then the reply key and conditions are added. A null
        // or non-positive timeout falls back to 3000 ms, so both 0 and -5 give 3000L.
        WriteRequest writeRequest = createBase(tag, payload, label, realExecuteDeal, doneAction, taskType, delayMillis, intervalMillis);
        writeRequest.key = key;
        writeRequest.conditions = conditions;
        if (timeOut == null || timeOut <= 0) {
            writeRequest.timeoutMillis = 3000L;
        } else {
            writeRequest.timeoutMillis = timeOut;
        }

        return writeRequest;
    }

    /**
     * Each (index, byte) pair becomes (index, Integer) through BitUtil.toUnsigned, so conditions
     * compare against the int notification array. The built-in action only sets SUCCESS when data
     * is non-null and ignores errors.
     */
    @Deprecated
    public static WriteRequest createWithPairs(byte[] payload, String label, String key,
                                               ArrayList<Pair<Integer, Byte>> pairs, RealExecuteDeal realExecuteDeal) {
        WriteRequest writeRequest = createFromBytes(payload, label, realExecuteDeal);
        writeRequest.key = key;

        ArrayList<Pair<Integer, Integer>> paramList = new ArrayList<Pair<Integer, Integer>>();
        for (int i = 0; i < pairs.size(); i++) {
            paramList.add(new Pair<>(pairs.get(i).first, BitUtil.toUnsigned(pairs.get(i).second)));
        }

        writeRequest.conditions = paramList;
        writeRequest.doneAction = new WriteRequestDoneAction() {
            @Override
            public void runOnReceiveData(int[] bytes, InteractContext context) {
                if (bytes != null) {
                    context.setResponse(LibCommonResponse.SUCCESS);
                }
            }

            @Override
            public void runOnError(LibResponse response, InteractContext context) {
            }
        };
        return writeRequest;
    }

    /**
     * Builds through createWithPairs, then replaces that default action with the given one, so the
     * default never runs.
     */
    @Deprecated
    public static WriteRequest createWithAction(byte[] payload, String label, String key,
                                                ArrayList<Pair<Integer, Byte>> pairs,
                                                RealExecuteDeal realExecuteDeal, WriteRequestDoneAction doneAction) {
        WriteRequest writeRequest = createWithPairs(payload, label, key, pairs, realExecuteDeal);
        writeRequest.doneAction = doneAction;
        return writeRequest;
    }


    /**
     * A null or non-positive delay or interval becomes 0. A request id is generated here only when
     * taskType is null; otherwise none is generated. timeoutMillis is not touched.
     */
    public static WriteRequest createBase(ModuleTag tag, int[] payload, String label,
                                          RealExecuteDeal realExecuteDeal,
                                          WriteRequestDoneAction doneAction, TaskType taskType,
                                          Long delayMillis, Long intervalMillis) {
        WriteRequest writeRequest = new WriteRequest();
        writeRequest.tag = tag;
        writeRequest.payload = payload;
        writeRequest.label = label;
        writeRequest.executeDeal = realExecuteDeal;
        writeRequest.doneAction = doneAction;
        writeRequest.taskType = taskType;
        if (taskType == null) {
            writeRequest.initRequestId();
        }

        if (delayMillis == null || delayMillis <= 0) {
            writeRequest.delayMillis = 0;
        } else {
            writeRequest.delayMillis = delayMillis;
        }
        if (intervalMillis == null || intervalMillis <= 0) {
            writeRequest.intervalMillis = 0;
        } else {
            writeRequest.intervalMillis = intervalMillis;
        }
        return writeRequest;
    }


    /**
     * The byte payload is converted with BitUtil.bytesToInts, and a request id is always
     * generated. No key, conditions or done action are set.
     */
    @Deprecated
    public static WriteRequest createFromBytes(byte[] bytes, String label, RealExecuteDeal realExecuteDeal) {
        WriteRequest writeRequest = new WriteRequest();
        writeRequest.payload = BitUtil.bytesToInts(bytes);
        writeRequest.label = label;
        writeRequest.executeDeal = realExecuteDeal;
        writeRequest.initRequestId();
        return writeRequest;
    }

    @Deprecated
    public static WriteRequest createFromBytesAction(byte[] bytes, String label, RealExecuteDeal realExecuteDeal, WriteRequestDoneAction doneAction) {
        WriteRequest writeRequest = createFromBytes(bytes, label, realExecuteDeal);
        writeRequest.doneAction = doneAction;
        return writeRequest;
    }


    /**
     * The id joins the class simple name, BitUtil.intsToString of the payload and the current
     * milliseconds, so payload must be set before this is called.
     */
    public void initRequestId() {
        String timeId = this.getClass().getSimpleName() + "_" + BitUtil.intsToString(payload) + "_" + System.currentTimeMillis();
        this.requestId = new RequestId(timeId);
    }

    /**
     * Without conditions, isSuccessful picks runOnFinally or runOnError. With conditions, no
     * response plus no data, or a success response, each become OUTPUT_INVALID. Only a null
     * response with stored data reaches runOnReceiveData: response null with receivedData {1,2}
     * delivers the data, while response SUCCESS reports an error. In this branch runOnFinally runs
     * after either callback.
     */
    @Override
    public void onComplete() {
        if (doneAction != null) {
            log(LogLevel.D, "hasCalledSingleTaskDoneAction " + doneCalled + " " + requestId);
            if (doneCalled) {
                return;
            }
            doneCalled = true;
            // Only this local copy is rewritten below; the response field keeps its value.
            LibResponse output = response;
            if (hasNoConditions()) {
                //没有条件的情况下
                if (isSuccessful()) {
                    ((WriteRequestDoneAction) doneAction).runOnFinally(this);
                } else {
                    ((WriteRequestDoneAction) doneAction).runOnError(output, this);
                }
            } else {
                //有条件的情况下
                //特殊的SUCCESS处理
                if (output == null && BitUtil.isEmptyArray(receivedData)) {
                    log(LogLevel.E, "checkMatchOrDoneAction 空参数" + requestId);
                    output = LibCommonResponse.OUTPUT_INVALID;
                }
                if (output != null && output.isSuccess()) {
                    log(LogLevel.E, "checkMatchOrDoneAction 异常的SUCCESS状态" + requestId);
                    output = LibCommonResponse.OUTPUT_INVALID;
                }

                if (output != null) {
                    ((WriteRequestDoneAction) doneAction).runOnError(output, this);
                } else {
                    ((WriteRequestDoneAction) doneAction).runOnReceiveData(receivedData, this);
                }
                ((WriteRequestDoneAction) doneAction).runOnFinally(this);
            }
        }
    }

    /**
     * Empty bytes or an empty key list are ignored. So is any notification after a match has
     * already stored data, so the first match wins.
     */
    public void onReceive(int[] bytes, UUID uuid, ArrayList<String> receiveKeys) {
        if (BitUtil.isEmptyArray(bytes))
            return;
        log(LogLevel.I, "特征值 " + BitUtil.uuidToString(uuid) + "   校验: " + BitUtil.intsToString(bytes));
        if (BitUtil.isEmptyList(receiveKeys))
            return;
        if (matched && !BitUtil.isEmptyArray(receivedData)) {
            return;
        }
        //检验key
        boolean isMatchKey = false;
        for (int i = 0; i < receiveKeys.size(); i++) {
            if (receiveKeys.get(i).equals(key)) {
                isMatchKey = true;
            }
        }

        if (!isMatchKey) {
            return;
        }
        // matchBytes starts true and turns false at the first failing condition, then stays false.
        // A condition fails when its index is past the array end or the unboxed value differs. For
        // example, (0,165) and (2,1) match {165,16,1} but not {165,16}.
        boolean matchBytes = isMatchKey;

        //检验条件  index,values
        for (int i = 0; i < conditions.size(); i++) {
            if (matchBytes && conditions.get(i).first < bytes.length
                    && conditions.get(i).second == bytes[conditions.get(i).first]) {
                matchBytes = true;
            } else {
                matchBytes = false;
            }
        }

        // The data is kept even when ready is false, so a later onComplete with no response set
        // still delivers it.
        if (matchBytes) {
            matched = true;
            receivedData = bytes;
            if (ready && matched && !BitUtil.isEmptyArray(receivedData)) {
                onComplete();
            }
        }
    }

    /**
     * 本指令没有条件限制
     */
    public boolean hasNoConditions() {
        return conditions == null || conditions.isEmpty();
    }

    public int[] getPayload() {
        return payload;
    }

    public String getLabel() {
        return label;
    }

    // The names the characteristic helpers use.

    /** Writes on writeKey and waits on notifyKey for a reply matching the pairs. */
    @Deprecated
    public static WriteRequest createResponseWrite(byte[] payload, String writeKey, String notifyKey,
                                                   ArrayList<Pair<Integer, Byte>> pairs,
                                                   RealExecuteDeal realExecuteDeal, WriteRequestDoneAction doneAction) {
        // writeKey becomes the label, and notifyKey becomes the receive key that onReceive matches
        // against.
        return createWithAction(payload, writeKey, notifyKey, pairs, realExecuteDeal, doneAction);
    }

    /** A write with no reply. */
    @Deprecated
    public static WriteRequest createWrite(byte[] payload, String writeKey, RealExecuteDeal realExecuteDeal) {
        // writeKey is stored only as the label. No receive key is set, so onReceive has nothing to
        // match.
        return createFromBytes(payload, writeKey, realExecuteDeal);
    }

    /** A write with no reply to wait for; the action hears the outcome. */
    @Deprecated
    public static WriteRequest createWriteWithAction(byte[] payload, String writeKey, RealExecuteDeal realExecuteDeal,
                                                     WriteRequestDoneAction doneAction) {
        // Same as createWrite plus the done action, which hears the outcome through the
        // no-conditions branch of onComplete.
        return createFromBytesAction(payload, writeKey, realExecuteDeal, doneAction);
    }
}
