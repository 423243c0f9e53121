/*
 * Shows the device's current language and lets the user choose a new one. The label follows
 * GSeriesBleService.languageData: CHINA and ENGLISH map to their names, and any other value shows
 * a "no language chosen" string. Tapping the language row opens a ListDialogFragment over the
 * two-entry languages list. LanguageNameMapper supplies the display text, and
 * LanguageSelectListener sends the picked index to the device.
 */
package com.zenvolix.xintai.module.connect.gSeries

import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesLanguageSettingBinding
import com.zenvolix.xintai.tools.getStringRes
import com.evmero.protocol.model.enums.ELanguage

class GSeriesLanguageSettingFragment : CommonVBFragment<FragmentGSeriesLanguageSettingBinding>() {

    /**
     * The order matters because LanguageSelectListener maps index 0 to CHINA and 1 to ENGLISH, so
     * these entries must stay aligned with it.
     */
    private val languages = mutableListOf(
        "中文", "English"
    )

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.language_setting)
        val data = GSeriesBleService.languageData
        data.observe(this) { language ->
            viewBinding.currentLanguage.text = when (language.language) {
                ELanguage.CHINA -> "中文"
                ELanguage.ENGLISH -> "English"
                else -> R.string.no_choose_language.getStringRes()
            }
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.languageLayout.setOnClickListener {
            ListDialogFragment(languages, LanguageSelectListener, LanguageNameMapper).apply {
                // The dialog is shown through the parent fragment manager and tagged with this
                // class's simple name.
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, javaClass.simpleName)
        }
    }

    override fun initBinding(): FragmentGSeriesLanguageSettingBinding =
        FragmentGSeriesLanguageSettingBinding.inflate(layoutInflater)
}
