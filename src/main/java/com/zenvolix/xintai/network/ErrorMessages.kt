package com.zenvolix.xintai.network

// The accessor forms of errorMsg and errorCode (Customized.kt) that the screens call.
fun Throwable.getErrorMsg() = errorMsg
@JvmName("errorMsgOf") fun getErrorMsg(error: Throwable) = error.errorMsg
fun Throwable.getErrorCode() = errorCode
