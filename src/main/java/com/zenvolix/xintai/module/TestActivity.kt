/*
 * Demo screen that feeds one fixed sleep-stage string into two sleep views and can reset them. The
 * sample button runs showSleepInfo, which formats a fixed duration and the current time, counts
 * stages through SleepDataUtils, pushes the string to both views and shows the counts in a toast.
 * The clear button sends empty strings to the same views, and loadData does nothing.
 */
package com.zenvolix.xintai.module

import android.view.View
import android.widget.Toast
import com.welvaria.za.base.activity.BaseVBActivity
import com.zenvolix.xintai.databinding.ExampleEnhancedSleepProgressBinding
import com.zenvolix.xintai.tools.SleepDataUtils

class TestActivity : BaseVBActivity<ExampleEnhancedSleepProgressBinding>() {

    fun onClearClicked(v: View) {
        clearSleepData()
    }

    fun onShowInfoClicked(v: View) {
        showSleepInfo()
    }

    fun showSleepInfo() {
        // The same demo string feeds the stage counts and both views, so the toast and the bars
        // describe the same data.
        val demo:String = "111110000333222"

        val formattedDuration = SleepDataUtils.formatDuration(320)
        val formattedDate = SleepDataUtils.formatDate(System.currentTimeMillis())
        
        val stageCounts = SleepDataUtils.countSleepStages(demo)
        
        // Each stage and count pair becomes one toast line, holding the stage label and the count
        // followed by the minutes unit.
        val detailsText = stageCounts.map { (stage, count) ->
            "${SleepDataUtils.getStageLabel(stage)}: ${count}分钟"
        }.joinToString("\n")
        
        binding.sleepProgressBar.setSleepData(demo, formattedDuration, formattedDate)

        // 设置传统睡眠状态Bar
        binding.traditionalSleepBar.setSleepLine(demo)
        
        Toast.makeText(this, "睡眠阶段信息:\n$detailsText", Toast.LENGTH_LONG).show()
    }
    
    /**
     * 清空睡眠数据
     */
    fun clearSleepData() {
        // 添加空字符串而不是空列表
        binding.sleepProgressBar.setSleepData("", "", "")

        // 清空睡眠状态Bar
        binding.traditionalSleepBar.setSleepLine("")
    }

    override fun setupListeners() {
        super.setupListeners()
        setViewBindingAppBar(binding.appBar)
        setToolbarTitle("测试")
        binding.sampleDataButton.setOnClickListener(this::onShowInfoClicked)
        binding.clearDataButton.setOnClickListener(this::onClearClicked)

    }

    override fun initBinding(): ExampleEnhancedSleepProgressBinding {
        return ExampleEnhancedSleepProgressBinding.inflate(layoutInflater)
    }

    override fun loadData() {

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
