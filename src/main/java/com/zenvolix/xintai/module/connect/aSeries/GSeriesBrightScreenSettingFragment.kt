/*
 * Lets the user pick a screen-on timeout from four options and shows the current choice. Tapping
 * the row opens a list dialog; the chosen position is stored as an index in the cached A-series
 * settings and sent to the device through ASeriesBleService, and then initListeners rebuilds the
 * label from the cache. The dialog labels and the label mapping in initListeners both depend on
 * indexes 0..3 keeping the same order.
 */
package com.zenvolix.xintai.module.connect.aSeries

import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentASeriesBrightScreenSettingBinding
import app.session2.DeviceSettingsCache

class GSeriesBrightScreenSettingFragment : CommonVBFragment<FragmentASeriesBrightScreenSettingBinding>(){

    /**
     * Dialog labels only; the selected position is stored as an index, so this order must match
     * the index-to-label mapping in initListeners.
     */
    private val timeoutOptions = mutableListOf<String>("5","10","15","30")

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.screen_on_timeout)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.languageLayout.setOnClickListener {
            ListDialogFragment(timeoutOptions, { pos ->
                // list position to the device's screen-on timeout index
                val timeout: Int = when(pos){
                    // Positions 0..3 map to themselves; any other position falls back to index 0,
                    // which is shown as "5".
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 0
                }
                DeviceSettingsCache.instance.apply {
                    // The edited settings object is written back to the cache, and then the same
                    // index is sent to the device.
                    loadASeriesSettings().apply {
                        screenOnTimeout = timeout
                        setASeriesSettings(this)
                        ASeriesBleService.setScreenOffTime(timeout)
                    }
                }
                // Re-reads the cache to refresh the label; this works only because
                // setASeriesSettings above has already stored the new index.
                initListeners()
            }) { it }.apply {
                setStyle(DialogFragment.STYLE_NO_FRAME,R.style.DialogFragmentTheme)
                show(parentFragmentManager,this@GSeriesBrightScreenSettingFragment.javaClass.simpleName)
            }
        }
    }

    override fun initListeners() {
        // Example: a stored index of 2 gives "15" followed by the R.string.second text, and an
        // index outside 0..3 shows "5".
        val result = "${when(DeviceSettingsCache.instance.loadASeriesSettings().screenOnTimeout){
            0 -> "5"
            1 -> "10"
            2 -> "15"
            3 -> "30"
            else -> "5"
        }}${getString(R.string.second)}"
        binding.currentLanguage.text = result
    }

    override fun initBinding() : FragmentASeriesBrightScreenSettingBinding =
        FragmentASeriesBrightScreenSettingBinding.inflate(layoutInflater)
}
