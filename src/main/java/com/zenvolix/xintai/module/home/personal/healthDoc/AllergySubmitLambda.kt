/*
 * A suspend function object, run by runTask, that posts the fragment's allergy list for the
 * selected family member and the main user. The response data is read as a Boolean. True shows a
 * success toast and pops the screen through the fragment's activity. False shows a failure toast
 * and keeps the user on the screen.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import com.welvaria.za.R
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.requestBody.AllergyRequestBody
import kotlinx.coroutines.CoroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AllergySubmitLambda(
    private val list: List<AllergyRequestBody>,
    private val fragment: AllergyHisFragment
) : suspend (CoroutineScope) -> Unit {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun invoke(scope: CoroutineScope) {
        val map = hashMapOf<String, Any?>()
        map["item"] = "allergy"
        map["mainUserId"] = UserSession.user?.uid
        map["familyUserId"] = UserSession.selectedFamilyId2
        // The full list is sent under "allergyHx", one element per row.
        map["allergyHx"] = list
        val request = postRequest(
            "/health/record/history/add",
            map,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        val parser = ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)
        val isSucceeded = request.toAwait(parser).await()
        // On false it returns before navigation, so the screen and its edits stay open for another
        // attempt.
        if (!isSucceeded) {
            Toaster.toast(R.string.operate_failure)
            return
        }
        Toaster.toast(R.string.commit_succeeded)
        fragment.supportActivity.onBackPressedSupport()
    }
}
