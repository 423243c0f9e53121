@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.home

import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.MapsInitializer
import com.welvaria.za.R
import com.lannozo.yak.sdk.BzlManager
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHomeBinding
import com.zenvolix.xintai.entity.CVDResult
import com.zenvolix.xintai.entity.QuestionnaireResult
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.event.RefreshHomeModule
import com.zenvolix.xintai.event.RefreshMembershipStatus
import com.zenvolix.xintai.event.RefreshMessage
import com.zenvolix.xintai.module.h5.ShowWebFragment
import com.zenvolix.xintai.module.home.health.HealthXtFragment
import com.zenvolix.xintai.module.home.main.HomeXtFragment
import com.zenvolix.xintai.module.home.message.AllMessageFragment
import com.zenvolix.xintai.module.home.personal.PersonalXtFragment
import com.zenvolix.xintai.module.launch.SplashScreenActivity
import com.zenvolix.xintai.network.Api
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.view.bottomnavigationbar.BottomNavigationBar
import startup.StartupInitializer
import app.family.FamilyRepository
import app.util.applyTimeLimit
import app.util.getVipInfo
import app.util.resetNavigation
import app.location2.LocationSettings
import app.session2.UserSession
import app.util4.formatMillis
import kotlinx.coroutines.delay
import kotlin.reflect.typeOf
import kotlin.reflect.javaType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.tryAwait

class HomeXtActivity : CommonVBActivity<ActivityHomeBinding>() {
    private var currentTab = 0 // 记录当前选中的tab索引

    // 创建蓝牙状态广播接收器
    private val bluetoothStateReceiver = BluetoothStateReceiver()

    private val fragments = arrayOfNulls<CommonFragment>(5)
    val cvdResult: MutableLiveData<CVDResult> = MutableLiveData()
    val questionnaireResult: MutableLiveData<QuestionnaireResult> = MutableLiveData()
    val vipInfo: MutableLiveData<VipInfoEntity> = MutableLiveData()

    private val intentFlag by lazy { intent.getBooleanExtra("arg1", false) }

    // 恢复 TabBar 的选中状态
    private fun restoreTabSelection() {
        val targetId = when (currentTab) {
            0 -> R.id.home
            1 -> R.id.store
            3 -> R.id.message
            4 -> R.id.mine
            else -> R.id.home
        }

        binding.bottomNavigationBar.findViewById<View>(targetId)?.performClick()
    }

    // 加载首页数据（问卷和CVD）
    private suspend fun loadHomeData() {
        val user = UserSession.getUser() ?: return
        val familyId = UserSession.getSelectedFamilyId() ?: return

        val map = HashMap<String, Any?>()
        map["date"] = formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        map["mainUserId"] = user.uid
        map["familyUserId"] = familyId
        getRequest("/user/cvd/cvdCalculate", map)
            .toAwait(ResultBodyDataParser<CVDResult>(typeOf<CVDResult>().javaType))
            .tryAwait().let {
                cvdResult.postValue(it)
            }

        val questionnaireMap = HashMap<String, Any?>()
        questionnaireMap["questionnairePid"] = 18L
        questionnaireMap["mainUserId"] = user.uid
        questionnaireMap["familyUserId"] = familyId
        postRequest("/questionnaire/newest/result", questionnaireMap)
            .toAwait(ResultBodyDataParser<QuestionnaireResult>(typeOf<QuestionnaireResult>().javaType))
            .tryAwait().let {
                questionnaireResult.postValue(it)
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMembershipStatusChanged(event: Any) {
        if (event is RefreshMembershipStatus) {
            lifecycleScope.runTask {
                getVipInfo()
                    ?.let {
                        vipInfo.postValue(it)
                    }
            }
        } else if (event is RefreshMessage) {
            // 重新获取未读消息数量
            lifecycleScope.runTask {
                val user = UserSession.getUser() ?: return@runTask
                val uid = user.uid ?: return@runTask
                getRequest(
                    "/sys/message/app/user/count/unread/message",
                    hashMapOf("uid" to uid)
                ).toAwait(ResultBodyDataParser<Int>(typeOf<Int>().javaType)).tryAwait().let { count ->
                    Log.d("HomeXtActivity", "获取未读消息数量: $count")
                    if (count != null) {
                        updateUnreadBadge(count)
                    }
                }
            }
        }
    }

    private fun setupBottomNavigation() {
        binding.bottomNavigationBar.setOnNavigationItemSelectedListener(object :
            BottomNavigationBar.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem) {
                var fragmentIndex: Int
                val tab_health_bt = binding.bottomNavigationBar.actionView?.findViewById(R.id.tabHealthBt) as ImageView?
                val tab_health_tv = binding.bottomNavigationBar.actionView?.findViewById(R.id.tabHealthTv) as TextView?
                tab_health_bt?.isSelected = false
                tab_health_tv?.isSelected = false
                when (item.itemId) {
                    R.id.home -> {
                        fragmentIndex = 0
                    }

                    R.id.store -> {
                        fragmentIndex = 1
                    }

                    R.id.message -> {
                        fragmentIndex = 3
                    }

                    R.id.mine -> {
                        fragmentIndex = 4
                    }

                    else -> {
                        return
                    }
                }

                if (fragmentIndex >= 0 && fragmentIndex < fragments.size) {
                    showHideFragment(fragments[fragmentIndex])
                    currentTab = when (item.itemId) {
                        R.id.home -> 0
                        R.id.store -> 1
                        R.id.message -> 3
                        R.id.mine -> 4
                        else -> 0
                    }

                    // 点击首页Tab时，通知首页Fragment刷新数据
                    if (fragmentIndex == 0) {
                        EventBus.getDefault().post(RefreshHomeModule())
                    } else if (fragmentIndex == 4) {
                        val personalFragment = fragments[4]?.let { it as? PersonalXtFragment }
                        personalFragment?.showHealthDocDialog()
                    }
                }
            }
        })
    }

    // 注册蓝牙状态监听器
    private fun registerBluetoothReceiver() {
        try {
            val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
            registerReceiver(bluetoothStateReceiver, filter)
            Log.d("HomeXtActivity", "蓝牙状态监听器注册成功")
        } catch (e: Exception) {
            Log.e("HomeXtActivity", "注册蓝牙状态监听器失败", e)
        }
    }

    private fun selectHealthTab(
        tab_health_bt: ImageView?,
        tab_health_tv: TextView?
    ) {
        if (tab_health_bt?.isSelected == true && tab_health_tv?.isSelected == true) {
            return
        }
        showHideFragment(fragments[2])
        binding.bottomNavigationBar.clearSelection()
        tab_health_bt?.isSelected = true
        tab_health_tv?.isSelected = true
    }

    override fun initData() {
        // 处理健康Tab的特殊显示
        val tab_health_bt = binding.bottomNavigationBar.actionView?.findViewById(R.id.tabHealthBt) as ImageView?
        val tab_health_tv = binding.bottomNavigationBar.actionView?.findViewById(R.id.tabHealthTv) as TextView?

        tab_health_bt?.setOnClickListener {
            selectHealthTab(tab_health_bt, tab_health_tv)
        }

        tab_health_tv?.setOnClickListener {
            selectHealthTab(tab_health_bt, tab_health_tv)
        }
    }

    override fun initListeners() {
        if (!SplashScreenActivity.isInitialized()) {
            StartupInitializer.initialize()
        }
        (CommonApp.getInstance() as App).initCrashReport()
        BzlManager.getInstance().init(CommonApp.getInstance())


        MapsInitializer.updatePrivacyShow(this, true, true)
        MapsInitializer.updatePrivacyAgree(this, true)
        LocationSettings.setLocationConfig(this, true, false)
        LocationSettings.setLocationEnabled(this, true)

        getInsuranceService()
    }

    override fun onPreInit(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            currentTab = it.getInt("arg6")
        }
    }

    override fun initViews() {
        // 初始化底部导航
        setupBottomNavigation()

        // 查找或创建Fragments
        var firstFragment = findFragment(HomeXtFragment::class.java)
        if (firstFragment == null) {
            fragments[0] = HomeXtFragment()
            fragments[1] = ShowWebFragment.newInstance(0, Api.Url.SHOP_MAIN, false, true, "")
            fragments[2] = HealthXtFragment()
            fragments[3] = AllMessageFragment()
            fragments[4] = PersonalXtFragment()

            // 加载多个根Fragment
            loadMultipleRootFragment(
                R.id.fragmentContainer,
                currentTab,
                fragments[0],
                fragments[1],
                fragments[2],
                fragments[3],
                fragments[4]
            )
        } else {
            // 恢复Fragment引用
            fragments[0] = firstFragment
            fragments[1] = findFragment(ShowWebFragment::class.java)
            fragments[2] = findFragment(HealthXtFragment::class.java)
            fragments[3] = findFragment(AllMessageFragment::class.java)
            fragments[4] = findFragment(PersonalXtFragment::class.java)
        }

        // 恢复底部导航的选中状态
        binding.bottomNavigationBar.post {
            restoreTabSelection()
        }
        setStatusBarDarkText(true)

        // 注册蓝牙状态监听器
        registerBluetoothReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消注册蓝牙状态监听器
        unregisterBluetoothReceiver()
    }

    override fun initBinding(): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(layoutInflater)
    }

    // 取消注册蓝牙状态监听器
    private fun unregisterBluetoothReceiver() {
        try {
            unregisterReceiver(bluetoothStateReceiver)
            Log.d("HomeXtActivity", "蓝牙状态监听器取消注册成功")
        } catch (e: Exception) {
            Log.e("HomeXtActivity", "取消注册蓝牙状态监听器失败", e)
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.runTask {
            try {
                // 重新获取会员信息
                getVipInfo()?.let {
                    vipInfo.postValue(it)
                }

                delay(500)
                applyTimeLimit(true)

                FamilyRepository.loadFamilyList()

                loadHomeData() // 加载首页数据

                // 重新获取未读消息数量
                val user = UserSession.getUser() ?: return@runTask
                val uid = user.uid ?: return@runTask
                getRequest(
                    "/sys/message/app/user/count/unread/message",
                    hashMapOf("uid" to uid)
                ).toAwait(ResultBodyDataParser<Int>(typeOf<Int>().javaType)).tryAwait().let { count ->
                    Log.d("HomeXtActivity", "获取未读消息数量: $count")
                    if (count != null) {
                        updateUnreadBadge(count)
                    }
                }
            } catch (e: Exception) {
                Log.e("HomeXtActivity", "获取未读消息数量失败", e)
            }
        }
        resetNavigation()
    }

    // 更新红点显示
    fun updateUnreadBadge(count: Int) {
        try {
            binding.bottomNavigationBar.setBadgeVisible(R.id.message, count > 0)
        } catch (e: Exception) {
            Log.e("HomeXtActivity", "更新红点失败", e)
            e.printStackTrace()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("arg6", currentTab)
        super.onSaveInstanceState(outState)
    }

    // 添加返回键处理
    override fun onBackPressedSupport() {
        // 当按下返回键时，将应用最小化到后台而不是关闭
        moveTaskToBack(true)
    }

}
