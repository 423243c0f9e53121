/*
 * Turns a BLE scan into a one-shot Boolean for a suspended caller: true once a named device with
 * the target address appears, false if the scan stops first. The shared found flag keeps later
 * callbacks from resuming again.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.zenvolix.xintai.common.CommonApp
import com.inuker.bluetooth.library.search.response.SearchResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import com.inuker.bluetooth.library.search.SearchResult
import app.core.VPOperateManager

class SearchDeviceCallback(
    private val address: String,
    private val found: Ref.BooleanRef,
    private val continuation: Continuation<Boolean>,
) : SearchResponse {
    override fun onSearchStarted() {

    }

    override fun onDeviceFounded(device: SearchResult?) {
        val searchedAddress = device?.address ?: return
        // Results lacking an address or name are skipped.
        val searchedName = device.name ?: return
        //扫描到设备
        if ("NULL" != searchedName && searchedAddress == address && !found.element) {
            VPOperateManager.getInstance(CommonApp.getInstance2()).stopSearch()
            continuation.resume(true)
            found.element = true
        }
    }

    override fun onSearchStopped() {
        // Resumes false only when no match was recorded, so a stop after a match does not resume
        // twice.
        if (!found.element) {
            continuation.resume(false)
        }
        found.element = true
    }

    override fun onSearchCanceled() {
    }
}
