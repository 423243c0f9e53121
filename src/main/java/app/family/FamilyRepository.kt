/*
 * Fetches the current user's relatives from the server and stores them in the local database
 * before returning them.
 */
package app.family

import app.session2.UserSession
import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.entity.Relative
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

object FamilyRepository {

    /**
     * 加载亲人列表
     */
    suspend fun loadFamilyList(): List<Relative>? {
        // Returns null without making a request when no user is signed in.
        val user = UserSession.user ?: return null

        // With REQUEST_NETWORK_FAILED_READ_CACHE, a failed network request is answered from the
        // cache instead.
        val families = getRequest(
            "/family/getFms",
            hashMapOf("mainUserId" to user.uid),
            true,
            true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<Relative>(typeOf<Relative>().javaType)).await()

        val db = AppDatabase.instance
        val relativeDao = db.relativeDao()
        relativeDao.updateAll(families)
        return families
    }

}
