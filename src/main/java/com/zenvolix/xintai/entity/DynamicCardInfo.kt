package com.zenvolix.xintai.entity

/**
 * 动态卡片数据
 * @param bgImg 底纹图片
 * @param button 按钮文字
 * @param iconImg 图标图片
 * @param params 跳转实体参数
 * @param subTitle 副标题
 * @param title 主标题
 * @param jumpType 跳转类型
 * @param uid 唯一标志
 */
data class DynamicCardInfo(
    var bgImg: String?,
    var button: String?,
    var iconImg: String?,
    var jumpType: Int,
    var params: JumpParams?,
    var subTitle: String?,
    var title: String?,
    var uid: String?
)
