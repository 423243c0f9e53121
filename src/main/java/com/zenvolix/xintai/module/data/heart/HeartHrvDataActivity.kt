/*
 * Shows heart rate variability history as day, week, month and year line charts, one per tab, with
 * a date selector above them. start puts a history flag and a latest data date into the intent.
 * initViews points all four period calendars at that date and sets up the charts, the list and the
 * placeholder screens. initData then lets DataSummaryHelper choose between the data and a
 * placeholder. Every tab change goes through refreshSelector, which sets the period label, enables
 * the next arrow only while that period lies before the current date, and loads that tab's data;
 * tapping a chart point fills the value and time fields through showSelectedItem.
 */
package com.zenvolix.xintai.module.data.heart

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartHrvDataBinding
import com.zenvolix.xintai.entity.HRVMultiDaysItem
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.adapter.HrvResultAdapter
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.HrvChartHelper
import com.zenvolix.xintai.tools.getStringRes
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import app.session2.DeviceSettingsCache
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.util.Calendar
import toast.formatCalendar
import toast.formatMillis
import toast.formatNumber
import toast.getYear
import toast.setToMaximum
import toast.setToMinimum
import toast.visible

class HeartHrvDataActivity : CommonVBActivity<ActivityHeartHrvDataBinding>() {
    /**
     * Read from the intent on first use, under the key that start writes; false when the extra is
     * absent.
     */
    val hasHistoryData: Boolean by lazy {
        intent.getBooleanExtra("arg1", false)
    }

    /**
     * Millisecond time of the most recent data, or 0 when absent; 0 makes initViews leave every
     * period calendar at its creation time.
     */
    val latestDateWithData: Long by lazy {
        intent.getLongExtra("arg2", 0L)
    }

    /**
     * Wraps chartAndDataLayout so it can be swapped for the no content or no device placeholder;
     * assigned in initViews, so initData must run after it.
     */
    lateinit var loadService: LoadService<Any>

    // Current date; the selected periods cannot move past it
    private val selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * Each tab keeps its own selected period, so stepping dates on one tab leaves the others where
     * they were; refreshSelector compares each one with selectedCalendar.
     */
    val dayCalendar: Calendar = Calendar.getInstance()
    val weekCalendar: Calendar = Calendar.getInstance()
    val monthCalendar: Calendar = Calendar.getInstance()
    val yearCalendar: Calendar = Calendar.getInstance()

    /**
     * Lists the chosen day's measurements; it is shown only on the day tab and stays unassigned
     * until initViews.
     */
    lateinit var adapter: HrvResultAdapter

    companion object {
        /**
         * The extra keys arg1 and arg2 must match the keys read by the lazy properties above.
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            val intent = Intent(context, HeartHrvDataActivity::class.java)
            intent.putExtra("arg1", hasHistoryData)
            intent.putExtra("arg2", latestDateWithData)
            context.startActivity(intent)
        }
    }

    override fun initBinding() = ActivityHeartHrvDataBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.hrv_title)
        setAppBarImage(R.drawable.ic_info)


        adapter = HrvResultAdapter()
        binding.todayMeasureRecyclerView.adapter = adapter

        // Charts are passed in the same day, week, month, year order as the tabs.
        HrvChartHelper.setupLineCharts(
            this, binding.nestedScrollView,
            *arrayOf(binding.chartDaily, binding.chartWeekly, binding.chartMonthly, binding.chartYearly)
        )

        loadService = LoadSir.getDefault().register(binding.chartAndDataLayout)
        // Both placeholders share the image and title, but only the no content one sets a
        // description; its next step opens the same page as the info button.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_hrv_placeholder)
            view.findViewById<TextView>(R.id.title).setText(R.string.no_hrv_data)
            view.findViewById<TextView>(R.id.loadSirDesc).setText(R.string.hrv_data_no_enough)
            val nextStepTextView = view.findViewById<TextView>(R.id.nextStep)
            nextStepTextView.setOnClickListener(NoContentNextStepListener(this@HeartHrvDataActivity))
        }
        // Here the next step starts the QR scan screen instead of a web page.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_hrv_placeholder)
            view.findViewById<TextView>(R.id.title).setText(R.string.no_hrv_data)
            val nextStepTextView = view.findViewById<TextView>(R.id.nextStep)
            nextStepTextView.setOnClickListener(NoDeviceNextStepListener(this@HeartHrvDataActivity))
        }
        // Without a latest data date the calendars keep their creation time, so the selector opens
        // on the current period.
        if (latestDateWithData == 0L) return
        dayCalendar.timeInMillis = latestDateWithData
        weekCalendar.timeInMillis = latestDateWithData
        monthCalendar.timeInMillis = latestDateWithData
        yearCalendar.timeInMillis = latestDateWithData
    }

    override fun initData() {
        // The history flag and the device type decide which screen showLoadState presents.
        // refreshSelector is passed as the callback, so the first label and data load happen only
        // when that callback is invoked.
        DataSummaryHelper.showLoadState(loadService, hasHistoryData, DeviceSettingsCache.instance.isAfOrM3Device()) {
            refreshSelector()
        }
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            ShowWebActivity.Launcher.open(
                this,
                "https://news.example/news/detail.html?articleDuid=ebad6bc8fa24452a9d9221ddd23b7f35"
            )
        }
        // Shows only the child of chartViewContainer whose index equals the tab position, so the
        // container's children must stay in tab order.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.chartViewContainer.run {
                    for (i in 0 until childCount) {
                        getChildAt(i).visibility = if (tab.position == i) View.VISIBLE else View.GONE
                    }
                }
                updateContentVisibility()
                refreshSelector()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding.previousDate.setOnClickListener { previousDate(binding) }
        binding.nextDate.setOnClickListener { nextDate(binding) }
        binding.selectedDate.setOnClickListener { showCalendarDialog(binding) }

        // The safe cast yields null when an entry carries no HRVMultiDaysItem. That clears the
        // value and shows --:--, the same as deselecting.
        binding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                showSelectedItem(e.getData() as? HRVMultiDaysItem, "DAY")
            }

            override fun onNothingSelected() {
                showSelectedItem(null, "DAY")
            }
        })
        binding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                showSelectedItem(e.getData() as? HRVMultiDaysItem, "WEEK")
            }

            override fun onNothingSelected() {
                showSelectedItem(null, "WEEK")
            }
        })
        binding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                showSelectedItem(e.getData() as? HRVMultiDaysItem, "MONTH")
            }

            override fun onNothingSelected() {
                showSelectedItem(null, "MONTH")
            }
        })
        binding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight?) {
                showSelectedItem(e.getData() as? HRVMultiDaysItem, "YEAR")
            }

            override fun onNothingSelected() {
                showSelectedItem(null, "YEAR")
            }
        })

        adapter.setOnItemClickListener(::openSingleDetail)
    }

    private fun openSingleDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(this, HeartHrvSingleDetailActivity::class.java)
        // Reads the item from the adapter field rather than the callback parameter; the detail
        // screen looks it up under arg1.
        intent.putExtra("arg1", this.adapter.getItem(position))
        startActivity(intent)
    }

    fun showSelectedItem(item: HRVMultiDaysItem?, timeType: String) {
        // Empty when nothing is selected.
        binding.subModuleData1.text = item?.hrv?.formatNumber() ?: ""

        binding.dataPointTime.text = if (item == null) {
            "--:--"
        } else if (timeType == "YEAR") {
            formatMillis(item.time, getStringRes(R.string.mm_date_format))
        } else {
            formatMillis(item.time, "MM/dd")
        }
    }

    fun updateContentVisibility() {
        // Tab 0 is the day tab, the only one that lists single measurements.
        val isToday = binding.tabLayout.selectedTabPosition == 0
        binding.todayMeasureRecyclerView.visibility = if (isToday) View.VISIBLE else View.GONE
        binding.aboutHrv.visibility = if (isToday) View.GONE else View.VISIBLE
        binding.aboutTitle.setText(if (isToday) R.string.measure_data_of_day else R.string.about_hrv)
        // On the day tab the title keeps whatever visibility it had; only the other tabs force it
        // visible.
        if (!isToday) binding.aboutTitle.visible()
    }

    fun refreshSelector() {
        val currentTabIndex = binding.tabLayout.selectedTabPosition
        if (currentTabIndex == 0) {
            binding.selectedDate.text = dayText
            // Dates are compared as yyyyMMdd integers. For example, a current date of 20240315
            // against a selected day of 20240314 gives true, while equal days disable the next
            // arrow.
            binding.nextDate.isEnabled =
                formatCalendar(selectedCalendar, "yyyyMMdd").toInt() > formatCalendar(dayCalendar, "yyyyMMdd").toInt()
            loadDailyData(binding)
        } else if (currentTabIndex == 1) {
            binding.selectedDate.text = weekRangeText
            // Weeks are compared by the yyyyMMdd of their first day
            binding.nextDate.isEnabled =
                weekStartKey(selectedCalendar) >
                        // For example, a week starting on 10 March 2024 gives 20240310.
                        weekStartKey(weekCalendar)
            loadChartData("WEEK", binding)
        } else if (currentTabIndex == 2) {
            binding.selectedDate.text = monthText
            // yyyyMM integers keep months in order across years, so 202401 is greater than 202312.
            binding.nextDate.isEnabled = formatCalendar(selectedCalendar, "yyyyMM").toInt() > formatCalendar(
                monthCalendar, "yyyyMM"
            ).toInt()
            loadChartData("MONTH", binding)
        } else {
            binding.selectedDate.text = yearText
            binding.nextDate.isEnabled = selectedCalendar.getYear() > yearCalendar.getYear()
            loadChartData("YEAR", binding)
        }
        // A disabled arrow is dimmed to half opacity.
        binding.nextDate.alpha = if (binding.nextDate.isEnabled) 1.0f else 0.5f
    }

    private fun weekStartKey(calendar: Calendar): Int {
        // Whatever setToMinimum changes happens on this copy, not on the calendar passed in.
        val tempCal = Calendar.getInstance()
        tempCal.timeInMillis = calendar.timeInMillis
        return formatMillis(tempCal.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis, "yyyyMMdd").toInt()
    }

    val dayText: String
        get() = formatMillis(dayCalendar.timeInMillis, "yyyy-MM-dd")

    val weekRangeText: String
        get() {
            val tempCal = Calendar.getInstance()
            tempCal.timeInMillis = weekCalendar.timeInMillis
            // from is captured before setToMaximum runs on the same copy and moves it to the other
            // end of the week.
            val from = tempCal.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
            val to = tempCal.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis
            return formatMillis(from, "yyyy-MM-dd") + " ~ " + formatMillis(to, "yyyy-MM-dd")
        }

    val monthText: String
        get() = formatCalendar(monthCalendar, "yyyy-MM")

    val yearText: String
        get() = formatCalendar(yearCalendar, "yyyy")

    /**
     * Next step action for the no content placeholder; it opens the same page as the info button.
     */
    class NoContentNextStepListener(private val activity: HeartHrvDataActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            ShowWebActivity.Launcher.open(
                activity,
                "https://news.example/news/detail.html?articleDuid=ebad6bc8fa24452a9d9221ddd23b7f35"
            )
        }
    }

    /**
     * Next step action for the no device placeholder; it starts the QR scan.
     */
    class NoDeviceNextStepListener(private val activity: HeartHrvDataActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            DeviceScanQRCodeActivity.startScan(activity)
        }
    }
}
