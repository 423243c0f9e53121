/*
 * Shows a dialog listing `BindDevice` entries and passes the tapped one to a callback. The caller
 * must set `devices` and `onItemSelected` before the view is built, because `initView` copies
 * `devices` into the adapter once and later changes are not shown.
 */
package com.zenvolix.xintai.common

import com.zenvolix.xintai.adapter.BindDeviceAdapter
import com.zenvolix.xintai.databinding.DialogFragmentDeviceBindListBinding
import com.zenvolix.xintai.entity.BindDevice

class DeviceBindListDialogFragment :
    CommonVBDialogFragment<DialogFragmentDeviceBindListBinding>() {

    companion object {
    }

    var devices: List<BindDevice> = listOf()
    var onItemSelected: ((BindDevice) -> Unit)? = null

    lateinit var adapter: BindDeviceAdapter

    override fun initBinding(): DialogFragmentDeviceBindListBinding =
        DialogFragmentDeviceBindListBinding.inflate(layoutInflater)

    override fun initView() {
        adapter = BindDeviceAdapter(devices.toMutableList())
        viewBinding.deviceBindRecyclerView.adapter = adapter
    }

    override fun setListeners() {
        viewBinding.closeButton.setOnClickListener {
            dismiss()
        }
        // This uses `adapter`, so it must run after `initView` has assigned it. The callback fires
        // before `dismiss`.
        adapter.setOnItemClickListener { _, _, position ->
            onItemSelected?.invoke(adapter.getItem(position))
            dismiss()
        }
    }
}
