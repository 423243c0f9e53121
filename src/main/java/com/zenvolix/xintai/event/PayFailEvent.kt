package com.zenvolix.xintai.event

//支付失败事件
data class PayFailEvent(
    //是否取消支付
    var isCancel: Boolean
)
