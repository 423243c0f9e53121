package com.zenvolix.xintai.event

/**
 * 刷新会员状态
 */
data class RefreshMembershipStatus(val id: Int = 0)
