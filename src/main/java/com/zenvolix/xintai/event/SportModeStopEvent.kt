package com.zenvolix.xintai.event

/**
 * 运动结束通知: the watch ended its sport mode, so the training screen stops too.
 */
class SportModeStopEvent
