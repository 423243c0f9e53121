/*
 * Plain callback interface outside the IListener hierarchy that takes EcgDetectResult beans as one
 * List.
 */
package com.evmero.protocol.listener.data;

import app.model.EcgDetectResult;

import java.util.List;

public interface IECGReadDataListener {

    // 批量读取完成监听
     void readDataFinish(List<EcgDetectResult> beans);
}
