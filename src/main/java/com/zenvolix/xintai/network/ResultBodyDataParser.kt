/*
 * Parses a response envelope and returns only its data, for calls such as getDeviceInfoRequest.
 * Code 401 raises SessionExpiredException, other codes except 200 raise FailRequestException, and
 * a 200 with null data raises NoResultException.
 */
package com.zenvolix.xintai.network

import app.parse.TypeParser
import com.google.gson.reflect.TypeToken
import rxhttp.wrapper.annotation.Parser
import okhttp3.Response
import java.lang.reflect.Type

@Parser(name = "ResultData")
open class ResultBodyDataParser<T> : TypeParser<T> {
    constructor(type: Type) : super(type)
    constructor(type: Class<T>) : super(type)

    /**
     * 此方法的意思就是，把返回的json数据，转换成T对象
     * 并对数据中code不等于200时做出相应的处理
     */
    override fun onParse(response: Response): T {
        // Boxing primitive classes lets, for example, Int::class.java build
        // ResultBodyData<Integer>.
        val body =
            rxhttp.wrapper.utils.Converter.convert(response, TypeToken.getParameterized(ResultBodyData::class.java, (types[0] as? Class<*>)?.kotlin?.javaObjectType ?: types[0]).type) as ResultBodyData<T>
        val data = body.data
        val code = body.code
        if (code != 200) {
            if (body.code == 401) {
                throw SessionExpiredException()
            }
            throw FailRequestException(body.code, body.msg)
        }
        return if (data == null) {
            throw NoResultException()
        } else data
    }
}
