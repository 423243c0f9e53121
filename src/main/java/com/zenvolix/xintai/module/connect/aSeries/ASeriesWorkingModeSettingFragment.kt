/*
 * Shows and changes the A-series working mode. initListeners maps the cached workingMode number to
 * one of three labels and displays it. Tapping the row opens a list dialog, and the chosen index
 * is saved to DeviceSettingsCache and sent to the device. initListeners is then called again to
 * refresh the label.
 */
package com.zenvolix.xintai.module.connect.aSeries

import androidx.fragment.app.DialogFragment
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentASeriesWorkingModeSettingBinding

class ASeriesWorkingModeSettingFragment : CommonVBFragment<FragmentASeriesWorkingModeSettingBinding>() {

    /**
     * List positions 0, 1 and 2 are also the workingMode values that are stored and sent.
     */
    private val modes = mutableListOf("正常工作模式", "关怀工作模式", "省电工作模式")

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.operating_mode)

    }

    override fun initListeners() {
        // Any cached value other than 0, 1 or 2 displays the first label.
        val modeStr = when (DeviceSettingsCache.loadASeriesSettings().workingMode) {
            0 -> modes[0]
            1 -> modes[1]
            2 -> modes[2]
            else -> modes[0]
        }
        binding.currentLanguage.text = modeStr
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.languageLayout.setOnClickListener {
            val dialog = ListDialogFragment(
                modes,
                {
                    // An out-of-range index falls back to mode 1, not to the mode 0 label used for
                    // unknown cached values.
                    val mode = when (it) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        else -> 1
                    }
                    val settings = DeviceSettingsCache
                    val aSettings = settings.loadASeriesSettings()
                    aSettings.workingMode = mode
                    settings.setASeriesSettings(aSettings)
                    ASeriesBleService.setWorkModeSwitch(mode)
                    // This rereads the cache, so the label shows the value just saved.
                    initListeners()
                },
                { it }
            )
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.show(parentFragmentManager, javaClass.simpleName)
        }
    }

    override fun initBinding() = FragmentASeriesWorkingModeSettingBinding.inflate(layoutInflater)
}
