/*
 * Deprecated contract that CharacteristicRequests drives: a device wrapper exposing its executor
 * and its write and enable deals. It runs plain writes, writes checked against expected reply
 * bytes, and notification enables. The doInteract methods return a LibResponse directly, while the
 * execute methods return void and report through done actions.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import androidx.core.util.Predicate;

import app.model2.DeviceBase;

import ble.core.BaseTask;

import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;

import interact.InteractContext;

import java.util.ArrayList;

@Deprecated
public interface SimpleCharacteristicControl {

    @Deprecated String TYPE_WRITE_KEY = "type_write_key";

    @Deprecated String TYPE_NOTIFICATION_KEY = "type_notification_key";

    @Deprecated
    RealExecuteDeal getWriteDeal();

    @Deprecated
    RealExecuteDeal getEnableDeal();

    @Deprecated
    DeviceBase getDevice();

    @Deprecated
    BaseTask getExecutor();

    @Deprecated
    void executeWriteRequest(byte[] sendBytes);

    @Deprecated
    LibResponse doInteractWriteAction(byte[] bytes);

    /**
     * Takes the same arguments that runResponseWriteRequest wraps into a WriteRequestDoneAction,
     * but returns a LibResponse itself.
     */
    @Deprecated
    LibResponse doInteractResponseWriteAction(byte[] sendBytes, ArrayList<Pair<Integer, Byte>> packagePredicate, Predicate<byte[]>completeCondition, LibResponse exceptResponse, CustomBiConsumer<byte[], InteractContext> writeAction);

    @Deprecated
    void executeEnableRequest(EnableRequestDoneAction onEnableDone);

    @Deprecated
    void executeWriteRequest(byte[] sendBytes, WriteRequestDoneAction onReceiveData);

    @Deprecated
    void executeResponseWriteRequest(byte[] sendBytes, ArrayList<Pair<Integer, Byte>> packagePredicate, WriteRequestDoneAction onReceiveData);
}
