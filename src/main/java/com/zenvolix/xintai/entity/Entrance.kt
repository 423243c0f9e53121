package com.zenvolix.xintai.entity

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * @param id 标识
 * @param name 入口名称
 * @param icon 举例图片资源
 * @param desc 描述
 */
data class Entrance(
    @IdRes val id: Int,
    @StringRes val name: Int,
    @DrawableRes val icon: Int,
    var desc: String
)
