/*
 * Shows a list of line charts, one per sport diagram, taken from the host SportDetailActivity, and
 * switches between that list and an empty state. initViews registers the list with LoadSir, sets
 * the empty callback and attaches the adapter. initListeners then picks the empty or success state
 * from the same diagrams. Each row shows a title, unit, current value and time, and tapping a
 * chart point rewrites that row's value and time in both the model and the views.
 */
package com.zenvolix.xintai.module.home.sport

import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentSportDetailDiagramBinding
import com.zenvolix.xintai.entity.SportDiagram
import com.zenvolix.xintai.entity.SportDiagramTouchPoint
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.tools.SportChartHelper.bindLineData
import com.zenvolix.xintai.tools.SportChartHelper.setupLineChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService

class SportDetailDiagramFragment : CommonVBFragment<FragmentSportDetailDiagramBinding>() {

    companion object {
         /**
          * Binds one SportDiagram to each row; a null list is passed on to the adapter as null
          * rather than as an empty list.
          */
         class SportDiagramAdapter(collection: List<SportDiagram>?) :
            BaseQuickAdapter<SportDiagram, BaseViewHolder>(R.layout.item_rv_sport_line_chart, collection?.toMutableList()) {
            override fun convert(
                holder: BaseViewHolder,
                item: SportDiagram
            ) {
                holder.setText(R.id.diagramTitle, item.dataName)
                holder.setText(R.id.diagramUnit, item.currentUnit)
                holder.setText(R.id.diagramValue, item.currentValue)
                holder.setText(R.id.diagramTime, item.currentTime)
                val lineChart = holder.getView<LineChart>(R.id.diagram)
                // The tag marks a chart that is already set up, so a recycled row skips
                // setupLineChart and only gets new data; only whether the tag is null is read
                // here.
                if (lineChart.tag == null) {
                    setupLineChart(context, lineChart)
                    lineChart.tag = item
                }
                bindLineData(item.lineData, lineChart)
                // A new listener replaces the old one on each bind, so a selection always updates
                // the item and holder of the current binding.
                lineChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry?, h: Highlight?) {
                        // Only entries whose data is a SportDiagramTouchPoint with both time and
                        // value set change the row; any other selection leaves it as it is.
                        val touchPoint = e?.data as? SportDiagramTouchPoint
                        if (touchPoint != null) {
                            val time = touchPoint.time
                            if (time != null) {
                                val value =
                                    (e?.data as? SportDiagramTouchPoint)?.value
                                if (value != null) {
                                    // Writing into the item keeps the selected point shown when
                                    // the row is bound again.
                                    item.currentValue = value
                                    item.currentTime = time
                                    holder.setText(R.id.diagramValue, item.currentValue)
                                    holder.setText(R.id.diagramTime, item.currentTime)
                                }
                            }
                        }

                    }

                    override fun onNothingSelected() = Unit
                })
            }
        }
    }



    lateinit var adapter: SportDiagramAdapter


    /**
     * Set in initViews and read in initListeners, so initViews must run first.
     */
    lateinit var loadService: LoadService<Any>

    override fun initListeners() {
        val sportDiagrams = getSportDiagrams()
        // Null also covers a host that is not a SportDetailActivity.
        if (sportDiagrams.isNullOrEmpty()) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
    }

    override fun initViews() {
        loadService = LoadSir.getDefault().register(viewBinding.diagramList)
        // In the empty layout, the action view is hidden through EmptyCallbackInitializer.
        loadService.setCallBack(ListEmptyCallback::class.java, EmptyCallbackInitializer.instance)
        adapter = SportDiagramAdapter(getSportDiagrams())
        viewBinding.diagramList.adapter = adapter
    }

    fun getSportDiagrams(): List<SportDiagram>? = (supportActivity as? SportDetailActivity)?.getSportDiagrams()

    override fun initBinding(): FragmentSportDetailDiagramBinding = FragmentSportDetailDiagramBinding.inflate(layoutInflater)
}
