/*
 * Lets the user pick which card modules appear on the home screen and in what order, using a
 * draggable shown list and a hidden list. loadCards fetches every card and populateAdapters splits
 * them by their visible flag into the two adapters. Tapping addOrDel moves a card to the other
 * list and flips its flag. The confirm button merges both lists through buildModuleOrder, posts
 * the new order, fires refresh events and closes. initData and loadCards use the adapters and
 * loadService created in initViews, so initViews has to run first.
 */
package com.zenvolix.xintai.module.home.main

import android.view.View
import app.session2.UserSession
import app.util4.Toaster
import com.zenlenix.loadinglayout.LoadService
import utils.getThemeColor
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityModuleCombinationBinding
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.event.RefreshDataModule
import com.zenvolix.xintai.event.RefreshHomeModule
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.home.main.adapter.ShownModuleAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenlenix.loadinglayout.LoadSir
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.EventBus
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
class ModuleCombinationActivity: CommonVBActivity<ActivityModuleCombinationBinding>() {

    companion object {}

    lateinit var shownModuleAdapter: ShownModuleAdapter
    lateinit var hiddenModuleAdapter: ShownModuleAdapter
    lateinit var loadService: LoadService<Any>

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.edit_module_card)
        viewBindingAppBar?.root?.setBackgroundColor(getThemeColor(R.attr.windowBg_1))
        viewBindingAppBar?.rightButton?.setBackgroundResource(R.mipmap.icon_yes_navi)
        viewBindingAppBar?.rightButton?.visibility = View.VISIBLE

        viewBinding.refreshLayout.setEnableLoadMore(false)
        // The loading, empty and error placeholders replace the refresh layout's area.
        loadService = LoadSir.getDefault().register(viewBinding.refreshLayout)

        // Both lists use the same adapter class and differ only in the constructor flag.
        shownModuleAdapter = ShownModuleAdapter(false)
        viewBinding.shownRecyclerView.adapter = shownModuleAdapter
        hiddenModuleAdapter = ShownModuleAdapter(true)
        viewBinding.hiddenRecyclerView.adapter = hiddenModuleAdapter
    }

    override fun initBinding(): ActivityModuleCombinationBinding {
        return ActivityModuleCombinationBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        loadCards()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            runTask({
                // A null result means the shown list was empty. A toast has already been shown,
                // and the block ends without a request and without closing the screen.
                val modules = buildModuleOrder() ?: return@runTask
                if (modules.isNotEmpty()) {
                    val user = UserSession.user
                    val params = HashMap<String, Any?>()
                    params["familyUserId"] = UserSession.selectedFamilyId
                    // If there is no user, an empty string is sent as the id.
                    params["mainUserId"] = user?.uid ?: ""
                    params["healthCardBodyList"] = modules
                    // The payload holds every card, shown ones first, each carrying its new
                    // orderNum.
                    postRequest("/user/home/rearrangeCards", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    // These events are posted only after the request returned without throwing.
                    EventBus.getDefault().post(RefreshHomeModule())
                    EventBus.getDefault().post(RefreshDataModule())
                    super.onBackPressedSupport()
                }
            }, {
                // If the save fails, the error is shown, the screen still closes, and no refresh
                // events are posted.
                Toaster.showMessage(it.getErrorMsg())
                super.onBackPressedSupport()
            }, {
                // The third block shows a progress dialog for the save, and the fourth block
                // dismisses it.
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }

        // Retrying from a placeholder runs the same load again.
        LoadingCallbacks.setupLoadingCallbacks(loadService) {
            loadCards()
        }

        viewBinding.refreshLayout.setOnRefreshListener {
            handleRefresh(it)
        }

        // Only the shown list can be reordered, by long-pressing and dragging. Hidden cards keep
        // their loaded order, and cards moved there are added at the end.
        shownModuleAdapter.draggableModule.run {
            isDragEnabled = true
            isDragOnLongPressEnabled = true
        }
        shownModuleAdapter.addChildClickViewIds(R.id.addOrDel)
        shownModuleAdapter.setOnItemChildClickListener { adapter, view, position ->
           onShownChildClick(adapter, view, position)
        }

        hiddenModuleAdapter.addChildClickViewIds(R.id.addOrDel)
        hiddenModuleAdapter.setOnItemChildClickListener { adapter, view, position ->
            onHiddenChildClick(adapter, view, position)
        }
    }

    /**
     * Moves a hidden card to the end of the shown list. For example, tapping hidden item 2 marks
     * it visible, appends it after the last shown card and removes it from index 2 of the hidden
     * list.
     */
    private fun onHiddenChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.addOrDel) {
            val item = adapter.getItem(position) as CardModule
            item.setVisible(true)
            shownModuleAdapter.addData(item)
            hiddenModuleAdapter.removeAt(position)
        }
    }

    /**
     * The mirror of onHiddenChildClick: the card is marked hidden and appended to the hidden list.
     */
    private fun onShownChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.addOrDel) {
            val item = adapter.getItem(position) as CardModule
            item.setVisible(false)
            hiddenModuleAdapter.addData(item)
            shownModuleAdapter.removeAt(position)
        }
    }

    /**
     * Numbers shown cards first, then hidden ones. With shown [A, B] and hidden [C], A gets 0, B
     * gets 1 and C gets 2. The display fields of these same adapter items are cleared, so the
     * request carries order and visibility, not card content.
     */
    private fun buildModuleOrder(): List<CardModule>? {
        val shownModules = shownModuleAdapter.data
        if (shownModules.isEmpty()) {
            Toaster.showText(R.string.choose_one_at_least)
            return null
        }
        val hiddenModules = hiddenModuleAdapter.data
        val result = mutableListOf<CardModule>()
        result.addAll(shownModules)
        result.addAll(hiddenModules)
        result.forEachIndexed { index, module ->
            module.orderNum = index
            module.cardBg = null
            module.cardImg = null
            module.cardName = ""
            module.cardSubName = ""
            module.cardData = null
        }
        return result
    }

    /**
     * Pull-to-refresh reloads everything. The refresh indicator is stopped in loadCards' final
     * block.
     */
    private fun handleRefresh(refreshLayout: RefreshLayout) {
        loadCards()
    }

    private fun loadCards() {
        // Without a logged-in user, no request is made.
        val user = UserSession.user ?: return
        runTask({
            val params = HashMap<String, Any?>()
            params["fetchHealth"] = false
            params["visible"] = 2
            params["familyUserId"] = UserSession.selectedFamilyId
            params["mainUserId"] = user.uid
            val cards = getRequest("/user/home/getHealthCards", params, true, true, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyArrayParser<CardModule>(typeOf<CardModule>().javaType))
                .await()
            // An empty or null response shows the empty placeholder and leaves both lists
            // unchanged.
            if (cards.isNullOrEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                populateAdapters(cards)
                loadService.showSuccess()
            }
        }, {
            Toaster.showMessage(it.getErrorMsg())
            loadService.showCallback(ListErrorCallback::class.java)
        }, {
            // The full-screen loading placeholder appears only while the shown list is empty. A
            // pull-to-refresh over existing data keeps the list visible.
            if (shownModuleAdapter.data.isEmpty()) {
                loadService.showCallback(ListLoadingCallback::class.java)
            }
        }, {
            viewBinding.refreshLayout.finishRefresh()
        })
    }

    /**
     * Cards with a visible value other than 1 or 0 go into neither list. setNewInstance replaces
     * each adapter's data with these new lists.
     */
    private fun populateAdapters(data: List<CardModule>) {
        val shownModules = data.filter {
            it.visible == 1
        }.toMutableList()
        val hiddenModules = data.filter {
            it.visible == 0
        }.toMutableList()
        shownModuleAdapter.setNewInstance(shownModules)
        hiddenModuleAdapter.setNewInstance(hiddenModules)
    }

}
