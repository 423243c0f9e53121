/*
 * Shows a device-model picker dialog and reports the user's choice through a callback. The
 * companion show() creates the fragment, applies the frameless style and stores the list and
 * callback on it before showing it. initView builds the adapter and gives it that list.
 * initListener uses the same adapter, so it needs initView to have run first, or the lateinit
 * access throws. Closing reports null and tapping a row reports that row's model, and both then
 * dismiss.
 */
package com.zenvolix.xintai.module.connect

import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.DeviceTypeAdapter
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentDeviceTypesBinding
import com.zenvolix.xintai.entity.DeviceModelInfo

class DeviceTypesDialogFragment : CommonVBDialogFragment<DialogFragmentDeviceTypesBinding>() {

    /**
     * Gets null when the close button is used, otherwise the tapped model.
     */
    var onTypeSelect: ((type: DeviceModelInfo?) -> Unit)? = null

    lateinit var deviceTypeAdapter: DeviceTypeAdapter

    var typeList: MutableList<DeviceModelInfo> = mutableListOf()

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            typeList: MutableList<DeviceModelInfo>,
            onTypeSelect: ((type: DeviceModelInfo?) -> Unit)?,
        ) {
            DeviceTypesDialogFragment::class.java.newInstance().apply {
                setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                this.typeList = typeList
                this.onTypeSelect = onTypeSelect
            }.show(fragmentManager, null)
        }
    }

    override fun initBinding(): DialogFragmentDeviceTypesBinding {
        return DialogFragmentDeviceTypesBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        viewBinding.close.setOnClickListener {
            onTypeSelect?.invoke(null)
            dismiss()
        }

        deviceTypeAdapter.setOnItemClickListener { _, _, position ->
            onTypeSelect?.invoke(deviceTypeAdapter.getItem(position))
            dismiss()
        }
    }

    override fun initView() {
        deviceTypeAdapter = DeviceTypeAdapter()

        viewBinding.rvDeviceType.adapter = deviceTypeAdapter

        // Fills the adapter with the list that show() stored.
        deviceTypeAdapter.setNewInstance(typeList)

    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside taps no longer dismiss, so the callback always fires before the
        // dialog closes.
        isCancelable = false
    }
}
