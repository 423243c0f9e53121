/*
 * Mutable name and phone contact whose string form is the hex-escaped name, a pipe, then the
 * unescaped phone.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.toHexEscapedString

data class JiAiSeriesContact(var name:String,var phone:String){
         override fun toString(): String {
            return "${name.toHexEscapedString()}|${phone}"
        }
}
