package com.welvaria.za.base.mvi

/**
 * 刷新事件类型枚举
 */
enum class RefreshEventType {
    /** 普通数据刷新 */
    DATA_REFRESH,

    /** UI刷新 */
    UI_REFRESH,

    /** 列表刷新 */
    LIST_REFRESH,

    /** 用户数据刷新 */
    USER_REFRESH,

    /** 设置刷新 */
    SETTINGS_REFRESH,

    /** 自定义刷新 */
    CUSTOM
}
