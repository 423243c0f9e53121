package com.zenvolix.xintai.module.connect.aSeries

import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentASeriesLanguageSettingBinding
import app.session2.DeviceSettingsCache

class ASeriesLanguageSettingFragment :
    CommonVBFragment<FragmentASeriesLanguageSettingBinding>() {
    /**
     * The order must match the index mapping in the pick handler: index 1 is English and becomes
     * device code 0.
     */
    private val languages = mutableListOf("中文", "English")

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.language_setting)
    }

    /**
     * This re-reads the cache on every call, so the pick handler calls it again to refresh the
     * shown language.
     */
    override fun initListeners() {
        // Device language code: 0 = English, anything else = Chinese
        val language = DeviceSettingsCache.instance.loadASeriesSettings().language
        viewBinding.currentLanguage.text = if (language != 0) "中文" else "English"
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        viewBinding.languageLayout.setOnClickListener {
            ListDialogFragment(
                languages,
                {
                    // List index 1 ("English") maps to device code 0, everything else to 1
                    val lan = if (it == 0 || it != 1) 1 else 0
                    ASeriesBleService.startScan(lan)
                    initListeners()
                },
                { it }
            ).apply {
                // STYLE_NO_FRAME removes the standard dialog frame, so the dialog's look comes
                // from the given theme.
                setStyle(
                    DialogFragment.STYLE_NO_FRAME,
                    R.style.DialogFragmentTheme
                )
            }
                .show(parentFragmentManager, javaClass.simpleName)
        }
    }

    override fun initBinding(): FragmentASeriesLanguageSettingBinding {
        return FragmentASeriesLanguageSettingBinding.inflate(layoutInflater)
    }

}
