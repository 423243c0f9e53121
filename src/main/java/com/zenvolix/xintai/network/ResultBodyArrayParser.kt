package com.zenvolix.xintai.network

import app.parse.d_2
import rxhttp.wrapper.annotation.Parser
import app.route.u_2
import zo.f_2
import java.lang.reflect.Type

@Parser(name = "ResultArray")
open class ResultBodyArrayParser<T> : d_2<List<T>> {
    constructor(type: Type) : super(type)

    /**
     * 此方法的意思就是，把返回的json数据，转换成List<T>对象
     * 并对数据中code不等于200时做出相应的处理
     */
    override fun onParse(response: u_2): List<T> {
        val body =
            rxhttp.wrapper.utils.d_2.a(response, f_2.d.a(ResultBodyArray::class.java, types[0])) as ResultBodyArray<T>
        val data = body.data
        val code = body.code
        if (code != 200) {
            if (body.code == 401) {
                throw SessionExpiredException()
            }
            throw FailRequestException(body.code, body.msg)
        }
        return data ?: ArrayList()
    }
}
