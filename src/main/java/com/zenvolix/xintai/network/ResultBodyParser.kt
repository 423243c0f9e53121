package com.zenvolix.xintai.network

import app.parse.d_2
import rxhttp.wrapper.annotation.Parser
import app.route.u_2
import zo.f_2
import java.lang.reflect.Type

@Parser(name = "ResultBody")
open class ResultBodyParser<T> : d_2<ResultBodyData<T>> {
    constructor(type: Type) : super(type)

    /**
     * 此方法的意思就是，把返回的json数据，转换成ResultBodyData<T>对象
     * 并对数据中code不等于200时做出相应的处理
     */
    override fun onParse(response: u_2): ResultBodyData<T> {
        val body =
            rxhttp.wrapper.utils.d_2.a(response, f_2.d.a(ResultBodyData::class.java, types[0])) as ResultBodyData<T>
        if (body.code != 200) {
            if (body.code == 401) {
                throw SessionExpiredException()
            }
            throw FailRequestException(body.code, body.msg)
        }
        return body
    }
}
