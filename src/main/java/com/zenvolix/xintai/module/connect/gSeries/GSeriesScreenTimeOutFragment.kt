/*
 * Shows a seconds ruler for the screen-on timeout and writes the chosen value through
 * GSeriesBleService. The ruler and the label are set from each screenLightData emission, and the
 * label follows the ruler as it moves. Saving takes the ruler value as a whole number, checks it
 * against the latest reported bounds, sends it and closes the screen.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentScreenTimeOutSettingBinding
import app.util4.Toaster

class GSeriesScreenTimeOutFragment : CommonVBFragment<FragmentScreenTimeOutSettingBinding>() {
    /**
     * Lower bound for saving, replaced by getMinDuration on each screenLightData emission; the
     * default of 3 applies only until the first one arrives.
     */
    var minValue = 3f
    var maxValue = 30f
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        // Each emission resets the ruler's range and position, so a change pushed while the screen
        // is open moves the ruler.
        GSeriesBleService.screenLightData.observe(this){
            it.run {
                minValue=getMinDuration().toFloat()
                maxValue=getMaxDuration().toFloat()
                getCurrentDuration().let {  x ->
                    viewBinding.secondsRuler.initValues(minValue,maxValue,x,1f,5)
                    viewBinding.second.text=x.toString()
                }
            }
        }
        // The label shows the value truncated toward zero, the same way save converts it.
        viewBinding.secondsRuler.setOnValueChangedListener {
            viewBinding.second.text=it.toInt().toString()
        }
        viewBinding.saveSetting.setOnClickListener {
            // toInt truncates, so 12.7 is saved as 12. With bounds 3 and 30, a value of 2 returns
            // early with no toast, and the fragment stays open.
            viewBinding.secondsRuler.currentValue.toInt().let {
                // Ignore values outside the range reported by the device
                if (it>maxValue||it<minValue){
                 return@setOnClickListener
                }
                // Send, then toast, then pop, so the message appears even though the screen is
                // closing.
                GSeriesBleService.setScreenLightDuration(it)
                Toaster.show(R.string.save_successful)
                pop()
            }

        }

    }

    override fun initViews() {
        viewCollapseAppBarBinding=viewBinding.collapseAppBar
        setTitleRes(R.string.screen_on_timeout)
    }

    override fun initBinding(): FragmentScreenTimeOutSettingBinding {
        return FragmentScreenTimeOutSettingBinding.inflate(layoutInflater)
    }
}
