package com.zenvolix.xintai.entity

/** The WeChat profile /user/login/getWxInfo returns for a code, used to register or bind. */
data class UserWXInfo(
    val openId: String?,
    val unionId: String?,
    val nickName: String?,
    val avatar: String?,
    /** Whether an account is already bound to this WeChat user. */
    val register: Boolean,
)
