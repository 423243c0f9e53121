/*
 * Lets the user pick a distance from a wheel of 200 to 2000 in steps of 50 and returns it through
 * a callback. The companion show function sets the callback and initial distance before the dialog
 * is shown, and initViews then fills the wheel and preselects that distance. Each wheel change
 * updates selectedDistance, and confirm passes that value to the callback before closing.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.FragmentDistancePickerBinding
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class DistancePickerDialogFragment : CommonVBDialogFragment<FragmentDistancePickerBinding>() {

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            initRadius: Int,
            onSelectDistance: ((Int) -> Unit))
        {
            val f = DistancePickerDialogFragment()
            f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // Both values are assigned before show so initViews can read initialDistance when the
            // views are built.
            f.onSelectItem = onSelectDistance
            f.initialDistance = initRadius
            f.show(fragmentManager, null)
        }
    }

    override fun initBinding(): FragmentDistancePickerBinding =
        FragmentDistancePickerBinding.inflate(layoutInflater)

    private lateinit var onSelectItem: (Int) -> Unit
    /**
     * Starts at the wheel's preselected item and follows the wheel's selections.
     */
    private var selectedDistance: Int = 200
    private val distances: MutableList<Int> = mutableListOf()
    private var initialDistance: Int = 200

    /**
     * The wheel reports a position, which maps directly to an entry of distances because the
     * adapter is built from the same list.
     */
    private fun onWheelItemSelected(index: Int) {
        selectedDistance = distances[index]
    }

    override fun bindListeners() = binding.run {

        cancel.setOnClickListener { dismiss() }
        confirm.setOnClickListener {
            onSelectItem(selectedDistance)
            dismiss()
        }
        distanceWheel.setOnItemSelectedListener(this@DistancePickerDialogFragment::onWheelItemSelected)
    }

    override fun initViews() {
        binding.distanceWheel.apply {
            requestLayout()
            populateDistances()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.also { window ->
            window.setLayout(AppStorage.instance.screenWidth, window.attributes.height)
            window.setGravity(Gravity.BOTTOM)
        }
    }


    private fun populateDistances() = binding.distanceWheel.apply {

        requestLayout()
        setTextSize(16.0f)
        distances.run {
            (200..2000 step 50).forEach { dis -> this.add(dis) }
        }
        adapter = ArrayWheelAdapter(distances)
        // An initial distance off the 50 grid, such as 225, is not found, so index is -1 and the
        // wheel falls back to position 0, which is 200.
        val index = distances.indexOf(initialDistance)
        currentItem = (if (index == -1) 0 else index).also { selectedDistance = distances[it] }
    }

}
