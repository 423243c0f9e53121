/*
 * Posts the relative's care window for the signed-in user, then sets a fragment result and pops
 * the detail fragment.
 */
package com.zenvolix.xintai.module.relative

import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * detail fragment  update relative info
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun updateRelation(
    user: User,
    fragment: RelativeDetailFragment,
    careStartTime: String,
    careEndTime: String
) {
    // careSwitch is always sent as 1, and the start and end times are sent unchanged.
    val param = hashMapOf<String, Any>(
        "mainUserId" to user.uid,
        "familyUserId" to fragment.getRelativeUid(),
        "careSwitch" to 1,
        "careStartTime" to careStartTime,
        "careEndTime" to careEndTime
    )
    val request = postRequest(
        "/family/updateFmRelation", param, true, false,
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    )
    // The response data is discarded; a failed request throws here, so no result is set and the
    // fragment is not popped.
    request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    fragment.setFragmentResult(-1, null)
    fragment.pop()
}
