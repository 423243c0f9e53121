/*
 * Stand-in server (part "Server"): family members and their binding. A link runs from the main user
 * (who watches) to the family user (whose data he sees), made with a code sent to the member's phone
 * or e-mail (/family/bind) or to the phone of a 4G device's wearer (/family/bindDevice).
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

object Family {
    fun register(s: AppServer) {
        s.route("/family/sendSmsCode") { Accounts.sendCode(it, it.need("phone")) }
        s.route("/family/sendMailCode") { Accounts.sendCode(it, it.need("email")) }
        s.route("/family/getFms") { c -> members(c.db, c.member("mainUserId")) }
        s.route("/family/bind") { c ->
            val main = c.member("mainUserId")
            val member = verifiedMember(c)
            link(c, main, member)
        }
        s.route("/family/bindDevice") { c ->
            val main = c.member("mainUserId")
            val member = verifiedMember(c)
            val imei = c.need("imei")
            link(c, main, member)
            val match = JsonObject()
            match.addProperty("imei", imei)
            match.addProperty("deviceModelDuid", c.s("deviceDuid"))
            match.addProperty("serverFlag", c.s("serverFlag"))
            Devices.match(c.db, member, match)
            null
        }
        s.route("/family/unbind") { c ->
            val main = c.need("mainUserId")
            val member = c.need("familyUserId")
            // Either side may end the sharing.
            if (c.myUid != main && c.myUid != member) throw Refused(403, "not your binding")
            if (c.db.remove("family") { it["mainUserId"].asString == main && it["familyUserId"].asString == member } == 0)
                throw Refused(400, "no such binding")
            null
        }
        s.route("/family/selectMainUserList") { c ->
            val uid = c.member()
            AppServer.arrayOf(c.db.find("family") { it["familyUserId"].asString == uid }.map { link ->
                val main = Accounts.user(c.db, link["mainUserId"].asString)
                JsonObject().apply {
                    add("mainUserId", link["mainUserId"])
                    add("familyUserId", link["familyUserId"])
                    add("relation", link["relation"])
                    add("nickName", main?.get("nickName"))
                    add("userName", main?.get("userName"))
                    add("avatar", main?.get("avatar"))
                }
            })
        }
        s.route("/family/updateFmRelation") { c ->
            val main = c.member("mainUserId")
            val link = c.db.first("family") { it["mainUserId"].asString == main && it["familyUserId"].asString == c.s("familyUserId") }
                ?: throw Refused(400, "no such binding")
            for ((k, v) in c.p.entrySet()) if (k != "mainUserId" && k != "familyUserId") link.add(k, v)
            null
        }
    }

    /** The member whose phone or e-mail got the code; an account is opened for a new one. */
    private fun verifiedMember(c: Call): String {
        val key = if (c.has("phone")) "phone" else "email"
        val account = c.need(key)
        Accounts.checkCode(c.db, account, c.s("code"))
        val users = c.db.map("users")
        users.entrySet().firstOrNull { it.value.asJsonObject[key]?.takeIf { v -> !v.isJsonNull }?.asString.equals(account, true) }
            ?.let { return it.key }
        val uid = c.db.nextId()
        val u = JsonObject()
        u.addProperty("uid", uid)
        u.addProperty(key, account)
        u.addProperty("userName", c.s("nickName") ?: account)
        u.addProperty("nickName", c.s("nickName") ?: account)
        u.addProperty("registerTime", System.currentTimeMillis())
        u.addProperty("certificationState", 0)
        users.add(uid, u)
        return uid
    }

    private fun link(c: Call, main: String, member: String) {
        if (main == member) throw Refused(400, "you cannot bind yourself")
        if (c.db.first("family") { it["mainUserId"].asString == main && it["familyUserId"].asString == member } != null)
            throw Refused(400, "already bound")
        val link = JsonObject()
        link.addProperty("mainUserId", main)
        link.addProperty("familyUserId", member)
        link.addProperty("nickName", c.s("nickName"))
        link.addProperty("relation", c.s("relation"))
        link.addProperty("orders", c.i("orders") ?: c.db.find("family") { it["mainUserId"].asString == main }.size)
        link.addProperty("createTime", System.currentTimeMillis())
        c.db.insert("family", link)
        val who = Accounts.user(c.db, main)?.let { it["nickName"]?.takeIf { n -> !n.isJsonNull }?.asString ?: it["userName"]?.asString } ?: main
        Messages.send(c.db, member, 2, "Family binding", "$who has bound you as a family member and can now see your health data")
    }

    /** The user himself first, then the members bound to him (Relative). */
    fun members(db: Store, main: String): JsonArray {
        val out = JsonArray()
        val me = Accounts.user(db, main)!!
        out.add(relative(db, me, main, me["nickName"]?.takeIf { !it.isJsonNull }?.asString ?: me["userName"]?.asString, null))
        db.find("family") { it["mainUserId"].asString == main }.sortedBy { it["orders"]?.asInt ?: 0 }.forEach { link ->
            val u = Accounts.user(db, link["familyUserId"].asString) ?: return@forEach
            out.add(relative(db, u, link["familyUserId"].asString, link["nickName"]?.takeIf { !it.isJsonNull }?.asString ?: u["nickName"]?.asString, link["relation"]?.takeIf { !it.isJsonNull }?.asString))
        }
        return out
    }

    private fun relative(db: Store, u: JsonObject, uid: String, nickName: String?, relation: String?) = JsonObject().apply {
        addProperty("familyUserId", uid)
        addProperty("nickName", nickName)
        addProperty("relation", relation)
        add("avatar", u["avatar"])
        addProperty("wearState", if (Devices.matchesOf(db, uid).isEmpty()) 0 else 1)
        add("certificationState", u["certificationState"])
    }
}
