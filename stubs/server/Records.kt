/*
 * Stand-in server (part "Server"): the member's health documents (personal, medicine, allergy and
 * exercise history, disease and surgery history), the single sport sessions a device or the app
 * recorded, the body fat scale's members, scales and weighings, and the app's operation log.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.DayOfWeek
import java.time.temporal.TemporalAdjusters

object Records {
    private val itemKeys = mapOf("personal" to "personalHx", "medicine" to "medicineHx", "allergy" to "allergyHx", "exercise" to "exercise")

    private fun record(c: Call, uid: String, item: String) = c.db.first("healthRecords") { it["uid"].asString == uid && it["item"].asString == item }

    fun register(s: AppServer) {
        s.route("/health/record/personal/info") {
            JsonObject().apply {
                add("dietInfo", JsonObject().apply { for (k in listOf("flavorsTypes", "regularTypes", "structureTypes")) add(k, Content.dictionary(k)) })
                for (k in listOf("drinkTypes", "maritalTypes", "smokeTypes")) add(k, Content.dictionary(k))
            }
        }
        s.route("/health/record/allergy/info") { JsonObject().apply { for (k in listOf("allergyTypes", "labelTypes", "severityTypes")) add(k, Content.dictionary(k)) } }
        s.route("/health/record/exercise/info") { JsonObject().apply { for (k in listOf("durationTypes", "exerciseTypes", "frequencyTypes", "intensityTypes")) add(k, Content.dictionary(k)) } }
        s.route("/health/record/history/add") { c ->
            val uid = c.member("familyUserId", "uid")
            val item = c.need("item")
            val value = c.p[itemKeys[item] ?: item] ?: throw Refused(400, "${itemKeys[item]} is required")
            if (item == "allergy" && value.isJsonArray) value.asJsonArray.forEach { named(it.asJsonObject) }
            c.db.remove("healthRecords") { it["uid"].asString == uid && it["item"].asString == item }
            c.db.insert("healthRecords", JsonObject().apply {
                addProperty("uid", uid); addProperty("item", item); add("value", value)
                addProperty("updateTime", Devices.now()); addProperty("updateUserUid", c.myUid)
            })
            true
        }
        s.route("/health/record/user/history/info") { c ->
            val uid = c.member("familyUserId", "uid")
            val r = record(c, uid, c.need("item")) ?: return@route JsonObject().apply { addProperty("uid", uid) }
            JsonObject().apply {
                addProperty("uid", uid)
                val v = r["value"]
                fun stamp(o: JsonObject) = o.deepCopy().apply { addProperty("uid", uid); add("updateTime", r["updateTime"]); add("updateUserUid", r["updateUserUid"]); add("duid", r["duid"]) }
                if (v.isJsonArray) add("values", AppServer.arrayOf(v.asJsonArray.map { if (it.isJsonObject) stamp(it.asJsonObject) else it }))
                else if (v.isJsonObject) add("value", stamp(v.asJsonObject))
            }
        }
        s.route("/health/archives/disease/page") { c ->
            val uid = c.member()
            val type = c.i("type")
            AppServer.arrayOf(c.db.find("diseaseRecords") { it["userUid"].asString == uid && (type == null || it["type"].asInt == type) })
        }
        s.route("/health/archives/addUserRecord") { c ->
            val uid = c.member("userUid", "uid")
            val types = c.p["types"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt } ?: listOfNotNull(c.i("type"))
            c.db.remove("diseaseRecords") { it["userUid"].asString == uid && it["type"].asInt in types }
            c.p["userRecordsBody"]?.takeIf { it.isJsonArray }?.asJsonArray?.forEach { e ->
                val o = Store.copy(e)
                o.addProperty("userUid", uid)
                if (!o.has("type")) o.addProperty("type", types.firstOrNull() ?: 0)
                c.db.insert("diseaseRecords", o)
            }
            true
        }
        s.route("/health/archives/selectOperationPage") { c -> AppServer.arrayOf(Content.operations().map { it }.take(c.i("pageSize") ?: Int.MAX_VALUE)) }
        s.route("/health/archives/operation/history/add") { c ->
            val uid = c.member("familyUserId", "uid")
            c.db.remove("surgeries") { it["uid"].asString == uid }
            c.db.insert("surgeries", JsonObject().apply {
                addProperty("uid", uid)
                add("operations", c.p["operationDuids"] ?: JsonArray())
                add("otherOperations", c.p["otherOperations"] ?: JsonArray())
            })
            true
        }
        // Past (type 0) and family (type 1) medical history: the catalogue, the member's list, saving it.
        s.route("/health/archives/selectDiseasePage") { c ->
            val all = Content.diseases().map { it.asJsonObject }.take(c.i("pageSize") ?: Int.MAX_VALUE)
            JsonObject().apply {
                add("allDisease", AppServer.arrayOf(all))
                add("hotDisease", AppServer.arrayOf(all.filter { it["hot"].asInt == 1 }))
            }
        }
        s.route("/health/archives/disease/history") { c ->
            val uid = c.member("familyUserId", "uid")
            val type = c.i("type") ?: 0
            c.db.first("diseaseHistory") { it["uid"].asString == uid && it["type"].asInt == type }?.get("diseases") ?: JsonArray()
        }
        s.route("/health/archives/disease/history/add") { c ->
            val uid = c.member("familyUserId", "uid")
            val type = c.i("type") ?: 0
            c.db.remove("diseaseHistory") { it["uid"].asString == uid && it["type"].asInt == type }
            c.db.insert("diseaseHistory", JsonObject().apply {
                addProperty("uid", uid)
                addProperty("type", type)
                add("diseases", c.p["diseases"] ?: JsonArray())
            })
            true
        }
        s.route("/health/archives/operation/history") { c ->
            val uid = c.member("familyUserId", "uid")
            val r = c.db.first("surgeries") { it["uid"].asString == uid } ?: return@route null
            val names = Content.operations().associate { it.asJsonObject["duid"].asString to it.asJsonObject }
            JsonObject().apply {
                add("operations", AppServer.arrayOf(r["operations"].asJsonArray.map { e ->
                    val o = if (e.isJsonObject) e.asJsonObject.deepCopy() else JsonObject().apply { addProperty("operationDuid", e.asString) }
                    val duid = o["operationDuid"]?.asString ?: o["operation"]?.asString
                    names[duid]?.let { n -> o.addProperty("operationDuid", duid); o.add("operation", n["name"]); o.add("operationEname", n["ename"]) }
                    o
                }))
                add("otherOperations", r["otherOperations"])
            }
        }

        // The app's recorded operations (LogEventKit), kept as sent.
        s.route("/log/event/upload") { c ->
            val list = if (c.body.isJsonArray) c.body.asJsonArray else JsonArray().apply { add(c.body) }
            list.forEach { c.db.insert("logEvents", Store.copy(it)) }
            list.size()
        }
        // Single sport sessions.
        s.route("/sport/data/batch/upload/single") { c ->
            val list = if (c.body.isJsonArray) c.body.asJsonArray else JsonArray().apply { add(c.body) }
            list.forEach { e ->
                val o = Store.copy(e)
                val uid = o["uid"]?.takeIf { !it.isJsonNull }?.asString ?: c.myUid
                if (!Accounts.mayAct(c.db, c.myUid, uid)) throw Refused(403, "no permission for user $uid")
                o.addProperty("uid", uid)
                o.remove("duid")
                val start = o["startTime"]?.asLong ?: System.currentTimeMillis()
                c.db.remove("sportRecords") { it["uid"].asString == uid && it["startTime"].asLong == start }
                if (!o.has("startTime")) o.addProperty("startTime", start)
                if (!o.has("recordTime")) o.addProperty("recordTime", start)
                c.db.insert("sportRecords", o).let { it.addProperty("pid", it["id"].asLong) }
            }
            list.size()
        }
        s.route("/sport/data/sport/single/list/year") { c ->
            val uid = c.member()
            val year = Measures.day(c.s("date")).year
            val after = c.l("fieldIndex")
            AppServer.arrayOf(sessions(c, uid).filter { Measures.Sample(JsonObject().apply { addProperty("time", it["startTime"].asLong) }).day.year == year }
                .filter { after == null || after <= 0 || it["pid"].asLong < after }.take(c.i("pageSize") ?: 30).map { brief(it) })
        }
        s.route("/sport/data/sport/single/list/week") { c ->
            val uid = c.member()
            val d = Measures.day(c.s("date")).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val size = c.i("pageSize") ?: 10
            val num = (c.i("pageNum") ?: 1).coerceAtLeast(1)
            AppServer.arrayOf(sessions(c, uid).filter {
                val day = Measures.Sample(JsonObject().apply { addProperty("time", it["startTime"].asLong) }).day
                !day.isBefore(d) && day.isBefore(d.plusDays(7))
            }.drop((num - 1) * size).take(size).map { brief(it) })
        }
        s.route("/sport/data/sport/single/detail") { c -> brief(session(c, c.need("duid"))) }
        s.route("/sport/data/minute/list") { c -> session(c, c.need("sportSingleDuid"))["sportMinutes"]?.takeIf { it.isJsonArray } ?: JsonArray() }
        s.route("/sport/data/sport/single/footprint") { c -> session(c, c.need("duid"))["sportLocusList"]?.takeIf { it.isJsonArray } ?: JsonArray() }
        s.route("/sport/data/user/week/target") { c ->
            val uid = c.member()
            val d = Measures.day(c.s("date")).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
            val seconds = sessions(c, uid).filter {
                val day = Measures.Sample(JsonObject().apply { addProperty("time", it["startTime"].asLong) }).day
                !day.isBefore(d) && day.isBefore(d.plusDays(7))
            }.sumOf { it["duration"]?.asInt ?: 0 }
            val target = Accounts.user(c.db, uid)?.get("sportTarget")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            JsonObject().apply { addProperty("sportDuration", seconds / 60); addProperty("targetDuration", target) }
        }

        // Body fat scale.
        s.route("/scale/user/findFamilyList") { c ->
            val uid = c.member()
            AppServer.arrayOf(c.db.find("scaleUsers") { it["uid"].asString == uid }.map { u ->
                u.deepCopy().apply { Accounts.age(u["birthday"]?.takeIf { !it.isJsonNull }?.asString)?.let { addProperty("age", it) } }
            })
        }
        s.route("/scale/user/add") { c ->
            val uid = c.member()
            val u = Store.copy(c.p)
            u.addProperty("uid", uid)
            u.remove("duid")
            u.addProperty("editable", 1)
            c.db.insert("scaleUsers", u)
        }
        s.route("/scale/user/update") { c ->
            val u = c.db.first("scaleUsers") { it["duid"].asString == c.need("duid") } ?: throw Refused(400, "no such member")
            if (!Accounts.mayAct(c.db, c.myUid, u["uid"].asString)) throw Refused(403, "not your member")
            for ((k, v) in c.p.entrySet()) if (k !in setOf("duid", "uid", "id")) u.add(k, v)
            true
        }
        s.route("/scale/user/deleteFamily") { c ->
            val duid = c.need("duid")
            c.db.remove("scaleUsers") { it["duid"].asString == duid && Accounts.mayAct(c.db, c.myUid, it["uid"].asString) }
            AppServer.arrayOf(c.db.find("scaleUsers") { it["uid"].asString == c.myUid })
        }
        s.route("/scale/device/add") { c ->
            val uid = c.member()
            val mac = c.need("mac")
            val old = c.db.first("scales") { it["mac"].asString == mac }
            if (old != null && old["uid"].asString != uid) throw Refused(400, "this scale is bound to another user")
            c.db.remove("scales") { it["mac"].asString == mac }
            c.db.insert("scales", Store.copy(c.p).apply { addProperty("uid", uid) })
            true
        }
        s.route("/scale/device/findDeviceList") { c -> val uid = c.member(); AppServer.arrayOf(c.db.find("scales") { it["uid"].asString == uid }) }
        s.route("/scale/device/removeByDuid") { c ->
            val uid = c.member()
            c.db.remove("scales") { it["uid"].asString == uid && it["duid"].asString == c.need("duid") } > 0
        }
        s.route("/scale/measurement/record/findWeightMeasurementResult") { c ->
            val uid = c.member()
            val member = c.s("userDuid") ?: uid
            val items = c.p["dateList"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: throw Refused(400, "dateList is required")
            val weightItem = items.firstOrNull { it["name"]?.takeIf { n -> !n.isJsonNull }?.asString?.contains("weight", true) == true || it["name"]?.takeIf { n -> !n.isJsonNull }?.asString == "体重" }
                ?: items.first()
            val weight = weightItem["value"].asDouble
            val last = c.db.find("weighings") { it["member"].asString == member }.lastOrNull()
            val lastWeight = last?.get("weight")?.asDouble
            val diff = lastWeight?.let { Measures.round(weight - it) }
            // A weight far from the last one is kept only when the user confirms it (forceSave 1).
            val save = c.i("forceSave") == 1 || diff == null || Math.abs(diff) < 2.0
            var duid: String? = null
            if (save) {
                val rec = c.db.insert("weighings", Store.copy(c.p).apply {
                    addProperty("member", member); addProperty("uid", uid); addProperty("weight", weight)
                    addProperty("time", Measures.millis(c.p["measureTime"]) ?: System.currentTimeMillis())
                })
                duid = rec["duid"].asString
                // The account's own weighing also counts as his weight reading.
                if (member == uid) Measures.ingest(c.db, uid, "weight", JsonObject().apply { addProperty("value1", weight); add("recordTime", rec["time"]); addProperty("measureMode", 1) })
            }
            JsonObject().apply {
                addProperty("currentMeasureResult", weight)
                diff?.let { addProperty("differenceWeight", it) }
                lastWeight?.let { addProperty("lastMeasureResult", it) }
                duid?.let { addProperty("recordDuid", it) }
            }
        }
    }

    /** An allergy comes by its ids; the list shows its type, allergen, severity and labels by the dictionaries' names. */
    private fun named(a: JsonObject) {
        fun dict(k: String) = Content.dictionary(k).asJsonArray.map { it.asJsonObject }
        fun name(list: List<JsonObject>, id: String?) = list.firstOrNull { it["id"].asString == id }?.get("name")
        fun id(k: String) = a[k]?.takeIf { !it.isJsonNull }?.asString
        val types = dict("allergyTypes")
        a.add("typeName", name(types, id("typeId")))
        a.add("allergenName", name(types.flatMap { t -> t["data"].asJsonArray.map { it.asJsonObject } }, id("allergenId")))
        a.add("severityName", name(dict("severityTypes"), id("severityId")))
        a.add("labels", AppServer.arrayOf((id("labelIds")?.split(",") ?: emptyList()).map { l ->
            JsonObject().apply { addProperty("labelId", l.toInt()); add("labelName", name(dict("labelTypes"), l)) }
        }))
    }

    private fun sessions(c: Call, uid: String) = c.db.find("sportRecords") { it["uid"].asString == uid }.sortedByDescending { it["startTime"].asLong }

    private fun session(c: Call, duid: String): JsonObject {
        val r = c.db.first("sportRecords") { it["duid"].asString == duid } ?: throw Refused(400, "no such sport record")
        if (!Accounts.mayAct(c.db, c.myUid, r["uid"].asString)) throw Refused(403, "not your record")
        return r
    }

    private fun brief(r: JsonObject) = r.deepCopy().apply { remove("sportMinutes"); remove("sportLocusList") }
}
