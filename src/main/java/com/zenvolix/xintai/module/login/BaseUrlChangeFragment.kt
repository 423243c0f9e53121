/*
 * A settings screen for editing three server addresses: a base URL, a domain URL and a store URL.
 * Each field can be typed in or filled from two preset buttons, and all three start with the
 * values stored in AppSettings. Saving compares the trimmed fields with the stored values. If any
 * differ, it ends a logged-in session. It then clears web, HTTP and app caches off the main
 * thread, stores the new values, and closes the screen.
 */
package com.zenvolix.xintai.module.login

import android.text.Editable
import android.util.Log
import android.webkit.WebStorage
import app.config3.AppConfig
import app.imageloader.HttpCacheManager
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.bus.LifecycleBus
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentBaseUrlChangeBinding
import com.zenvolix.xintai.event.ClearCacheEvent
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.CacheUtils
import app.session2.AppSettings
import app.session2.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import rxhttp.RxHttpPlugins

/**
 * Provides the listeners and field setup to the CommonVBFragment lifecycle hooks initData and
 * initViews.
 */
class BaseUrlChangeFragment : CommonVBFragment<FragmentBaseUrlChangeBinding>() {

    /**
     * Each preset button only overwrites its text field. Nothing is stored until tvSave runs
     * saveConfig.
     */
    override fun initData() {
        binding.appBar.leftButton.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.productBaseUrlTv.setOnClickListener {
            binding.etBaseUrl.setText(Editable.Factory.getInstance().newEditable("https://api.app.example"))
        }
        binding.testBaseUrlTv.setOnClickListener {
            binding.etBaseUrl.setText(Editable.Factory.getInstance().newEditable("http://203.0.113.165:18081"))
        }
        binding.productDomainUrlTv.setOnClickListener {
            binding.etDomainUrl.setText(Editable.Factory.getInstance().newEditable("https://h5.app.example"))
        }
        binding.testDomainUrlTv.setOnClickListener {
            binding.etDomainUrl.setText(Editable.Factory.getInstance().newEditable("http://203.0.113.25:81/h5"))
        }
        binding.productStoreUrlTv.setOnClickListener {
            binding.etStoreUrl.setText(Editable.Factory.getInstance().newEditable("https://store.app.example"))
        }
        binding.testStoreUrlTv.setOnClickListener {
            binding.etStoreUrl.setText(Editable.Factory.getInstance().newEditable("http://203.0.113.25:81/store"))
        }
        binding.tvSave.setOnClickListener {
            saveConfig()
        }
    }

    /**
     * A null stored value leaves that field unchanged, so it shows whatever the layout gives it.
     */
    override fun initViews() {
        setTitle("修改环境")
        AppSettings.domainUrl?.let {
            binding.etDomainUrl.setText(Editable.Factory.getInstance().newEditable(it))
        }
        AppSettings.baseUrl?.let {
            binding.etBaseUrl.setText(Editable.Factory.getInstance().newEditable(it))
        }

        AppSettings.storeUrl?.let {
            binding.etStoreUrl.setText(Editable.Factory.getInstance().newEditable(it))
        }
    }

    /**
     * The old values are read before the task starts, so the change check compares against what
     * was stored when Save was tapped.
     */
    private fun saveConfig() {
        // 保存原始的 URL 配置，用于检测环境变化
        val oldBaseUrl = AppSettings.baseUrl
        val oldDomainUrl = AppSettings.domainUrl
        val oldStoreUrl = AppSettings.storeUrl
        
        // 获取新的 URL 配置
        val newBaseUrl = binding.etBaseUrl.text.toString().trim()
        val newDomainUrl = binding.etDomainUrl.text.toString().trim()
        val newStoreUrl = binding.etStoreUrl.text.toString().trim()
        
        // 检测环境是否有变化
        val isEnvironmentChanged = oldBaseUrl != newBaseUrl || 
                                   oldDomainUrl != newDomainUrl || 
                                   oldStoreUrl != newStoreUrl
        
        // Cache clearing in the first lambda runs on every save. Only the session reset depends on
        // isEnvironmentChanged.
        runTask({
            // 如果环境发生变化，清除用户信息和 token
            if (isEnvironmentChanged) {
                // The session is cleared only when the addresses changed and a user is present.
                if(UserSession.user != null){
                    Log.d("BaseUrlChange", "Environment changed, clearing user info and token")
                    UserSession.clearSession() 
                }
            }
            
            // The four cache clears and the ClearCacheEvent post all run on the IO dispatcher, so
            // subscribers receive the event from that context.
            withContext(Dispatchers.IO) {
                // 清除 WebView 缓存、HTTP 缓存和应用缓存
                WebStorage.getInstance().deleteAllData()
                HttpCacheManager.get(CommonApp.obtain()).clearDiskCache()
                RxHttpPlugins.getCache().removeAll()
                CacheUtils.clearCache(CommonApp.obtain())

                // 发送清除缓存事件
                LifecycleBus.post(ClearCacheEvent())
            }
            // 延迟 1 秒后显示 toast
            delay(1000)
            Toaster.showText(R.string.cache_is_cleared)
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            // The last lambda dismisses the dialog that the third one shows. It then stores the
            // trimmed values, including empty strings.
            dismissProgressDialog()
            
            // 保存配置
            AppSettings.baseUrl = newBaseUrl
            AppSettings.domainUrl = newDomainUrl
            AppSettings.storeUrl = newStoreUrl


            if (AppConfig.IS_TEST_BUILD) {
                Api.Url.BASE_URL =
                    (if (newBaseUrl.isEmpty()) "https://api.app.example" else newBaseUrl) + "/admin"
                Api.Url.URL_IP =
                    if (newDomainUrl.isEmpty()) "https://h5.app.example" else newDomainUrl
                Api.Url.URL_IP_STORE =
                    if (newStoreUrl.isEmpty()) "https://store.app.example" else newStoreUrl
            }
            
            // 如果环境发生变化，显示提示
            if (isEnvironmentChanged) {
                // The relogin message appears only when an address changed, matching the session
                // reset above.
                Toaster.showMessage("环境已切换，请重新登录")
            }
            
            // 返回
            supportActivity.onBackPressedSupport()
        })
    }

    override fun initBinding(): FragmentBaseUrlChangeBinding {
        return FragmentBaseUrlChangeBinding.inflate(layoutInflater)
    }

}
