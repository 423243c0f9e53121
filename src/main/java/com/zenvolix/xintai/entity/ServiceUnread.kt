package com.zenvolix.xintai.entity

data class ServiceUnread(
    //未读数
    val notReadNum: Int
)
