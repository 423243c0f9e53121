/*
 * Offers sleep-data helpers: stage counts from a sleep string with one character per sample,
 * display labels for those stage keys, and date and duration formatting. The keys returned by
 * countSleepStages are the same ones getStageLabel accepts.
 */
package com.zenvolix.xintai.tools

import com.welvaria.za.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 睡眠数据工具类
 */
object SleepDataUtils {
    
    /**
     * 统计各阶段出现次数
     * @param sleepLine 睡眠数据字符串
     * @return Map<String, Int> 各阶段计数
     */
    fun countSleepStages(sleepLine: String): Map<String, Int> {
        val chars = sleepLine.toCharArray()
        val totalLength = chars.size
        
        // An empty string gives an empty map rather than five zero counts.
        if (totalLength == 0) return emptyMap()
        
        // Characters other than 0 to 4 are not counted, so the counts can add up to less than the
        // length.
        return mapOf(
            "deep" to chars.count { it == '1' },
            "light" to chars.count { it == '0' },
            "rem" to chars.count { it == '3' },
            "awake" to chars.count { it == '2' },
            "nap" to chars.count { it == '4' }
        )
    }
    
    /**
     * 根据阶段类型获取显示名称
     */
    fun getStageLabel(stage: String): String {
        return when (stage) {
            "deep" -> getStringRes(R.string.sleep_deep_duration)
            "light" -> getStringRes(R.string.sleep_low_duration)
            "rem" -> getStringRes(R.string.sleep_rem_duration)
            "awake" -> getStringRes(R.string.sleep_awake_duration)
            "nap" -> "小睡"
            else -> "未知"
        }
    }
    
    /**
     * 格式化日期为 M/d 格式
     */
    fun formatDate(timestamp: Long): String {
        // Zero or negative timestamps give an empty string; a new formatter is built on each call.
        if (timestamp <= 0) return ""
        val format = SimpleDateFormat("M/d", Locale.getDefault())
        val date = Date(timestamp)
        return format.format(date)
    }
    
    /**
     * 格式化时长
     */
    fun formatDuration(totalMinutes: Int): String {
        if (totalMinutes <= 0) return "0小时0分"
        // For example, 135 minutes gives 2 hours and 15 minutes, 120 drops the minutes part, and
        // 45 shows minutes only.
        val hours = totalMinutes / 60
        val mins = totalMinutes % 60

        return when {
            hours > 0 -> {
                if (mins > 0) "${hours}小时${mins}分" else "${hours}小时"
            }
            else -> "${mins}分"
        }
    }
}
