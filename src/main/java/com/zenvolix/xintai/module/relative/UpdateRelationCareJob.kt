/*
 * Posts changes to a relative's care push settings to /family/updateFmRelation and then updates
 * the fragment. Only the values given are sent: a null careSwitch, or a null or empty time, leaves
 * that key out of the request. Once the request returns, the entrance at index gets the new switch
 * state and busy is cleared, which lets LoadDetailJob write the toggles again.
 */
package com.zenvolix.xintai.module.relative

import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class UpdateRelationCareJob(
    private val user: User,
    private val fragment: RelativeDetailFragment,
    private val careSwitch: Boolean?,
    private val careStartTime: String?,
    private val careEndTime: String?,
    private val index: Int
) {

    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run() {
        val params = HashMap<String, Any?>().apply {
            put("mainUserId", user.uid)
            put("familyUserId", fragment.getRelativeUid())
            if (careSwitch != null) {
                // Sent as 1 or 0, the same encoding LoadDetailJob reads back with careSwitch == 1.
                put("careSwitch", if (careSwitch) 1 else 0)
            }
            if (!careStartTime.isNullOrEmpty()) {
                put("careStartTime", careStartTime)
            }
            if (!careEndTime.isNullOrEmpty()) {
                put("careEndTime", careEndTime)
            }
        }
        postRequest(
            "/family/updateFmRelation",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

        // An update of the times alone leaves the toggle as it is.
        if (careSwitch != null) {
            fragment.entrances[index].toggleState = careSwitch
        }
        // Reached only if the request did not throw; if it throws, busy keeps its value.
        fragment.busy = false
    }

}
