package com.welvaria.za.base.mvi

import androidx.annotation.Keep

/**
 * 界面状态标记接口
 */
@Keep
interface IUiState
