/*
 * Shows one user's blood sugar records for a single calendar year as an expandable list of months,
 * with the measurements under each month. The shared calendar holds the selected year. Picking a
 * year in the dialog changes the calendar and calls loadHistory, which fetches that year's
 * records, regroups them into MonthItem groups in monthItems and refreshes the adapter, which
 * reads that same list. initViews has to run before any load, because loadHistory uses the
 * adapter, expandable manager and load service that initViews creates.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.bs

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.ActivityBloodSugarHistoryBinding
import com.zenvolix.xintai.entity.BloodSugar
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.yearFirstDayMillis
import com.zenvolix.xintai.tools.yearLastDayMillis
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.formatMillis
import toast.getYear
import toast.gone
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class BloodSugarHistoryActivity : CommonVBActivity<ActivityBloodSugarHistoryBinding>() {
    /**
     * Only its year field is used here. It starts at the current year and feeds both the year
     * label and the request range.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Holds the current year and the two before it, in descending order. The dialog passes back an
     * index into this list, not the year itself.
     */
    private val years =
        mutableListOf(calendar.getYear(), calendar.getYear() - 1, calendar.getYear() - 2)
    /**
     * The adapter holds this same list by reference, so it is cleared and refilled in place and
     * never replaced.
     */
    private val monthItems = mutableListOf<MonthItem>()
    private lateinit var loadService: LoadService<Any>
    private lateinit var adapter: BloodSugarHistoryAdapter

    private lateinit var expandableManager: RecyclerViewExpandableItemManager

    override fun initBinding(): ActivityBloodSugarHistoryBinding =
        ActivityBloodSugarHistoryBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(R.string.history_blood_sugar)

        expandableManager = RecyclerViewExpandableItemManager(null)
        adapter = BloodSugarHistoryAdapter(monthItems)

        // The RecyclerView gets the manager's wrapped adapter rather than the raw one. Change
        // animations are switched off so item changes redraw without the default crossfade.
        binding.bloodSugarRecyclerView.adapter = expandableManager.createWrappedAdapter(adapter)
        (binding.bloodSugarRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        expandableManager.attachRecyclerView(binding.bloodSugarRecyclerView)

        binding.year.text = "${calendar.getYear()}"

        // Registers the list as the view whose content LoadSir swaps for status screens. On this
        // page the empty screen's action button is hidden.
        loadService = LoadSir.getDefault().register(binding.bloodSugarRecyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).gone()
        }
    }

    override fun initData() {
        loadHistory()
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.year.setOnClickListener {
            // itemClickBlock receives a position in years. That position is mapped back to the
            // year, written into the calendar and shown in the label before reloading, so the
            // request uses the new year.
            ListDialogFragment(years,
                itemClickBlock = { year ->
                    calendar[Calendar.YEAR] = years[year]
                    binding.year.text = "${calendar.getYear()}"
                    loadHistory()
                }, converterBlock = { it.toString() }).apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(supportFragmentManager, javaClass.simpleName)
        }
    }

    private fun loadHistory() {
        // Without a uid nothing is requested, and the list shown stays as it is.
        val uid = UserSession.uid ?: return
        runTask(this, {
            val query = hashMapOf<String, Any>("uid" to uid)
            // Both bounds are computed from the shared calendar, so they follow whichever year was
            // picked last.
            query["minTime"] = calendar.yearFirstDayMillis()
            query["maxTime"] = calendar.yearLastDayMillis()

            // Reads the cache only when the network request fails. The body is parsed as a list of
            // BloodSugar.
            val result = getRequest(
                "/bs/getTimeRange",
                query,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<BloodSugar>(typeOf<BloodSugar>().javaType)).await()
            // Example: three records, two in one month and one in another, give groups with ids 0
            // and 1, each labelled by its first record's year/month, holding child ids 0,1 and 0.
            // Child ids restart in every group, so a child id is unique only within its month.
            when {
                // Old groups are cleared and the adapter notified before the empty screen shows.
                // This way, switching to a year without data leaves no groups from the previous
                // year behind.
                result.isEmpty() -> {
                    monthItems.clear()
                    adapter.notifyDataSetChanged()
                    loadService.showCallback(ListEmptyCallback::class.java)
                }
                else -> {
                    // one expandable group per month, in the order the records arrive
                    val list = result.groupBy { it.recordTime.formatMillis("MM") }.map { it.value }
                        .mapIndexed { index, items ->
                            MonthItem(
                                id = index.toLong(),
                                month = items.firstOrNull()?.recordTime?.formatMillis("yyyy/MM")
                                    .orEmpty(),
                                children = items.mapIndexed { childIndex, item ->
                                    BloodSugarItem(
                                        itemId = childIndex.toLong(),
                                        dataForm = item.measureMode,
                                        measureTime = item.recordTime,
                                        value = item.ghb,
                                        period = item.timePeriod,
                                        grade = item.gradeCode
                                    )
                                }.toMutableList()
                            )
                        }

                    // The success layout is restored first, then the shared list is refilled and
                    // the adapter notified. expandAll runs last and opens every month, so all
                    // measurements are visible without tapping.
                    loadService.showSuccess()
                    monthItems.clear()
                    monthItems += list
                    adapter.notifyDataSetChanged()
                    expandableManager.expandAll()
                }
            }
        }, null, onStart = { showProgressDialog(R.string.loading) },
            onFinally = { dismissProgressDialog() })
    }

}
