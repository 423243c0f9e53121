package com.zenvolix.xintai.entity

/**
 * 心电数据
 * @param avgHeartRate 平均心率
 * @param avgHrv 平均HRV
 * @param avgQt 平均QT
 * @param duration 心率监测时长
 * @param ecgResult 检测结果
 * @param frequency 采集频率
 * @param originSign 脉冲原始值
 * @param startTime 监测开始检测时间
 */
class Ecg {
    var avgHeartRate = 0.0
    var avgHrv = 0.0
    var avgQt = 0.0
    var duration = 0
    /**
     * ecgResult and isUnlock stay null until set, unlike the numeric fields defaulting to zero.
     */
    var ecgResult: Int? = null
    var frequency = 0
    var isUnlock: Int? = null
    var originSign: String? = null
    var startTime: Long = 0
    var duid: String? = ""
}
