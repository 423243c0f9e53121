/*
 * Lets the user build and submit a surgery history using two lists: a catalog of known surgeries
 * fetched from the server, and the entries the user has selected. On start, loadOperations and
 * then loadHistory run in one task behind a progress dialog. The history fills the selected list,
 * and the catalog is then synced through updateSurgeries. Tapping a catalog item opens a date
 * picker and appends an entry. Custom entries go through showSurgeryDialog, which also edits
 * existing rows. The empty view follows the selected list's count, and commit posts the list split
 * into known and custom surgeries.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import com.zenvolix.xintai.common.DatePickerDialogFragment
import com.zenvolix.xintai.entity.Surgery
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.ClickThrottle
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setDebouncedClickListener
import com.zenvolix.xintai.tools.showHealthSurgery
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.welvaria.za.R
import app.session2.UserSession
import app.util4.Toaster
import util.formatDate
import util.year
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class SurgeryHisFragment : com.zenvolix.xintai.common.CommonVBFragment<com.zenvolix.xintai.databinding.FragmentSurgeryHisBinding>() {

    /**
     * Captured once when the fragment is created and passed to the date picker together with
     * minDate, so it does not move forward while the screen stays open.
     */
    private val today = Calendar.getInstance()

    // Earliest selectable surgery date: one hundred years back
    private val minDate = Calendar.getInstance().also { it.year -= 100 }

    private lateinit var surgeryAdapter: com.zenvolix.xintai.module.home.personal.healthDoc.adapter.AllSurgeryAdapter

    /**
     * Its data is the single source for both the submitted payload and every updateSurgeries call
     * on the catalog.
     */
    private lateinit var selectSurgeryAdapter: com.zenvolix.xintai.module.home.personal.healthDoc.adapter.SelectSurgeryAdapter

    private lateinit var loadService: LoadService<Any>

    override fun initBinding(): com.zenvolix.xintai.databinding.FragmentSurgeryHisBinding {
        return com.zenvolix.xintai.databinding.FragmentSurgeryHisBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.surgery_history)

        surgeryAdapter = com.zenvolix.xintai.module.home.personal.healthDoc.adapter.AllSurgeryAdapter()
        viewBinding.surgeryRecyclerView.adapter = surgeryAdapter

        selectSurgeryAdapter = com.zenvolix.xintai.module.home.personal.healthDoc.adapter.SelectSurgeryAdapter()
        viewBinding.selectSurgeryRecyclerView.adapter = selectSurgeryAdapter

        viewBinding.selectSurgeryRecyclerView.addDividerWithPadding()

        // Registered on the selected list only, so the empty placeholder replaces that list and
        // leaves the catalog visible.
        loadService =
            LoadSir.getDefault().register(viewBinding.selectSurgeryRecyclerView)
        loadService
            .setCallBack(com.zenvolix.xintai.loadsir.HealthDocumentEmptyCallback::class.java) { _, _ -> }
    }

    override fun initListeners() {
        // Runs in sequence in one coroutine. loadOperations uses await, so if the catalog request
        // throws, loadHistory never runs.
        runTask({
            loadOperations()
            loadHistory()
        }, null, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // The click is throttled so a quick double tap cannot open two date pickers for the same
        // item.
        surgeryAdapter.setOnItemClickListener { _, _, position ->
            ClickThrottle.throttle {
                val item = surgeryAdapter.getItem(position)
                // Duplicates are matched by name. If a selected row's operation equals the catalog
                // item's name, only a toast is shown and no picker opens.
                val selectedItem = selectSurgeryAdapter.data.firstOrNull { it.operation == item.name }
                if (selectedItem != null) {
                    Toaster.showText(R.string.value_already_exist)
                    return@throttle
                }

                DatePickerDialogFragment.show(
                    parentFragmentManager, today, minDate, today,
                    getStringRes(R.string.surgery_time)
                ) { date ->
                    val surgery = item.getSelectModeData(date.formatDate("yyyy-MM-dd"))
                    selectSurgeryAdapter.addData(surgery)
                    // Resyncs the catalog after every change to the selected list, as the remove
                    // and edit paths also do.
                    surgeryAdapter.updateSurgeries(selectSurgeryAdapter.data)
                    viewBinding.selectSurgeryRecyclerView.scrollToPosition(0)

                    // Hides the empty placeholder once the list holds at least one row.
                    if (selectSurgeryAdapter.itemCount > 0) loadService.showSuccess()
                }
            }
        }

        // Called after a row is removed. When the last row goes, the empty placeholder comes back.
        selectSurgeryAdapter.removeCallback = {
            if (selectSurgeryAdapter.itemCount <= 0) loadService.showCallback(
                com.zenvolix.xintai.loadsir.HealthDocumentEmptyCallback::class.java
            )
            surgeryAdapter.updateSurgeries(selectSurgeryAdapter.data)
        }

        // Passes the row position so that showSurgeryDialog replaces that row instead of adding a
        // new one.
        selectSurgeryAdapter.editCallback = { item, position ->
            ClickThrottle.throttle {
                showSurgeryDialog(item, position)
            }
        }

        viewBinding.addOtherRisk.setOnClickListener {
            // A blank entry marked as custom. Position -1 tells showSurgeryDialog to add rather
            // than replace.
            val other = Surgery(null, null, null, null, true)
            ClickThrottle.throttle {
                showSurgeryDialog(other, -1)
            }
        }

        viewBinding.commit.setDebouncedClickListener {
            // Known surgeries are sent by their id, custom ones by their name
            val surgeryList: MutableList<Surgery> = ArrayList()
            val otherList: MutableList<Surgery> = ArrayList()
            selectSurgeryAdapter.data.forEach {
                // A row with no operationDuid cannot be sent by id, so it is treated as custom.
                if (it.operationDuid == null) {
                    otherList.add(Surgery(it.operation, it.operationDate, it.operation))
                } else {
                    surgeryList.add(Surgery(it.operationDuid, it.operationDate, it.operationDuid))
                }
            }

            runTask(
                {
                    val map: MutableMap<String, Any?> = HashMap()
                    // If no user is logged in, this sends null rather than omitting the key.
                    map["mainUserId"] = UserSession.user?.uid
                    map["familyUserId"] = UserSession.selectedFamilyId2
                    map["operationDuids"] = surgeryList
                    map["otherOperations"] = otherList
                    val resp = postRequest(
                        "/health/archives/operation/history/add", map, true, false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
                    // A false result keeps the screen open so the user can retry. Only success
                    // navigates back.
                    if (!resp) {
                        Toaster.showText(R.string.operate_failure)
                        return@runTask
                    }
                    Toaster.showText(R.string.commit_succeeded)
                    supportActivity.onBackPressedSupport()
                },
                null,
                onStart = {
                    showProgressDialog(R.string.uploading)
                },
                onFinally = {
                    dismissProgressDialog()
                }
            )
        }
    }

    /**
     * A null result from the dialog means it was cancelled, and nothing changes. A null isOther is
     * treated as not custom. Position -1 adds a row after checking the operation name for
     * duplicates. Any other position replaces that row without a duplicate check, so an edit can
     * produce a name that already exists.
     */
    private fun showSurgeryDialog(entity: Surgery, position: Int) {
        showHealthSurgery(
            entity.isOther ?: false,
            entity
        ) { picked ->
            val surgery = picked ?: return@showHealthSurgery
            if (position == -1) {
                val isExist = selectSurgeryAdapter.data.any { it.operation == surgery.operation }
                if (isExist) {
                    Toaster.showText(R.string.value_already_exist)
                    return@showHealthSurgery
                }

                selectSurgeryAdapter.addData(surgery)
            } else {
                selectSurgeryAdapter.replaceAt(position, surgery)
            }
            surgeryAdapter.updateSurgeries(selectSurgeryAdapter.data)
            if (selectSurgeryAdapter.itemCount > 0) loadService.showSuccess()
        }
    }

    /**
     * Requests one page of up to 100 items, and the result replaces the whole catalog.
     */
    private suspend fun loadOperations() {
        val resp = getRequest(
            "/health/archives/selectOperationPage", hashMapOf("pageSize" to 100), true, true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(
            ResultBodyArrayParser<com.zenvolix.xintai.entity.SurgeryItem>(
                typeOf<com.zenvolix.xintai.entity.SurgeryItem>().javaType
            )
        ).await()
        surgeryAdapter.setNewInstance(resp)
    }

    private suspend fun loadHistory() {
        val map: MutableMap<String, Any?> = HashMap()
        map["familyUserId"] = UserSession.selectedFamilyId2
        map["mainUserId"] = UserSession.user?.uid
        // Unlike loadOperations, this uses tryAwait, so a failed request gives null. That null
        // becomes an empty list and shows the empty placeholder instead of ending the task.
        val resp = getRequest(
            "/health/archives/operation/history", map, enableCache = true
        ).toAwait(
            ResultBodyDataParser<com.zenvolix.xintai.entity.SurgeryHistory>(
                typeOf<com.zenvolix.xintai.entity.SurgeryHistory>().javaType
            )
        ).tryAwait()

        val surgeries = resp?.getSurgeryList() ?: ArrayList()
        if (surgeries.isEmpty()) {
            loadService.showCallback(com.zenvolix.xintai.loadsir.HealthDocumentEmptyCallback::class.java)
            return
        }

        loadService.showSuccess()
        // toMutableList gives the adapter its own editable list, so the later addData and
        // replaceAt calls can change it.
        selectSurgeryAdapter.setNewInstance(surgeries.toMutableList())
        // Runs after the catalog has loaded, so the sync compares against the fetched items.
        surgeryAdapter.updateSurgeries(selectSurgeryAdapter.data)
    }
}
