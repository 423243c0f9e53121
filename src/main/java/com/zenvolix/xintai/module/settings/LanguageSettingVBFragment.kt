/*
 * Shows a list of language choices in a settings screen, where -1 means follow the system. Tapping
 * a language other than the stored one opens a confirmation dialog. Confirming stores the new id
 * and restarts the app at the home screen. initViews must run before initData, because the adapter
 * it creates is what initData attaches the click listener to.
 */
package com.zenvolix.xintai.module.settings

import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSetLanguageBinding
import com.zenvolix.xintai.entity.Language
import com.zenvolix.xintai.module.home.HomeXtActivity
import com.zenvolix.xintai.module.settings.adapter.LanguageToggleAdapter
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.showAlertOnFragment
import app.session2.AppSettings

class LanguageSettingVBFragment : CommonVBFragment<FragmentSetLanguageBinding>() {

    lateinit var adapter: LanguageToggleAdapter

    /**
     * The id of each entry is what gets compared with, and written to,
     * AppSettings.languageSetting.
     */
    val languages = arrayListOf(
        Language(-1, R.string.follow_system),
        Language(0, R.string.simplify_chinese),
        Language(1, R.string.traditional_chinese),
        Language(2, R.string.english),
    )

    override fun initBinding(): FragmentSetLanguageBinding {
        return FragmentSetLanguageBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setTitleRes(R.string.language_setting)
        adapter = LanguageToggleAdapter(languages)
        viewBinding.functionList.run {
            addDividerWithPadding()
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // qualified this selects the fragment's field.
            adapter = this@LanguageSettingVBFragment.adapter
        }
    }

    override fun initData() {
        adapter.setOnItemClickListener { adapter, view, position ->
            val language = this.adapter.getItem(position)
            // Tapping the language that is already stored does nothing, and no dialog is shown.
            if (language.id == AppSettings.languageSetting){
                return@setOnItemClickListener
            }
            showAlertOnFragment(
                R.string.confirm_language_setting, {//确认变更语言
                    AppSettings.setLanguageSetting(language.id)//记录语言设置
                    startHomeActivity()//前往首页
                })
        }
    }

    private fun startHomeActivity() {
        // CLEAR_TASK together with NEW_TASK discards every activity in the current task, so the
        // home screen starts fresh under the new language and this settings screen cannot be
        // reached with Back.
        startActivity(Intent(supportActivity, HomeXtActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        supportActivity.finish()
    }


}
