package com.welvaria.za.base.mvi

import androidx.annotation.Keep

/**
 * 界面意图标记接口
 * - 用于传递用户操作/事件的数据类（Event/Action）
 * @Keep 确保在开启 R8 混淆时不被移除
 */
@Keep
interface IUiIntent
