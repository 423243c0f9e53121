/*
 * Posts a follow or unfollow of a relative to /family/updateFmRelation, sending isFollow as 1 or
 * 0. After the request returns, it sets the toggle of the entrance at index and clears busy, so
 * later LoadDetailJob runs may overwrite toggles again.
 */
package com.zenvolix.xintai.module.relative

import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class UpdateRelationFollowJob(
    private val user: User,
    private val fragment: RelativeDetailFragment,
    private val isFollow: Boolean,
    private val index: Int
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run() {
        val params = HashMap<String, Any?>().apply {
            put("mainUserId", user.uid)
            put("familyUserId", fragment.getRelativeUid())
            put("isFollow", if (isFollow) 1 else 0)
        }
        postRequest(
            "/family/updateFmRelation",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // index has to be a valid position in entrances; otherwise this lookup throws.
        fragment.entrances[index].toggleState = isFollow
        fragment.busy = false
    }
}
