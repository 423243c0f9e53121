/*
 * Stand-in server (part "Server"): the user's messages. The server writes them itself: an early
 * warning (type 0) when a reading out of range is uploaded, to the member and to everyone watching
 * him; a system message (type 2) when someone binds a member or a device. Type 1 (AI) has no source
 * here. Reading, deleting and do-not-disturb work on what is stored.
 */
package server

import com.google.gson.JsonObject

object Messages {
    private val types = listOf(0 to "earlyWarning", 1 to "ai", 2 to "system")

    fun send(db: Store, uid: String, type: Int, title: String, content: String, skipParam: String? = null) {
        val m = JsonObject()
        m.addProperty("uid", uid)
        m.addProperty("msgType", type.toString())
        m.addProperty("pushType", type.toString())
        m.addProperty("title", title)
        m.addProperty("content", content)
        m.addProperty("readState", 0)
        m.addProperty("skipParam", skipParam)
        m.addProperty("createTime", Devices.now())
        db.insert("messages", m)
        m.addProperty("pid", m["id"].asLong)
    }

    /** An early warning for a reading out of range, to the member and to whoever watches him. */
    fun warn(db: Store, uid: String, what: String) {
        val name = Accounts.user(db, uid)?.let { it["nickName"]?.takeIf { n -> !n.isJsonNull }?.asString ?: it["userName"]?.asString } ?: uid
        send(db, uid, 0, "Abnormal reading", what)
        db.find("family") { it["familyUserId"].asString == uid }.forEach {
            send(db, it["mainUserId"].asString, 0, "Abnormal reading of $name", what, uid)
        }
    }

    private fun of(c: Call, uid: String, type: Int?) =
        c.db.find("messages") { it["uid"].asString == uid && (type == null || it["msgType"].asString == type.toString()) }.reversed()

    private fun settings(c: Call, uid: String): JsonObject =
        c.db.map("notDisturb")[uid]?.asJsonObject ?: JsonObject().also { c.db.map("notDisturb").add(uid, it) }

    fun register(s: AppServer) {
        s.route("/sys/message/app/user/count/unread/message") { c -> of(c, c.member(), null).count { it["readState"].asInt == 0 } }
        s.route("/sys/message/app/user/findMessageList") { c ->
            val uid = c.member()
            val quiet = settings(c, uid)
            AppServer.arrayOf(types.map { (t, key) ->
                val list = of(c, uid, t)
                JsonObject().apply {
                    addProperty("type", t)
                    addProperty("num", list.count { it["readState"].asInt == 0 })
                    addProperty("status", quiet[key]?.asBoolean ?: false)
                    list.firstOrNull()?.let { add("result", it) }
                }
            })
        }
        s.route("/sys/message/app/user/getMessageList") { c ->
            val list = of(c, c.member(), c.i("type"))
            val size = (c.i("pageSize") ?: 20).coerceAtLeast(1)
            val num = (c.i("pageNum") ?: 1).coerceAtLeast(1)
            JsonObject().apply {
                add("records", AppServer.arrayOf(list.drop((num - 1) * size).take(size)))
                addProperty("total", list.size); addProperty("current", num); addProperty("size", size)
                addProperty("pages", (list.size + size - 1) / size)
            }
        }
        s.route("/sys/message/app/user/last/message") { c ->
            val list = of(c, c.member(), null)
            list.firstOrNull()?.deepCopy()?.apply { addProperty("unReadNum", list.count { it["readState"].asInt == 0 }) }
        }
        s.route("/sys/message/app/user/read/message") { c ->
            val uid = c.member()
            c.db.find("messages") { it["uid"].asString == uid && (c.s("duid")?.let { d -> it["duid"].asString == d } ?: (c.s("type") == null || it["msgType"].asString == c.s("type"))) }
                .forEach { it.addProperty("readState", 1) }
            null
        }
        s.route("/sys/message/app/user/deleteMessage") { c ->
            val uid = c.member()
            c.db.remove("messages") { it["uid"].asString == uid && (c.s("duid")?.let { d -> it["duid"].asString == d } ?: (c.s("type") == null || it["msgType"].asString == c.s("type"))) }
            null
        }
        s.route("/sys/message/app/del/user/msg") { c ->
            val uid = c.member()
            c.db.remove("messages") { it["uid"].asString == uid }
        }
        s.route("/sys/message/app/user/messageNotDisturb") { c ->
            val quiet = settings(c, c.member())
            for ((_, key) in types) c.s(key)?.let { quiet.addProperty(key, it.toBoolean()) }
            null
        }
    }
}
