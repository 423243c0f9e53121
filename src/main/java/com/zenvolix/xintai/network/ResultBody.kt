package com.zenvolix.xintai.network

/**
 * The server's reply envelope {"code":Int,"msg":String?,"data":…}: code 200 is success, 401 an
 * expired session, anything else a failure whose msg is shown. data is an object (ResultBodyData)
 * or a list (ResultBodyArray).
 */
data class ResultBodyData<T>(val code: Int, val msg: String?, val data: T?)

data class ResultBodyArray<T>(val code: Int, val msg: String?, val data: MutableList<T>?)
