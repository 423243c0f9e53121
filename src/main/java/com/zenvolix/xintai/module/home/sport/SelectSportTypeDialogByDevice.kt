/*
 * Shows a dialog with a non-cyclic wheel of sport type names. On confirm it reports the chosen
 * type's numeric key and name through onSportTypeSelected. The names come from the A-series BLE
 * service when such a device is bound, and otherwise from a fixed set of ten localized names keyed
 * 1 to 10. Wheel positions are indexes into the SparseArray, which keeps its entries sorted by
 * key, so the confirm handler turns a position back into its key with keyAt.
 */
package com.zenvolix.xintai.module.home.sport

import android.util.SparseArray
import android.view.LayoutInflater
import app.session2.DeviceSettingsCache
import util.getThemeColor
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentSelectSportTypeBinding
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.tools.getStringRes
import com.contrarywind.adapter.WheelAdapter

class SelectSportTypeDialogByDevice :
    CommonVBDialogFragment<DialogFragmentSelectSportTypeBinding>() {

    /**
     * Evaluated once when the dialog object is built, so binding or unbinding a device later does
     * not change the list of an existing dialog.
     */
    val sportTypes = if (DeviceSettingsCache.isASeriesBound) {
        ASeriesBleService.getSportNames()
    } else defaultSportTypes()

    override fun initViews() {
        viewBinding.sportTypeWheel.apply {
            setTextSize(20f)
            setTextColorCenter(getThemeColor(hostActivity!!, R.attr.text_1))
            setTextColorOut(getThemeColor(hostActivity!!, R.attr.text_3))
            setItemsVisibleCount(9)
            setAlphaGradient(true)
            setCyclic(false)
            adapter = object : WheelAdapter<String> {
                // The adapter reads by SparseArray index, not by key; with the defaults, index 0
                // holds key 1.
                override fun getItem(index: Int): String {
                    return sportTypes.valueAt(index)
                }

                override fun indexOf(o: String?): Int {
                    return sportTypes.indexOfValue(o)
                }

                override fun getItemsCount(): Int {
                    return sportTypes.size()
                }
            }
            currentItem = 0
            requestLayout()
        }
    }

    fun defaultSportTypes(): SparseArray<String> {
        val sportTypes = SparseArray<String>()
        sportTypes.put(1, R.string.running_outdoor.getStringRes())
        // Putting an existing key replaces its value, so the result has ten entries.
        sportTypes.put(1, R.string.running_outdoor.getStringRes())
        sportTypes.put(2, R.string.walking_outdoor.getStringRes())
        sportTypes.put(3, R.string.running_indoor.getStringRes())
        sportTypes.put(4, R.string.walking_indoor.getStringRes())
        sportTypes.put(5, R.string.hiking.getStringRes())
        sportTypes.put(6, R.string.step_training.getStringRes())
        sportTypes.put(7, R.string.riding_outdoor.getStringRes())
        sportTypes.put(8, R.string.riding_indoor.getStringRes())
        sportTypes.put(9, R.string.elliptical.getStringRes())
        sportTypes.put(10, R.string.rowing.getStringRes())
        return sportTypes
    }

    var onSportTypeSelected: ((Int, String) -> Unit)? = null

    override fun initListeners() {
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
        viewBinding.confirm.setOnClickListener {
            val position = viewBinding.sportTypeWheel.currentItem
            // Example with the defaults: position 2 gives key 3 and the indoor running name.
            val type = sportTypes.keyAt(position)
            val name = sportTypes.valueAt(position)
            onSportTypeSelected?.invoke(type, name)
            dismiss()
        }
    }

    override fun initBinding(): DialogFragmentSelectSportTypeBinding {
        return DialogFragmentSelectSportTypeBinding.inflate(LayoutInflater.from(requireContext()))
    }
}
