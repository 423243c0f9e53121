package com.zenvolix.xintai.event

/**
 * 赠送会员弹窗通知: a device setting was skipped, so the free membership offer may be shown.
 */
class FreeMemberGiveEvent
