package com.zenvolix.xintai.module.home

import app.session2.UserSession
import com.google.gson.JsonObject
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.runBlocking
import rxhttp.toAwait
import server.AppServer
import server.Devices

/**
 * A new user signed up with an SMS code and a complete profile, kept in the session as the app
 * keeps him after signing in (the login screens are Account's; their tests cover them).
 */
fun signUp(server: AppServer, phone: String): User = runBlocking {
    postRequest("/user/login/sendSmsCode", hashMapOf("phone" to phone)).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
    val code = server.db.map("codes")[phone].asJsonObject["code"].asString
    val user = postRequest("/user/login/register", hashMapOf("phone" to phone, "verifyCode" to code, "loginType" to 1))
        .toAwait(ResultBodyDataParser<User>(User::class.java)).await()
    UserSession.user = user
    postRequest(
        "/user/info/updateBasic",
        hashMapOf("uid" to user.uid, "height" to 170.0, "weight" to 65.0, "m62" to 80.0, "birthday" to "1980-02-01", "sex" to 1)
    ).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
    user.height = 170.0; user.weight = 65.0; user.m62 = 80.0; user.birthday = "1980-02-01"
    UserSession.user = user
    user
}

/** A relative of [main] (user [uid], named [name]) who wears a bound 4G watch of that model, online. */
fun relativeWearing(server: AppServer, main: User, uid: String, name: String, phone: String, relation: String, duid: String, imei: String) {
    server.db.map("users").add(uid, JsonObject().apply { addProperty("uid", uid); addProperty("nickName", name); addProperty("phone", phone) })
    server.db.insert("family", JsonObject().apply { addProperty("mainUserId", main.uid); addProperty("familyUserId", uid); addProperty("relation", relation) })
    Devices.match(server.db, uid, JsonObject().apply { addProperty("imei", imei); addProperty("deviceModelDuid", duid) }).addProperty("online", 1)
}
