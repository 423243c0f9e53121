/*
 * Fetches a relative's basic profile for the signed-in user and stores it as a User on the detail
 * fragment.
 */
package com.zenvolix.xintai.module.relative

import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import kotlin.collections.hashMapOf
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * load basic information for relative
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun loadFamilyBasic(user: User, fragment: RelativeDetailFragment) {
    // familyUserId is the relative's user id, the same key updateRelation sends.
    val param = hashMapOf<String, Any>(
        "mainUserId" to user.uid,
        "familyUserId" to fragment.getRelativeUid()
    )
    // A GET request whose cache mode tries the network first and reads a cached reply only if that
    // fails.
    val request = getRequest(
        "/family/getFmBasic", param, true, false,
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    )
    // If the request or parsing fails, await throws and fragment.user keeps its old value.
    val result = request.toAwait(ResultBodyDataParser<User>(typeOf<User>().javaType)).await()
    fragment.user = result
}
