/*
 * Maps each electrocardiogram result to a numeric gradeCode, a display name and a fixed advice
 * text in remarks. The gradeName of each entry comes from getStringRes, which is called once per
 * entry when the enum class is first initialized, so later resource or locale changes do not
 * update it. The remarks text is a literal Chinese string rather than a resource, and several
 * entries leave it empty. Codes are grouped by range: the 68xxx block holds premature-beat grades
 * and the 69xxx block holds atrial-fibrillation grades.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.getStringRes

/**
 * Description:心电图项目
 */
enum class HeartGradeEnum(val gradeCode: Int, val gradeName: String, val remarks: String) {
    /**
     * NOISE has the lowest code, one below NORMAL, and is declared first, so its ordinal is 0.
     */
    NOISE(59999, getStringRes(com.welvaria.za.R.string.ecg_noise), "测量数据不合格，算法判定为噪声"),
    NORMAL(
        60000,
        getStringRes(com.welvaria.za.R.string.abnormal_unseen),
        "当前没有发现异常心率情况，建议佩戴腕带检测心律，建议日常保持平和稳定的情绪，精神放松，不过度紧张，科学安排作息时间、适当进行室内外运动。如有不适情况建议立即就医。"
    ),
    /**
     * HIGH_RATE and LOW_RATE share the 61xxx block and differ only in the final digit.
     */
    HIGH_RATE(61001, getStringRes(com.welvaria.za.R.string.hr_too_high), ""),
    LOW_RATE(61002, getStringRes(com.welvaria.za.R.string.hr_too_low), ""),
    UNCERTAINTY(
        62000,
        getStringRes(com.welvaria.za.R.string.uncertainty),
        "心脏每分钟跳动低于50次或高于100次(BPM)。若您的心脏每分钟跳动在50次到150次之间，“心电图”App将检查房颤。低于50次/分或高于150次/分的心率会影响“心电图”App检查房颤的能力，且会使记录显示为不确定。"
    ),
    SINUS_RHYTHM(
        63000,
        getStringRes(com.welvaria.za.R.string.sinus_rhythm),
        "窦性心律意味着心脏以规律的模式跳动。当心脏的上下腔室同步跳动时，就会出现这个情况。窦性心律的结果仅适用于该特定记录，并不意味着您的心率一直处于规律模式。"
    ),
    ARRHYTHMIA(
        64000,
        getStringRes(com.welvaria.za.R.string.arrhythmia),
        "心律失常是心血管疾病中重要的一组疾病。它可单独发病，亦可与其他心血管病伴发。其预后与心律失常的病因、诱因、演变趋势、是否导致严重血流动力障碍有关，可突然发作而致猝死，亦可持续累及心脏而致其衰竭。"
    ),
    /**
     * These three entries are declared before SUPRAVENTRICULAR_PREMATURE_BEATS (68000) even though
     * their codes are higher. As a result, ordinal and values() order do not follow gradeCode
     * order, so any sorting must compare gradeCode explicitly.
     */
    PREMATURE_BEATS_HIGH(68001, getStringRes(com.welvaria.za.R.string.pb_high_risk), ""),
    PREMATURE_BEATS_MED(68002, getStringRes(com.welvaria.za.R.string.pb_mid_risk), ""),
    PREMATURE_BEATS_LOW(68003, getStringRes(com.welvaria.za.R.string.pb_low_risk), ""),
    SUPRAVENTRICULAR_PREMATURE_BEATS(
        68000,
        getStringRes(com.welvaria.za.R.string.supraventricular_premature_beats),
        "室上性早搏起源于室上性早搏，室上性早搏分为：频发性和散发性。如果是零星的，通常不需要特殊治疗。如果经常发生，则多见于器质性心脏病、冠心病等，必须规范治疗。"
    ),
    /**
     * The atrial entries use base 68100, followed by high, medium and low risk at 68101, 68102 and
     * 68103; here a higher last digit means lower risk.
     */
    ATRIAL_PREMATURE_BEATS(
        68100,
        getStringRes(com.welvaria.za.R.string.atrial_premature_beats),
        "房性期前收缩是指早于基础心律(多为窦性心律)而提前出现的房性异位搏动，是临床.上常见的心律失常，也称为房性早搏(简称房早)。如果出现胸闷心慌、心悸、晕厥、心绞痛发作等症状，请立即就医。"
    ),
    ATRIAL_PREMATURE_BEATS_HIGH(
        68101,
        getStringRes(com.welvaria.za.R.string.atrial_premature_beats_high_risk),
        "建议立即就医查明病因。房性早搏严重时，会出现心悸，有些患者会有胸闷、运动后疲劳、脉搏有间歇等症状。建议日常生活中应管理好情绪，避免过度劳累，改正不良生活习惯，积极治疗原发病。"
    ),
    ATRIAL_PREMATURE_BEATS_MED(
        68102,
        getStringRes(com.welvaria.za.R.string.atrial_premature_beats_mid_risk),
        "饮食生活不规律、精神紧张、喝浓咖啡、浓茶或者是酗酒之后都有可能会引起房性早搏。注意生活调节，可适当运动但避免剧烈运动，避免熬夜。如果出现胸闷心慌、心悸、晕厥、心绞痛发作等症状，请立即就医。"
    ),
    ATRIAL_PREMATURE_BEATS_LOW(
        68103,
        getStringRes(com.welvaria.za.R.string.atrial_premature_beats_low_risk),
        "轻微的房性早搏一般来说问题不大，注意生活调节，并且进行正确的运动锻炼，避免熬夜。如果出现胸闷心慌、心悸、晕厥、心绞痛发作等症状，请立即就医。"
    ),
    /**
     * The ventricular entries mirror the atrial layout at 68200 to 68203 and add a suspect grade
     * at 68204.
     */
    VENTRICULAR_PREMATURE_BEATS(
        68200,
        getStringRes(com.welvaria.za.R.string.ventricular_premature_beats),
        "室性期前收缩发生在正常心跳之前，为起源于心室(心脏的下腔室)的异常电激活引起的额外心跳。如果出现心悸、心跳，甚至是“停跳”感的情况建议立即就医。"
    ),
    VENTRICULAR_PREMATURE_BEATS_HIGH(
        68201,
        getStringRes(com.welvaria.za.R.string.ventricular_premature_beats_high_risk),
        "建议立即就医查明病因。一般症状表现为心悸、心慌、心前区不适、心跳暂停感、胸壁撞击感或感觉心脏好像跳到喉咙口等。注意休息，避免过度劳累。注意避免情绪激动、避免过度劳累、不吸烟、避免摄入咖啡，积极治疗原发病。"
    ),
    VENTRICULAR_PREMATURE_BEATS_MED(
        68202,
        getStringRes(com.welvaria.za.R.string.ventricular_premature_beats_mid_risk),
        "当前早搏发生率较高，过量的烟、酒、茶、咖啡等的摄入，精神过度紧张、过度疲劳、长期失眠、进食过饱、神经衰弱等都有可能引起室性早博。如果长期频繁发生室性早博的话，可能会诱发心绞痛或无痛性心肌缺血。如有出现心悸、心慌等不适请立即就医。"
    ),
    VENTRICULAR_PREMATURE_BEATS_LOW(
        68203,
        getStringRes(com.welvaria.za.R.string.ventricular_premature_beats_low_risk),
        "轻微的室性早搏一般没有明显的症状，可以通过调整调节生活方式来改善。过量的烟、酒、茶、咖啡等的摄入，精神过度紧张、过度疲劳、长期失眠、进食过饱、神经衰弱等都有可能引起室性早博。如果出现心悸、心跳，甚至是“停跳”感的情况建议立即就医。"
    ),
    VENTRICULAR_PREMATURE_BEATS_SUSPECT(
        68204,
        getStringRes(com.welvaria.za.R.string.suspected_premature_beat),
        ""
    ),
    /**
     * In the AF block the digit order is reversed relative to the premature-beat blocks: suspect
     * is 69001, low 69002, medium 69003 and high 69004. For example, code 69004 is the highest AF
     * risk, while 68101 is the highest atrial risk.
     */
    AF(
        69000,
        getStringRes(com.welvaria.za.R.string.af),
        "房颤是严重心律失常最常见的形式。心脏的上下腔室跳动不同步使其呈不规则模式跳动，从而导致房颤。如果收到房颤结果且心率超过每分钟100次，您应当咨询医生。"
    ),
    AF_SUSPECT(
        69001,
        getStringRes(com.welvaria.za.R.string.suspected_atrial_fibrillation),
        "当前存在房颤风险，建议您立即就医。当发生房颤时心房丧失收缩功能，血液容易在心房内淤滞而形成血栓，血栓脱落后可随着血液至全身各处，导致多器官栓塞。"
    ),
    AF_LOW(
        69002,
        getStringRes(com.welvaria.za.R.string.af_low_risk),
        "发生房颤的可能性小，心房颤动时，会出现心慌、胸闷、呼吸困难，有些患者还伴随有肢体颤抖。建议日常生活中要戒烟，限制饮酒，避免饮用含有咖啡因的物质比如茶、咖啡、可乐。"
    ),
    AF_MED(
        69003,
        getStringRes(com.welvaria.za.R.string.af_mid_risk),
        "房颤的预防应从病因和诱因的防治开始，治疗原发心脏病，控制诱发房颤的因素。日常作息习惯要有个合理的循环，规律的睡眠时间，根据自身的情况适当进行健身。"
    ),
    AF_HIGH(
        69004,
        getStringRes(com.welvaria.za.R.string.af_high_risk),
        "如有感觉到心慌、胸闷、呼吸困难或肢体颤抖时，请及时寻求专业医疗帮助。平时可以佩戴心电穿戴设备自测心电图，及早发现身体不适状态。"
    ),
    /**
     * IRREGULAR is the only entry in the 71xxx range; the trailing comma after the last entry is
     * valid Kotlin.
     */
    IRREGULAR(71001, getStringRes(com.welvaria.za.R.string.irregular_heart_rate), ""),
}
