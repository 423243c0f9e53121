/*
 * Bottom-anchored wheel picker over PersonalData entries, showing each entry's name. The wheel
 * starts on selectedPersonalData when the list holds an equal entry, and otherwise on the first
 * entry. Cancel only dismisses. Confirm reads the wheel's current index, passes the matching entry
 * to onItemSelectedListener, then dismisses. With an empty dataList no adapter is set and confirm
 * only dismisses.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogListSelectBinding
import com.zenvolix.xintai.entity.PersonalData
import com.zenvolix.xintai.tools.getColorCompat
import toast.LogUtils

class ListSelectDialogFragment(
    val title: String? = null,
    val dataList: List<PersonalData> = emptyList(),
    val selectedPersonalData: PersonalData? = null,
    var onItemSelectedListener: ((PersonalData) -> Unit)? = null
) : CommonVBDialogFragment<DialogListSelectBinding>() {

    override fun initViews() {
        viewBinding.pickSelectTitle.text = title
        setupWheel()
        bindButtons()
    }


    override fun onStart() {
        super.onStart()
        if(dialog != null) {
            dialog!!.window?.let {
                val width = AppStorage.instance.screenWidth
                val params = it.attributes
                it.setLayout(width, params.height)
                it.setGravity(Gravity.BOTTOM)
            }
        }
    }

    private fun bindButtons() {
        viewBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        viewBinding.tvConfirm.setOnClickListener {
            handleConfirm()
        }
    }

    private fun setupWheel() {
        if (dataList.isNotEmpty()) {
            // Null names become empty strings rather than being dropped, so wheel positions stay
            // equal to dataList indexes.
            val items = dataList.map { it.name ?: "" }
            val adapter = ArrayWheelAdapter<String>(items)

            viewBinding.selectWheel.apply {
                setTextSize(16f)
                setTextColorCenter(getColorCompat(R.color.text_1))
                setTextColorOut(getColorCompat(R.color.text_3))
                setItemsVisibleCount(5)
                // Non-cyclic, so the wheel's current index maps straight onto dataList without
                // wrapping.
                setCyclic(false)
                setAlphaGradient(true)
                setAdapter(adapter)
                setCurrentItem(0)
                // This listener only logs; the chosen entry is read from currentItem when confirm
                // is pressed.
                setOnItemSelectedListener { index ->
                    logSelectedIndex(index)
                }
            }

            LogUtils.debug("ListSelectDialogFragment", "Adapter set to WheelView with ${dataList.size} items")

            // Matching uses PersonalData equality. If the selected entry equals the third element,
            // the wheel moves to index 2. The contains check keeps indexOf's -1 from reaching
            // setCurrentItem.
            selectedPersonalData?.let { selected ->
                if (dataList.contains(selected)) {
                    val index = dataList.indexOf(selected)
                    viewBinding.selectWheel.setCurrentItem(index)
                    LogUtils.debug("ListSelectDialogFragment", "Set current item to index: $index")
                }
            }
            // Posted so the layout request runs after the adapter and current item changes are
            // queued on the view.
            viewBinding.selectWheel.post {
                requestWheelLayout()
            }
        } else {
            LogUtils.warn("ListSelectDialogFragment", "dataList is empty!")
        }
    }

    private fun requestWheelLayout() {
        viewBinding.selectWheel.requestLayout()
        LogUtils.debug("ListSelectDialogFragment", "WheelView layout requested")
    }

    private fun handleConfirm() {
        // Only delegates; the confirm button's handling lives in confirmSelection.
        confirmSelection()
    }

    private fun confirmSelection() {
        val selectedIndex = viewBinding.selectWheel.currentItem
        // The bounds check skips the callback for any out-of-range index, and for every index when
        // dataList is empty, but the dialog still dismisses.
        if (selectedIndex >= 0 && selectedIndex < dataList.size) {
            val selectedItem = dataList[selectedIndex]
            onItemSelectedListener?.invoke(selectedItem)
        }
        dismiss()
    }

    private fun logSelectedIndex(index: Int) {
        LogUtils.debug("ListSelectDialogFragment", "Selected item at index: $index")
    }

    override fun initBinding(): DialogListSelectBinding {
        return DialogListSelectBinding.inflate(layoutInflater)
    }

    companion object
}
