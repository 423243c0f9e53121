package com.zenvolix.xintai.event

/**
 * 保险弹窗提示通知
 */
class InsuranceServiceEvent {
}
