/*
 * Shows the signed-in user's family members, fetched in one request and split into two lists by
 * the editable flag. The user can edit or delete the editable members, add a new one, or pick a
 * member to measure when the screen is opened in select mode. initViews reads the select flag and
 * wires both adapters and load-state wrappers, and initListeners starts the first fetch.
 * loadRelativeList is the only path that refills the lists and is reused by pull-to-refresh,
 * onResume and removeRelative. Editing and adding go through AddFamilyMemberActivity, while
 * measuring opens MeasureWeightActivity and closes this screen.
 */
package com.zenvolix.xintai.module.home.personal.family

import android.content.Intent
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityManagerFamilyBinding
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.loadsir.RelativeListEmptyCallback
import com.zenvolix.xintai.module.bodyFatScale.MeasureWeightActivity
import com.zenvolix.xintai.module.home.personal.adapter.RelativeMemberAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showTip
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.toAwaitString
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ManagerFamilyActivity : CommonVBActivity<ActivityManagerFamilyBinding>() {

    /**
     * Wraps relativeList, which holds members whose editable flag is 0, and switches it between
     * content and RelativeListEmptyCallback.
     */
    private lateinit var loadService: LoadService<Any>
    /**
     * Wraps addRelativeList, which holds members whose editable flag is 1.
     */
    private lateinit var loadServiceAdd: LoadService<Any>

    private lateinit var relativeAdapter: RelativeMemberAdapter
    private lateinit var addRelativeAdapter: RelativeMemberAdapter

    /**
     * Set only in finishRefreshAction, so onResume reloads only after an earlier load has reached
     * that step.
     */
    private var needRefresh = false
    private var selectMode: Boolean? = null
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.ivTipRelative.setOnClickListener {
            showTip(R.string.relative_tip)
        }
        viewBinding.associateRelative.setOnClickListener {
            val intent = Intent(this, AddFamilyMemberActivity::class.java)
            // Forwards the current select flag so the add screen opens in the same mode.
            intent.putExtra("select", selectMode)
            startActivity(intent)
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setAppBarTitle(R.string.relative_manager)
        // A missing extra gives false, so the screen defaults to plain management with no
        // measuring.
        selectMode = intent.getBooleanExtra("select", false)

        loadService = LoadSir.getDefault().register(viewBinding.relativeList)
        loadServiceAdd = LoadSir.getDefault().register(viewBinding.addRelativeList)

        // The empty view does nothing when tapped, so pull-to-refresh is the way to retry.
        loadService.setCallBack(RelativeListEmptyCallback::class.java) { _, _ -> }
        loadServiceAdd.setCallBack(RelativeListEmptyCallback::class.java) { _, _ -> }

        viewBinding.refreshLayout.setOnRefreshListener {
            loadRelativeList()
        }



        relativeAdapter = RelativeMemberAdapter()
        // The second adapter is the one whose rows get edit and delete icon clicks below.
        addRelativeAdapter = RelativeMemberAdapter(true)

        viewBinding.relativeList.adapter = relativeAdapter
        relativeAdapter.setOnItemClickListener { adapter, _, position ->
            val userNew: NewRelativeEntity = adapter.data[position] as NewRelativeEntity
            // A row with neither targe nor bodyType cannot go to measuring. The toast appears only
            // in select mode and only for someone other than the signed-in user, so tapping the
            // user's own row does nothing.
            if (userNew.targe == null && userNew.bodyType == null) {
                if (userNew.uid != UserSession.instance.getUser()?.uid && selectMode == true) {
                    Toaster.showToast(getStringRes(R.string.relative_measure_tip))
                }
            }else{
                // Outside select mode, tapping a row in this list has no effect.
                if(selectMode == true){
                    //前往测量页面
                    val intent = Intent(this, MeasureWeightActivity::class.java)
                    intent.putExtra("user", userNew)
                    startActivity(intent)
                    finish()
                }
            }
        }

        viewBinding.addRelativeList.adapter = addRelativeAdapter
        // These ids must be registered, or the child click listener below never receives taps on
        // the icons.
        addRelativeAdapter.addChildClickViewIds(R.id.relativeEditIv, R.id.relativeDeleteIv)
        addRelativeAdapter.setOnItemChildClickListener { adapter, view, position ->
            val user = adapter.data[position] as NewRelativeEntity
            when (view.id) {
                R.id.relativeDeleteIv -> {
                    // Deletion runs only after the user confirms the alert, and the row's duid is
                    // sent as is.
                    showAlertOnActivity(R.string.delete_relative_tip, {
                        removeRelative(user.duid)
                    })
                }

                R.id.relativeEditIv -> {
                    val intent = Intent(this, AddFamilyMemberActivity::class.java)
                    intent.putExtra("user", user)
                    startActivity(intent)
                }
            }
        }
        addRelativeAdapter.setOnItemClickListener { adapter, _, position ->
            if(selectMode == false) return@setOnItemClickListener

            val userNew: NewRelativeEntity = adapter.data[position] as NewRelativeEntity
            //前往测量页面
            val intent = Intent(this, MeasureWeightActivity::class.java)
            intent.putExtra("user", userNew)
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // The first resume is skipped because initListeners already starts the initial load.
        if (needRefresh) loadRelativeList()
    }

    private fun removeRelative(duid: String?) {
        // The delete and the reload run in sequence in one task, so the list is refetched only
        // after the delete call returns. If the await throws, loadRelativeList is not reached.
        val removeRelativeTaskAction: suspend CoroutineScope.() -> Unit = {
            getRequest(
                "/scale/user/deleteFamily",
                hashMapOf("duid" to duid),
                true,
                false,
                CacheMode.ONLY_NETWORK
            ).toAwaitString().await()
            loadRelativeList()
        }

        // On failure a message is shown and the list stays as it was.
        val removeRelativeErrorAction = { e: Throwable ->
            Toaster.showApiError(e)
        }

        // Shows a loading dialog while the delete request is in flight.
        val showProgressAction = {
            showProgressDialog(R.string.loading)
        }
        val dismissProgressAction: () -> Unit = {
            dismissProgressDialog()
        }

        runTask(
            removeRelativeTaskAction,
            removeRelativeErrorAction,
            showProgressAction, dismissProgressAction
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadRelativeList() {
        // This cache mode falls back to cached data when the network request fails, so the last
        // known members can still be shown offline.
        val loadRelativeListTaskAction: suspend CoroutineScope.() -> Unit = {
            val relatives = getRequest(
                "/scale/user/findFamilyList",
                hashMapOf("uid" to UserSession.instance.getUser()?.uid),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<NewRelativeEntity>(typeOf<NewRelativeEntity>().javaType)).await()

            if (relatives.isEmpty()) {
                loadService.showCallback(RelativeListEmptyCallback::class.java)
                loadServiceAdd.showCallback(RelativeListEmptyCallback::class.java)
                viewBinding.tvNotEditable.visibility = View.GONE
                viewBinding.ivTipRelative.visibility = View.GONE
            } else {
                // For example, flags [1, 0, 1] put two members in the editable list and one in the
                // other. A member whose flag is neither 0 nor 1 appears in neither list.
                val relativeViewer = relatives.filter { it.editable == 1 }
                val relativeNonSelfViewer = relatives.filter { it.editable == 0 }

                // The not-editable label and its tip icon are shown only while that section has
                // rows.
                if (relativeNonSelfViewer.isEmpty()) {
                    viewBinding.tvNotEditable.visibility = View.GONE
                    viewBinding.ivTipRelative.visibility = View.GONE
                    loadService.showCallback(RelativeListEmptyCallback::class.java)
                } else {
                    viewBinding.tvNotEditable.visibility = View.VISIBLE
                    viewBinding.ivTipRelative.visibility = View.VISIBLE
                    // setNewInstance replaces the adapter's rows with a fresh mutable list instead
                    // of appending.
                    relativeAdapter.setNewInstance(relativeNonSelfViewer.toMutableList())
                    loadService.showSuccess()
                }

                if (relativeViewer.isEmpty()) {
                    loadServiceAdd.showCallback(RelativeListEmptyCallback::class.java)
                } else {
                    addRelativeAdapter.setNewInstance(relativeViewer.toMutableList())
                    loadServiceAdd.showSuccess()
                }
            }
            viewBinding.refreshLayout.setNoMoreData(true)
        }

        // Any load failure switches both lists to the empty view, whatever they showed before.
        val loadRelativeListErrorAction = { e: Throwable ->
            loadService.showCallback(RelativeListEmptyCallback::class.java)
            loadServiceAdd.showCallback(RelativeListEmptyCallback::class.java)
        }

        // Runs in the slot where removeRelative passes its progress action. It shows the empty
        // view for each list whose adapter holds no rows yet, such as before the first load
        // finishes.
        val checkEmptyStateAction = {
            if (relativeAdapter.data.isEmpty()) {
                loadService.showCallback(RelativeListEmptyCallback::class.java)
            }
            if (addRelativeAdapter.data.isEmpty()) {
                loadServiceAdd.showCallback(RelativeListEmptyCallback::class.java)
            }
        }

        // Enables reloading on later resumes and stops the pull-to-refresh spinner.
        val finishRefreshAction: () -> Unit = {
            needRefresh = true
            viewBinding.refreshLayout.finishRefresh()
        }

        runTask(
            loadRelativeListTaskAction,
            loadRelativeListErrorAction,
            checkEmptyStateAction,
            finishRefreshAction
        )
    }


    override fun initBinding(): ActivityManagerFamilyBinding {
        return ActivityManagerFamilyBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        // Starts the initial fetch that fills both lists.
        loadRelativeList()
    }
}
