package com.zenvolix.xintai.entity

//设置入口实体
data class SettingEntrance(
    //唯一id
    val id: Int,
    //图标
    val icon: Int,
    //名称
    val name: Int,
    //描述
    var info: String
)
