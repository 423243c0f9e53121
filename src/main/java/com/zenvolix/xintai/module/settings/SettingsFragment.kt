/*
 * Runs the settings screen: a list of five entries whose rows open goal, account, notification and
 * language sub-screens or clear the cache, plus a sign-out button that asks for confirmation and
 * then logs out through App. The adapter is lateinit and is created in initViews, so that method
 * must run before initData or initListeners touch it. About 300 ms after setup, the cache size is
 * worked out on the IO dispatcher, stored in entry 3 and that row is redrawn. Clearing the cache
 * wipes several stores, reads the size again and redraws the same row.
 */
package com.zenvolix.xintai.module.settings

import android.view.View
import android.webkit.WebStorage
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.imageloader.HttpCacheManager
import app.util4.Toaster
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.App
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSettingsBinding
import com.zenvolix.xintai.entity.SettingEntrance
import com.zenvolix.xintai.event.ClearCacheEvent
import com.zenvolix.xintai.module.settings.adapter.SettingEntranceAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.CacheUtils
import com.zenvolix.xintai.tools.showAlertOnFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import rxhttp.RxHttpPlugins

class SettingsFragment : CommonVBFragment<FragmentSettingsBinding>() {
    override fun initBinding() =
        FragmentSettingsBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.setting)
        // The adapter is built from entrances, so a row is updated by changing that entry's info
        // and then notifying its index.
        adapter = SettingEntranceAdapter(entrances)
        viewBinding.functionList.adapter = adapter
    }

    override fun initData() {
        view?.findViewById<ImageView>(R.id.appBarLeftButton)?.setOnClickListener {
            onBackClick(it)
        }
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            onEntranceClick(adapter, view, position)
        }
        viewBinding.signOut.setOnClickListener {
            showAlertOnFragment(R.string.sign_out_confirm, {
                (CommonApp.obtain() as App).logout()
            })
        }
    }

    override fun initListeners() {
        // The size is computed on the IO dispatcher so the main thread is not blocked, and the row
        // is redrawn once the coroutine leaves that context.
        lifecycleScope.runTask {
            delay(300)
            withContext(Dispatchers.IO){
                // The index 3 is fixed and depends on the clear-cache entry's place in entrances,
                // so reordering the list would update the wrong row.
                entrances[3].info = CacheUtils.getCacheSize(supportActivity)
            }
            adapter.notifyItemChanged(3)
        }
    }

    // Index 3 is the clear-cache entry, whose info shows the current cache size
    private val entrances = arrayListOf(
        SettingEntrance(1, R.drawable.ic_goal, R.string.goal, ""),
        SettingEntrance(2, R.drawable.ic_account_security, R.string.account_and_security, ""),
        SettingEntrance(3, R.drawable.ic_notification, R.string.notification_setting, ""),
        SettingEntrance(4, R.drawable.ic_delete, R.string.clear_cache, ""),
        SettingEntrance(5, R.drawable.ic_language, R.string.language_setting, "")
    )

    private fun onBackClick(view: View) {
        supportActivity.onBackPressed()
    }

    private lateinit var adapter: SettingEntranceAdapter

    private fun onEntranceClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Routing depends on each entry's string resource and not on its position or id, so
        // reordering entrances does not change where a tap leads.
        when (this.adapter.getItem(position).name) {
            R.string.goal -> start(GoalSettingFragment())

            R.string.account_and_security -> start(AccountSettingFragment())

            R.string.notification_setting -> start(NotificationSettingFragment())

            R.string.clear_cache -> {
                showAlertOnFragment(R.string.clear_cache_confirm, {
                    clearCacheWithProgress()
                })
            }

            R.string.language_setting -> {
                start(LanguageSettingVBFragment())
            }
        }
    }

    private fun clearCacheWithProgress() {
        // The third lambda shows a progress dialog and the fourth dismisses it, around the
        // clearing block.
        runTask({
            withContext(Dispatchers.IO) {
                WebStorage.getInstance().deleteAllData()
                HttpCacheManager.from(CommonApp.obtain()).clearDiskCache()
                RxHttpPlugins.getCache().removeAll()
                CacheUtils.clearCache(CommonApp.obtain())
                // The size is read again after clearing so the row shows what remains, and
                // ClearCacheEvent tells other bus listeners.
                entrances[3].info = CacheUtils.getCacheSize(supportActivity)
                LifecycleBus.post(ClearCacheEvent())
            }
            // Waits one second before redrawing the row and showing the toast.
            delay(1000)
            adapter.notifyItemChanged(3)
            Toaster.showText(R.string.cache_is_cleared)
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

}
