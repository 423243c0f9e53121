/*
 * Loads the selected family member's allergy history from the server, lets the user add or edit
 * entries through AllergyAddActivity, and submits the whole list back through AllergySubmitLambda.
 * initViews must run before initListeners, because the fetch and both result launchers use the
 * lateinit adapter and loadService it creates. The adapter's data is the single working copy:
 * fetches, add and edit results, and local deletions all change it, and submission reads it.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentAllergyHisBinding
import com.zenvolix.xintai.entity.AllergyHisDataEntity
import com.zenvolix.xintai.entity.PersonalDataEntity
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.home.personal.healthDoc.adapter.AllergyAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.requestBody.AllergyRequestBody
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AllergyHisFragment : CommonVBFragment<FragmentAllergyHisBinding>() {
    private lateinit var myAdapter: AllergyAdapter
    private lateinit var loadService: LoadService<Any>
    override fun initBinding(): FragmentAllergyHisBinding {
        return FragmentAllergyHisBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.allergy_history)
        viewBindingAppBar?.rightButton?.visibility = View.VISIBLE
        viewBindingAppBar?.rightButton?.setImageResource(R.drawable.ic_add_in_circle)
        // Wraps the RecyclerView so loadService can swap it for the empty-list view and back.
        loadService = LoadSir.getDefault().register(viewBinding.rvAllergyHis)
        // Every time the empty view is shown, EmptyActionBinder adjusts it.
        loadService.setCallBack(ListEmptyCallback::class.java, EmptyActionBinder)
        myAdapter = AllergyAdapter().apply {
            // Child click callbacks only fire for views registered here, so the edit and delete
            // icons need this.
            addChildClickViewIds(R.id.ivEdit, R.id.ivDelete)
        }
        myAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivEdit) {
                val intent = Intent(requireContext(), AllergyAddActivity::class.java)
                // The editor receives the row's entity under "data", and its result comes back to
                // editLauncher as JSON under "bean".
                intent.putExtra("data", adapter.data[position] as AllergyHisDataEntity)
                editLauncher.launch(intent)
            } else if (view.id == R.id.ivDelete) {
                // Removes the row from the adapter only; the server sees the deletion only when
                // the list is committed, since submission sends the adapter's data.
                myAdapter.removeAt(position)
            }
        }
        viewBinding.rvAllergyHis.adapter = myAdapter
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        runTask(this, {
            val map = hashMapOf<String, Any?>()

            // Query parameters are the selected family member, the record category and the main
            // user's uid, which is null when no user is set.
            map["familyUserId"] = UserSession.selectedFamilyId2
            map["item"] = "allergy"
            map["mainUserId"] = UserSession.user?.uid

            val parser = ResultBodyDataParser<PersonalDataEntity<AllergyHisDataEntity>>(
                typeOf<PersonalDataEntity<AllergyHisDataEntity>>().javaType
            )
            val request = getRequest(
                "/health/record/user/history/info",
                map,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )

            // A null or empty values field in the parsed response shows the empty view instead of
            // the list.
            val allergyHisDataEntityList = request.toAwait(parser).await().values
            if (allergyHisDataEntityList.isNullOrEmpty()) {
                //此处显示空数据
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
                myAdapter.setNewInstance(allergyHisDataEntityList.toMutableList())
            }
        }, onError = {
            // Without the saved list a commit would replace it with a partial one.
            Toaster.showText(R.string.operate_failure)
            viewBinding.commit.isEnabled = false
            if (myAdapter.itemCount <= 0) {
                loadService.showCallback(ListEmptyCallback::class.java)
            }
        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * The app-bar back button and the cancel button both pop the screen without submitting.
     */
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onAppBarBackClick()
        }

        viewBindingAppBar?.rightButton?.setOnClickListener {
            onAppBarAddClick()
        }

        viewBinding.cancel.setOnClickListener {
            onBackButtonClick()
        }

        viewBinding.commit.setOnClickListener {
            onSubmitClick()
        }
    }

    /**
     * Registered as a property initializer, since activity-result launchers must be registered
     * before the fragment starts.
     */
    private val addLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result without data or without a "bean" string is ignored, whatever its result
            // code.
            val beanStr = it?.data?.getStringExtra("bean") ?: return@registerForActivityResult
            val bean = try {
                Gson().fromJson<AllergyHisDataEntity>(beanStr, object : TypeToken<AllergyHisDataEntity>() {}.type)
            } catch (e: Exception) {
                // Malformed JSON is logged and the result is dropped, so the list stays unchanged.
                AppLogger.logError("fromJson解析失败", e)
                return@registerForActivityResult
            }
            bean?.let {
                // An entry is a duplicate when its allergenId is already in the list. For example,
                // adding allergenId 5 to a list that already holds 5 shows a toast and adds
                // nothing.
                if (myAdapter.data.any { op -> op.allergenId == it.allergenId }) {
                    Toaster.toast(R.string.value_already_exist)
                    return@registerForActivityResult
                }
                myAdapter.addData(it)
                if (myAdapter.itemCount > 0) {
                    loadService.showSuccess()
                } else {
                    loadService.showCallback(ListEmptyCallback::class.java)
                }
            }
        }

    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val beanStr = it?.data?.getStringExtra("bean") ?: return@registerForActivityResult
            val bean = try {
                Gson().fromJson<AllergyHisDataEntity>(beanStr, object : TypeToken<AllergyHisDataEntity>() {}.type)
            } catch (e: Exception) {
                AppLogger.logError("fromJson解析失败", e)
                return@registerForActivityResult
            }
            bean?.let {
                // Edits are matched by duid. For a list with duids [A, B], an edited B replaces
                // index 1. A duid that is not found leaves the list unchanged.
                val indexOfFirst = myAdapter.data.indexOfFirst { op -> op.duid == it.duid }
                if (indexOfFirst >= 0) {
                    myAdapter.setData(indexOfFirst, it)
                }
                if (myAdapter.itemCount > 0) {
                    loadService.showSuccess()
                } else {
                    loadService.showCallback(ListEmptyCallback::class.java)
                }
            }
        }

    private fun onAppBarBackClick() {
        supportActivity.onBackPressedSupport()
    }

    private fun onAppBarAddClick() {
        val intent = Intent(requireContext(), AllergyAddActivity::class.java)
        addLauncher.launch(intent)
    }

    private fun onBackButtonClick() {
        supportActivity.onBackPressedSupport()
    }

    private fun onSubmitClick() {
        submitAllergies()
    }

    /**
     * Builds one request body per adapter row, in display order, then runs the upload with
     * progress-dialog handling.
     */
    private fun submitAllergies() {
        val list = mutableListOf<AllergyRequestBody>()
        for (he in myAdapter.data) {
            AllergyRequestBody().apply {
                this.allergenId = he.allergenId
                this.typeId = he.typeId
                // Label ids are joined with commas. For example, labels 3 and 7 give "3,7". Null
                // labels, or an empty label list whose join gives "", send null.
                this.labelIds = he.labels?.map { it.labelId }?.joinToString(",")?.ifEmpty {
                    null
                }
                this.severityId = he.severityId
                list += this
            }
        }
        runTask(this, block = AllergySubmitLambda(list, this), onError = null, onStart = {
            showProgressDialog(R.string.uploading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }
}
