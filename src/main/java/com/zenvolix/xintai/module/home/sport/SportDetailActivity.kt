/*
 * Shows the details of one sport record, whose id arrives as an intent extra. loadSportData
 * requests the record detail and its minute list at the same time. It then fetches the device for
 * the record's device type and builds chart diagrams from the detail and minutes. Based on the
 * device series and the activity type, it chooses which tabs to show. Results are stored in three
 * fields, which the public getters and setters expose. loadService must be registered in initViews
 * before loadSportData runs, because it is lateinit.
 */
package com.zenvolix.xintai.module.home.sport

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySportDetailBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.SportDiagram
import com.zenvolix.xintai.entity.SportMinute
import com.zenvolix.xintai.entity.SportPathData
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.data.sport.SportDetailSummaryXtFragment
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenvolix.xintai.tools.SportChartHelper
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class SportDetailActivity : CommonVBActivity<ActivitySportDetailBinding>() {
    companion object {
        /**
         * The record id is stored under "arg1", the same key that sportRecordId reads back.
         */
        fun start(context: Context, sportRecordId: String) {
            val intent = Intent(context, SportDetailActivity::class.java)
            intent.putExtra("arg1", sportRecordId)
            context.startActivity(intent)
        }

        /**
         * fragments and titles are parallel lists, and titles holds string resource ids that are
         * resolved only when a page title is asked for. titles must be at least as long as
         * fragments, or getPageTitle goes out of bounds.
         */
        class PagerAdapter(
            val fragments: List<Fragment>,
            val titles: List<Int>,
            fm: FragmentManager
        ) : FragmentPagerAdapter(fm) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence {
                return getStringRes(titles[position])
            }
        }
    }

    /**
     * This is null when the extra is missing. It is read on first use and sent as the duid or
     * sportSingleDuid query value.
     */
    val sportRecordId by lazy { intent.getStringExtra("arg1") }

    /**
     * This is assigned in initViews. Calling loadSportData before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadService: LoadService<Any>
    /**
     * Holds the detail with sportMinutes attached, and sportLocusList too when a path tab is
     * chosen. It stays null until both the detail and minutes requests succeed.
     */
    private var loadData: SingleSportRecordData? = null
    private var sportDiagrams: List<SportDiagram>? = null
    /**
     * This stays null if the device request fails, which then leaves only the detail tab.
     */
    private var device: PlatformSupportDevice? = null

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        loadService = LoadSir.getDefault().register(this)
        // The retry action on the loading callbacks reruns the whole load from the start.
        LoadingCallbacks.setupLoadingCallbacks(loadService) { loadSportData() }
    }

    override fun initBinding() = ActivitySportDetailBinding.inflate(layoutInflater)

    override fun initListeners() {
        loadSportData()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadSportData() {
        // The first block does the work, the second shows the error view, and the third shows the
        // loading view.
        runTask(
            {
                // detail and minute list are requested concurrently, then awaited
                val detailDeferred = getRequest(
                    "/sport/data/sport/single/detail",
                    hashMapOf("duid" to sportRecordId),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                    .toAwait(ResultBodyDataParser<SingleSportRecordData>(typeOf<SingleSportRecordData>().javaType))
                    .async(this)
                // Both requests are started before either is awaited, so they run in parallel.
                val minutesDeferred = getRequest(
                    "/sport/data/minute/list",
                    hashMapOf("sportSingleDuid" to sportRecordId),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                    .toAwait(ResultBodyArrayParser<SportMinute>(typeOf<SportMinute>().javaType))
                    .async(this)
                val detail = detailDeferred.tryAwait()
                val minutes = minutesDeferred.tryAwait()
                // tryAwait yields null on failure instead of throwing, so a failed detail or
                // minute request ends here with a toast and no tabs, and the error callback is
                // shown.
                if (detail == null || minutes == null) {
                    Toaster.showText(R.string.no_detail_found)
                    loadService.showCallback(ListErrorCallback::class.java)
                    return@runTask
                }
                // The device lookup needs detail.deviceTypeDuid, so it can only start after the
                // detail has arrived. tryAwait turns a failure here into null instead of aborting
                // the load.
                device = getRequest(
                    "/client/device/" + detail.deviceTypeDuid,
                    HashMap(),
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                    .toAwait(ResultBodyDataParser<PlatformSupportDevice>(typeOf<PlatformSupportDevice>().javaType))
                    .async(this)
                    .tryAwait()
                // The minutes are attached before the detail is stored and before the diagrams are
                // built, so both see the full record.
                detail.sportMinutes = minutes
                loadData = detail
                setAppBarTitle(loadData?.activityName ?: "")

                sportDiagrams = SportChartHelper.buildSportDiagrams(this@SportDetailActivity, detail, minutes)

                val fragments = arrayListOf<Fragment>()
                val titles = arrayListOf<Int>()
                // Branches are checked in order. For example, a G-series device with activityType
                // 5 gets path, diagram and detail tabs. An A-series device with type 5 falls to
                // else and gets only the detail tab, while type 7 gets path and detail.
                when {
                    device?.isGSeries() == true && (detail.activityType == 1 || detail.activityType == 2 || detail.activityType == 5 || detail.activityType == 7) -> {
                        val locus = getRequest(
                            "/sport/data/sport/single/footprint",
                            hashMapOf("duid" to sportRecordId),
                            true,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        )
                            .toAwait(ResultBodyArrayParser<SportPathData>(typeOf<SportPathData>().javaType))
                            .async(this)
                            .tryAwait()
                        // locus is null if the footprint request fails, yet the path tab is still
                        // added.
                        detail.sportLocusList = locus

                        fragments.add(SportDetailPathFragment())
                        titles.add(R.string.path)
                        fragments.add(SportDetailDiagramFragment())
                        titles.add(R.string.diagram)
                        fragments.add(SportDetailSummaryXtFragment())
                        titles.add(R.string.detail)
                    }

                    // This is reached only when the G-series branch did not match.
                    device?.isASeries() == true && (detail.activityType == 1 || detail.activityType == 7) -> {
                        val locus = getRequest(
                            "/sport/data/sport/single/footprint",
                            hashMapOf("duid" to sportRecordId),
                            true,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        )
                            .toAwait(ResultBodyArrayParser<SportPathData>(typeOf<SportPathData>().javaType))
                            .async(this)
                            .tryAwait()
                        detail.sportLocusList = locus

                        fragments.add(SportDetailPathFragment())
                        titles.add(R.string.path)

                        fragments.add(SportDetailSummaryXtFragment())
                        titles.add(R.string.detail)

                    }

                    else -> {
                        fragments.add(SportDetailSummaryXtFragment())
                        titles.add(R.string.detail)
                    }
                }
                // A limit of 3 covers all three tabs of the largest branch, so no page is
                // destroyed while switching between them.
                binding.viewPager.offscreenPageLimit = 3
                // The adapter takes the lists built above, so each title index matches its
                // fragment.
                binding.viewPager.adapter = PagerAdapter(fragments, titles, supportFragmentManager)
                // The tab labels come from PagerAdapter.getPageTitle.
                binding.sportTabLayout.setupWithViewPager(binding.viewPager)
                // The content is shown only after the adapter and tabs are in place.
                loadService.showSuccess()
            },
            {
                loadService.showCallback(ListErrorCallback::class.java)
            },
            {
                loadService.showCallback(ListLoadingCallback::class.java)
            }
        )
    }

    /**
     * Returns null until a load has succeeded.
     */
    fun getLoadData() : SingleSportRecordData?{
        return loadData
    }

    fun getSportDiagrams() : List<SportDiagram>?{
        return sportDiagrams
    }

    fun getDevice() : PlatformSupportDevice?{
        return device
    }

    /**
     * The setters replace the stored state without rebuilding the pager or the tabs.
     */
    fun setDevice(device: PlatformSupportDevice?) {
        this.device = device
    }

    fun setLoadData(loadData: SingleSportRecordData?) {
        this.loadData = loadData
    }

    fun setSportDiagrams(sportDiagrams: List<SportDiagram>?) {
        this.sportDiagrams = sportDiagrams
    }
}
