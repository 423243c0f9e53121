/*
 * Deprecated static helpers that turn a byte payload, or a notification enable, into a request on
 * a SimpleCharacteristicControl. Two helpers pass the bytes to the control's own execute methods.
 * The other four build a WriteRequest or NamedRequest from the interface's key constants and the
 * control's write or enable deal, then add it to the control's executor. The two helpers that
 * return a LibResponse return SUCCESS once the request is handed over. Actual outcomes are
 * delivered through the done-action callbacks.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import androidx.core.util.Predicate;

import app.ble.request.NamedRequest;
import app.ble.request.WriteRequest;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

import interact.InteractContext;

import java.util.ArrayList;

import callback.RequestCallbacks;

public final class CharacteristicRequests {

    /**
     * 发送消息
     *
     * @param bluetoothLeDevice 设备
     * @param sendBytes         待发送的数据
     */
    @Deprecated
    public static LibResponse runWriteRequest(SimpleCharacteristicControl bluetoothLeDevice, byte[] sendBytes) {
        bluetoothLeDevice.executeWriteRequest(sendBytes);
        // Returned as soon as executeWriteRequest is called, so it does not tell whether the write
        // reached the device.
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 发送消息
     *
     * @param bluetoothLeDevice 设备
     * @param sendBytes         待发送的数据
     */
    @Deprecated
    public static LibResponse runResponseWriteRequest(SimpleCharacteristicControl bluetoothLeDevice, byte[] sendBytes, ArrayList<Pair<Integer, Byte>> animalResponse, Predicate<byte[]> completePredicate, LibResponse exceptResponse, CustomBiConsumer<byte[], InteractContext> writeAction) {
        // The anonymous action adapts the byte-level callbacks to the completePredicate and
        // writeAction pair the caller supplied.
        bluetoothLeDevice.executeResponseWriteRequest(sendBytes, animalResponse, new WriteRequestDoneAction() {
            @Override
            public void runOnReceiveData(byte[] data, InteractContext context) {
                // The response is stored before writeAction runs so that writeAction can read it
                // from the context; for example, a reply that fails completePredicate leaves
                // exceptResponse there.
                context.setResponse(completePredicate.test(data) ? LibCommonResponse.SUCCESS : exceptResponse);
                writeAction.accept(data, context);
            }

            @Override
            public void runOnError(LibResponse response, InteractContext context) {
                // On error writeAction gets null data, so every writeAction must handle null. The
                // error response is set on the context first.
                context.setResponse(response);
                writeAction.accept(null, context);
            }

            @Override
            public void runOnFinally(InteractContext context) {
                // Finally handling and int[] data go to RequestCallbacks together with this
                // action, not to writeAction.
                RequestCallbacks.runOnFinally(this, context);
            }

            @Override
            public void runOnReceiveData(int[] data, InteractContext context) {
                RequestCallbacks.runOnReceiveData(this, data, context);
            }
        });
        // As in runWriteRequest, SUCCESS here only means the request was handed over; the real
        // outcome is in the context that writeAction receives.
        return LibCommonResponse.SUCCESS;
    }

    @Deprecated
    public static void runWriteWithResponseList(SimpleCharacteristicControl bluetoothLeDevice, byte[] sendByte, ArrayList<Pair<Integer, Byte>> responseList, WriteRequestDoneAction onDone) {
        // Passes both key constants, write then notification, together with responseList and
        // onDone; runSilentWrite and runWriteWithAction pass only the write key.
        WriteRequest writeRequest = WriteRequest.createResponseWrite(sendByte, SimpleCharacteristicControl.TYPE_WRITE_KEY, SimpleCharacteristicControl.TYPE_NOTIFICATION_KEY, responseList, bluetoothLeDevice.getWriteDeal(), onDone);
        bluetoothLeDevice.getExecutor().addTask(writeRequest);
    }

    @Deprecated
    public static void runSilentWrite(SimpleCharacteristicControl bluetoothLeDevice, byte[] sendByte) {
        // No done action is supplied, so the caller has no hook for this write's result.
        WriteRequest writeRequest = WriteRequest.createWrite(sendByte, SimpleCharacteristicControl.TYPE_WRITE_KEY, bluetoothLeDevice.getWriteDeal());
        bluetoothLeDevice.getExecutor().addTask(writeRequest);
    }

    @Deprecated
    public static void runWriteWithAction(SimpleCharacteristicControl bluetoothLeDevice, byte[] sendByte, WriteRequestDoneAction onDone) {
        WriteRequest writeRequest = WriteRequest.createWriteWithAction(sendByte, SimpleCharacteristicControl.TYPE_WRITE_KEY, bluetoothLeDevice.getWriteDeal(), onDone);
        bluetoothLeDevice.getExecutor().addTask(writeRequest);
    }

    /**
     *
     * 启动通用特征通知的单向数据监听
     */
    @Deprecated
    public static void runEnableRequest(SimpleCharacteristicControl bluetoothLeDevice, EnableRequestDoneAction enableRequestDoneAction) {
        // Keyed by the notification key and built with the enable deal rather than the write deal;
        // enableRequestDoneAction is passed to the request.
        NamedRequest enableRequest = NamedRequest.create(SimpleCharacteristicControl.TYPE_NOTIFICATION_KEY, bluetoothLeDevice.getEnableDeal(), enableRequestDoneAction);
        bluetoothLeDevice.getExecutor().addTask(enableRequest);
    }

}
