/*
 * Lists relatives and lets the user open one or link a new one. initViews creates the load service
 * around the refresh layout and the adapter. initData and loadRelatives use both of these lateinit
 * fields, so initViews must run before them. The rows come only from the observed database query.
 * loadRelatives fetches the family list through FamilyRepository inside runTask and uses the
 * result only to switch between the empty, success, error and loading pages.
 */
package com.zenvolix.xintai.module.relative

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.databinding.FragmentMyRelativesBinding
import com.zenvolix.xintai.entity.Relative
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.home.personal.PersonalDetailActivity
import com.zenvolix.xintai.module.relative.adapter.RelativeAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.family.FamilyRepository
import app.session2.UserSession

class MyRelativesFragment : CommonVBFragment<FragmentMyRelativesBinding>() {

    override fun initData() {
        viewBindingAppBar?.leftButton?.apply {
            setOnClickListener {
                supportActivity.onBackPressed()
            }
        }

        binding.associateRelative.setOnClickListener {
            // Offers one option, the associate-via-account string. The second lambda starts
            // BindRelativeActivity, and the third turns each resource id in the list into display
            // text.
            ListDialogFragment(arrayListOf(R.string.associate_via_account),
            { BindRelativeActivity.start(supportActivity) },
            { getStringRes(it) }).apply { setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme) }.show(parentFragmentManager, javaClass.simpleName)
        }

        LoadingCallbacks.setupLoadingCallbacks(loadService, ::loadRelatives)

        // Observed with this fragment as lifecycle owner. Each emission replaces the whole adapter
        // list with a mutable copy, so the rows follow the database rather than loadRelatives.
        AppDatabase.getInstance().relativeDao().getRelatives().observe(
            this,
            Observer {
                adapter.setNewInstance(it.toMutableList())
            }
        )

        // Pull-to-refresh reruns the same fetch that LoadingCallbacks is given.
        binding.refreshLayout.setOnRefreshListener { loadRelatives() }

        adapter.setOnItemClickListener { _, _, position ->
            val item = (adapter.getItem(position) as Relative)
            // The current user's own entry opens the personal detail page
            if (item.familyUserId == UserSession.instance.getUser()?.uid) {
                startActivity(Intent(supportActivity, PersonalDetailActivity::class.java))
            }
            else{
                start(RelativeDetailFragment().apply {
                    // The relative's familyUserId is passed under the key arg1.
                    arguments = bundleOf("arg1" to item.familyUserId)
                })
            }
        }

    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.associate_with_relative)
        loadService = LoadSir.getDefault().register(binding.refreshLayout)
        adapter = RelativeAdapter()
        binding.relativeList.adapter = adapter
        loadService.showSuccess()
    }

    override fun initListeners() {
        loadRelatives()
    }

    private lateinit var loadService: LoadService<Any>

    private lateinit var adapter: RelativeAdapter

    private fun loadRelatives() {
        runTask({
            val data = FamilyRepository.loadFamilyList()
            // A null or empty result shows the empty page; any other result switches to the list.
            if(data.isNullOrEmpty()){
                loadService.showCallback(ListEmptyCallback::class.java)
            }
            else{
                loadService.showSuccess()
            }
            // Marks the list as complete so no load-more happens, since the family list arrives
            // from a single call.
            binding.refreshLayout.setNoMoreData(true)
        },{
            loadService.showCallback(ListErrorCallback::class.java)
        },{
            // Only show the loading page while nothing is displayed yet
            if(adapter.data.isEmpty())
                loadService.showCallback(ListLoadingCallback::class.java)
        },{
            // Stops the pull-to-refresh indicator on refreshLayout.
            binding?.refreshLayout?.finishRefresh()
        }
        )
    }

    override fun initBinding(): FragmentMyRelativesBinding {
        return FragmentMyRelativesBinding.inflate(layoutInflater)
    }
}
