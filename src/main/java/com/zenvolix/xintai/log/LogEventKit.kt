package com.zenvolix.xintai.log

import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.network.ResultBodyParser
import rxhttp.wrapper.param.RxHttp
import util.toJson
import rxhttp.toAwait
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Sends the recorded operations to the server and then forgets them.
 */
class LogEventKit private constructor() {

    /**
     * Posts every stored event as one JSON list and deletes them once the server took them; with
     * nothing stored no request is made. A failure throws, so the worker retries.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun uploadLogEvent() {
        val dao = AppDatabase.getInstance().logEventDao()
        val events = dao.getAllEvents()
        if (events.isEmpty()) return
        // A JSON list: the array request (postRequest's body takes an object's members).
        RxHttp.postEncryptJsonArray("/log/event/upload").addAll(events.toJson()).addHeader("decrypt", "1").setDecoderEnabled(true)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()
        dao.deleteAll()
    }

    companion object {
        private val instance by lazy { LogEventKit() }

        fun obtain() = instance
    }
}
