/*
 * Runs coroutine tasks with optional start, error and finally callbacks, and turns any throwable
 * into a short code and a user-facing message. execute is the core: inside one launched job it
 * runs onStart and then block, and it catches every failure. LifecycleOwner.runTask runs execute
 * on the owner's lifecycleScope and adds default error handling. An expired session cancels all
 * requests and exits the app; other errors go to the caller's onError or are shown as a toast
 * built from errorMsg and errorCode. The other runTask overloads only forward to these two
 * functions.
 */
package com.zenvolix.xintai.network

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.tools.getStringRes
import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import app.util4.Toaster

/**
 * Because onStart runs inside the try, an exception it throws is handled the same way as one
 * thrown by block.
 */
fun CoroutineScope.execute(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onFinally: (() -> Unit)? = null
): Job {
    return launch {
        try {
            onStart?.invoke()
            block()
        } catch (e: Throwable) {
            // After the job is cancelled (for example by a destroyed lifecycle), isActive is
            // false, so the failure is only printed and never reaches onError.
            if (onError == null || !isActive) {
                e.printStackTrace()
            } else {
                // An exception thrown by onError itself is caught here, so it cannot escape the
                // launched coroutine.
                try {
                    onError.invoke(e)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } finally {
            // onFinally is skipped for a cancelled job, so cleanup callbacks do not run after the
            // scope has gone away.
            if (isActive) {
                try {
                    onFinally?.invoke()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}

/**
 * HTTP errors give the status as text (404 becomes "404"), and FailRequestException gives its
 * numeric code. Any other throwable gives its class's simple name, such as "UnknownHostException".
 */
val Throwable.errorCode: String
    get() = when (this) {
        is HttpStatusCodeException -> "$statusCode"
        is ParseException -> errorCode
        is FailRequestException -> code.toString() //自定义的错误
        else -> "${this::class.java.simpleName}"
    }

/**
 * Branch order matters. TimeoutCancellationException is a subclass of CancellationException, so
 * its branch must come first, or timeouts would read as cancelled requests.
 */
val Throwable.errorMsg: String
    get() = when (this) {
        is NoResultException -> getStringRes(R.string.network_no_content)
        is SessionExpiredException -> getStringRes(R.string.network_session_expired)
        is UnknownHostException -> getStringRes(R.string.network_not_accessible)
        is SocketTimeoutException -> getStringRes(R.string.network_timeout)
        is TimeoutException -> getStringRes(R.string.network_timeout)
        is TimeoutCancellationException -> getStringRes(R.string.network_timeout)
        is ConnectException -> getStringRes(R.string.network_weak)
        is JsonSyntaxException -> getStringRes(R.string.network_data_parse_error) //数据解析有误
        is CancellationException -> getStringRes(R.string.network_request_cancelled) //请求被取消
        is FailRequestException -> message ?: getStringRes(R.string.network_request_failed)
        is ParseException -> {
            // If the parse error has no message, its error code is shown instead.
            this.message ?: errorCode
        }
        is HttpStatusCodeException -> {
            "Http status code ($statusCode)"
        }
        else -> message ?: getStringRes(R.string.network_request_failed)
    }


/**
 * 设置运行在生命周期内的协程
 * 当生命周期结束的时候，协程也会跟着被取消
 */
fun LifecycleOwner.runTask(
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onFinally: (() -> Unit)? = null
): Job {
    return lifecycleScope.execute(block, {
        when (it) {
            is SessionExpiredException -> {
                // An expired session always ends the app here, even when the caller passed its own
                // onError.
                RxHttpPlugins.cancelAll()
                CommonApp.getInstance().onAppExit()
            }
            else -> if (onError != null) {
                onError.invoke(it)
            } else {
                val errorMsg = it.errorMsg
                // An empty message falls back to the code, so a toast is never blank, for example
                // "CODE:404".
                val message = errorMsg.takeIf { it.isNotEmpty() } ?: "CODE:${it.errorCode}"
                Toaster.show(message)
            }
        }
    }, {
        onStart?.invoke()
    }, {
        // onFinally runs only while the owner is at least CREATED, so it is skipped once the owner
        // is DESTROYED.
        if (lifecycle.currentState >= Lifecycle.State.CREATED) {
            onFinally?.invoke()
        }
    })
}

/**
 * 在当前协程作用域内运行任务
 */
fun CoroutineScope.runTask(
    block: suspend CoroutineScope.() -> Unit
): Job {
    // No callbacks are passed, so failures here are only printed.
    return execute(block)
}

/** runTask { … } on a lifecycle owner: the lambda is the task, with the default error handling. */
fun LifecycleOwner.runTask(block: suspend CoroutineScope.() -> Unit): Job = runTask(block, null, null, null)

/** The same task with its lifecycle owner passed first, as many screens call it. */
@JvmName("runTaskOf")
fun runTask(
    owner: LifecycleOwner,
    block: suspend CoroutineScope.() -> Unit,
    onError: ((Throwable) -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onFinally: (() -> Unit)? = null
): Job = owner.runTask(block, onError, onStart, onFinally)

/** The task run in the given scope, as `runTask(lifecycleScope) { … }` calls it. */
@JvmName("runTaskIn")
fun runTask(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.runTask(block)
