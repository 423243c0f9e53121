/*
 * Stand-in server (part "Server"): the home dashboard and the health summaries, all computed from
 * the stored readings: the cards (order and visibility as the user arranged them, each with its
 * latest reading and today's series), the summaries' tiles and message boxes, the health status
 * box, the comprehensive risk assessment, the control targets; the report lists (daily, monthly) of
 * the days and months that have readings; the doctor binding made by scanning a doctor's code (one
 * of the catalog's doctors) or with the platform's default steward; membership per
 * family member; the CVD risk calculation; the member's messages to the health steward.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID

object Home {
    private lateinit var cards: List<JsonObject>

    /** The readings behind each kind of check, with the app's names for them. */
    private val checks = listOf("bp" to "Blood pressure", "heart_rate" to "Heart rate", "spo2" to "Blood oxygen", "tw" to "Temperature", "bs" to "Blood glucose")

    fun load(catalog: JsonObject) {
        cards = catalog["cards"].asJsonArray.map { it.asJsonObject }
    }

    private fun describe(type: String, s: Measures.Sample): String {
        val v = s.v1 ?: 0.0
        val text = when (type) {
            "bp" -> "${v.toInt()}/${(s.v2 ?: 0.0).toInt()} mmHg"
            "heart_rate" -> "${v.toInt()} bpm"
            "spo2" -> "${v.toInt()} %"
            "tw" -> "$v °C"
            else -> "$v mmol/L"
        }
        return "${checks.first { it.first == type }.second} $text at ${java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(s.time)}"
    }

    /** The latest reading of each check that is out of range. */
    fun risks(db: Store, uid: String): List<Pair<String, Measures.Sample>> = checks.mapNotNull { (type, _) ->
        Measures.latest(db, uid, type)?.takeIf { s -> Measures.grade(type, s)?.let { it % 10 != 2 && it != Measures.HR_NORMAL } == true }?.let { type to it }
    }

    /** An early warning when the last of [list] is out of range. */
    fun checkReadings(db: Store, uid: String, type: String, list: List<Measures.Sample>) {
        if (checks.none { it.first == type }) return
        list.lastOrNull { s -> Measures.grade(type, s)?.let { it % 10 != 2 && it != Measures.HR_NORMAL } == true }?.let {
            Messages.warn(db, uid, describe(type, it) + " is out of the normal range")
        }
    }

    /** The health status box of the readings of [types] (all the checks by default). */
    private fun healthBox(db: Store, uid: String, types: List<String> = checks.map { it.first }): JsonObject {
        val latest = types.mapNotNull { t -> Measures.latest(db, uid, t) }
        val risks = risks(db, uid).filter { it.first in types }
        return JsonObject().apply {
            addProperty("uid", uid)
            addProperty("healthStatus", when {
                latest.isEmpty() -> "NONE"
                risks.isEmpty() -> "NORMAL"
                risks.size == 1 -> "LOW"
                risks.size == 2 -> "MIDDLE"
                else -> "HIGH"
            })
            add("riskList", AppServer.arrayOf(risks.map { com.google.gson.JsonPrimitive(describe(it.first, it.second)) }))
            latest.maxOfOrNull { it.time }?.let {
                val d = java.text.SimpleDateFormat("yyyy-MM-dd").format(it)
                addProperty("riskDate", d); addProperty("riskAssessmentDate", d)
            }
            addProperty("riskTitle", if (risks.isEmpty()) "No abnormal readings" else "${risks.size} abnormal readings")
        }
    }

    private fun cardData(db: Store, uid: String, card: JsonObject): JsonObject? {
        val type = card["measureItemType"].asString
        val last = Measures.latest(db, uid, type) ?: return null
        val today = Measures.series(db, uid, type, Measures.Scope.DAY, last.day, 10)
        return JsonObject().apply {
            addProperty("uid", uid)
            addProperty("recordTime", last.time)
            val v1 = last.v1 ?: 0.0
            when (card["cardType"].asString) {
                // The blood pressure card reads the diastolic value first; the glucose card reads value2.
                "BloodPressure" -> { addProperty("value1", last.v2 ?: 0.0); addProperty("value2", v1) }
                "BloodSugar" -> { addProperty("value1", 0.0); addProperty("value2", v1) }
                "Weight" -> {
                    addProperty("value1", v1)
                    val h = Accounts.user(db, uid)?.get("height")?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
                    addProperty("value2", if (h > 0) Measures.round(v1 / (h / 100 * h / 100)) else 0.0)
                }
                "Sleep" -> today["summary"]?.asJsonObject?.let { addProperty("value1", it["allSleepTime"].asDouble); addProperty("value2", 0.0) }
                "Exercise" -> today["summary"]?.asJsonObject?.let {
                    addProperty("value1", it["totalStep"].asDouble); addProperty("value2", it["totalCalorie"].asDouble); addProperty("value3", it["totalDistance"].asDouble)
                }
                else -> addProperty("value1", v1)
            }
            if (!has("value1")) addProperty("value1", 0.0)
            if (!has("value2")) addProperty("value2", 0.0)
            if (!has("value3")) addProperty("value3", 0.0)
            // The card's chart: today's series as JSON text (the sport card: its summary).
            addProperty("data", (if (type == "sport") today["summary"] else today["valueList"])?.toString())
            Measures.grade(type, last)?.let { g -> if (g % 10 != 2 && g != Measures.HR_NORMAL) addProperty("analyseData", describe(type, last) + " is out of the normal range") }
        }
    }

    /**
     * The exercise summary's tiles, by position as the app lays them out (distance and duration share the first
     * row, then the steps with the week's days for their chart, then VO2 max): the totals of the latest day with
     * sport readings against the member's targets, and his latest VO2 max reading (none without either).
     */
    private fun sportBox(db: Store, uid: String): JsonArray {
        val u = Accounts.user(db, uid)!!
        fun target(k: String) = u[k]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
        val last = Measures.latest(db, uid, "sport")
        val day = last?.let { Measures.series(db, uid, "sport", Measures.Scope.DAY, it.day, null)["summary"].asJsonObject }
        fun total(k: String) = day?.get(k)?.asDouble ?: 0.0
        val vo2 = Measures.latest(db, uid, "vo2")
        if (last == null && vo2 == null) return JsonArray()
        fun tile(i: Int, item: String, name: String, x: Measures.Sample?, value: Double, value2: Double = 0.0, data: String? = null, analyse: String? = null) = JsonObject().apply {
            add("itemDict", JsonObject().apply { addProperty("itemType", item); addProperty("itemName", name); addProperty("orderNum", i) })
            x?.let { add("itemData", JsonObject().apply {
                addProperty("recordTime", it.time); addProperty("recordDate", it.day.toString()); addProperty("numberValue", value); addProperty("numberValue2", value2)
                addProperty("data", data); addProperty("analyseValue", analyse)
            }) }
            addProperty("itemType", 0)
        }
        return AppServer.arrayOf(listOf(
            tile(0, "sport_distance", "Distance", last, total("totalDistance")),
            tile(1, "sport_duration", "Duration", last, total("totalDuration"), target("sportTarget")),
            tile(2, "sport_step", "Steps", last, total("totalStep"), target("stepTarget"),
                last?.let { Measures.series(db, uid, "sport", Measures.Scope.WEEK, it.day, null)["valueList"].toString() }),
            // The app reads this tile's orderNum 1 as "the member has a VO2 max result"; analyseValue is its level.
            tile(if (vo2 != null) 1 else 0, "oxygen_uptake", "VO2 max", vo2, vo2?.v1 ?: 0.0, analyse = vo2?.v3?.toInt()?.toString()),
        ))
    }

    /** The user's cards: the platform's list in the user's order, with his visibility choice. */
    private fun cardsOf(db: Store, main: String, member: String): List<JsonObject> {
        val arranged = db.map("cardOrder")[main]?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        return cards.mapIndexed { i, def ->
            val mine = arranged.firstOrNull { it["cardType"]?.asString == def["cardType"].asString }
            JsonObject().apply {
                addProperty("uid", member)
                addProperty("cardType", def["cardType"].asString)
                addProperty("cardName", def["cardName"].asString)
                addProperty("cardSubName", def["cardSubName"].asString)
                addProperty("orderNum", mine?.get("orderNum")?.asInt ?: i)
                addProperty("visible", mine?.get("visible")?.asInt ?: 1)
                cardData(db, member, def)?.let { add("cardData", it) }
            }
        }.sortedBy { it["orderNum"].asInt }
    }

    /**
     * The member's ten-year CVD risk by the office-based Framingham model (age, sex, BMI, systolic
     * pressure and its treatment, smoking, diabetes), from his profile, his latest blood pressure
     * and glucose readings and his health documents; null until he has a profile and a pressure.
     * Heart age: the age at which the same risk comes with healthy factors. The factors to work on
     * use the app's ids (1 smoking, 3 pressure, 4 weight, 6 diabetes, 7 kidney, 8 atrial fibrillation).
     */
    fun cvd(db: Store, uid: String): JsonObject? {
        val u = Accounts.user(db, uid) ?: return null
        val age = Accounts.age(u["birthday"]?.takeIf { !it.isJsonNull }?.asString)?.takeIf { it in 30..74 } ?: return null
        val h = u["height"]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
        val w = u["weight"]?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0
        val sbp = Measures.latest(db, uid, "bp")?.v1
        if (h <= 0 || w <= 0 || sbp == null) return null
        val bmi = w / (h / 100 * h / 100)
        val history = db.find("diseaseHistory") { it["uid"].asString == uid }.joinToString { it["diseases"].toString() }
        val smoker = db.first("healthRecords") { it["uid"].asString == uid && it["item"].asString == "personal" }
            ?.get("value")?.takeIf { it.isJsonObject }?.asJsonObject?.get("smokeId")?.asInt in listOf(93, 94)
        val diabetic = history.contains("Diabetes") || (Measures.latest(db, uid, "bs")?.let { Measures.grade("bs", it) == Measures.BS_HIGH } == true)
        val treated = history.contains("Hypertension")
        val male = u["sex"]?.takeIf { !it.isJsonNull }?.asInt == 1
        // Coefficients: ln age, ln BMI, ln SBP untreated, ln SBP treated, smoking, diabetes; baseline survival; mean.
        val k = if (male) doubleArrayOf(3.11296, 0.79277, 1.85508, 1.92672, 0.70953, 0.53160, 0.88431, 23.9388)
            else doubleArrayOf(2.72107, 0.51125, 2.81291, 2.88267, 0.61868, 0.77763, 0.94833, 26.0145)
        fun others(bmi: Double, sbp: Double, treated: Boolean, smoker: Boolean, diabetic: Boolean) = k[1] * Math.log(bmi) +
            (if (treated) k[3] else k[2]) * Math.log(sbp) + (if (smoker) k[4] else 0.0) + (if (diabetic) k[5] else 0.0)
        fun risk(sum: Double) = 1 - Math.pow(k[6], Math.exp(sum - k[7]))
        val sum = k[0] * Math.log(age.toDouble()) + others(bmi, sbp, treated, smoker, diabetic)
        val tenYear = risk(sum)
        val heartAge = Math.exp((sum - others(22.5, 125.0, false, false, false)) / k[0]).toInt()
        val factors = listOfNotNull(1.takeIf { smoker }, 3.takeIf { sbp >= 140 }, 4.takeIf { bmi >= 25 }, 6.takeIf { diabetic },
            7.takeIf { history.contains("kidney", true) }, 8.takeIf { history.contains("Atrial fibrillation") })
        // The risk with smoking, pressure and weight brought to healthy values.
        val mended = risk(k[0] * Math.log(age.toDouble()) + others(if (4 in factors) 24.9 else bmi, if (3 in factors) 135.0 else sbp, treated, false, diabetic))
        val now = System.currentTimeMillis()
        return JsonObject().apply {
            addProperty("pid", now); addProperty("version", 1); addProperty("createUserUid", uid); addProperty("uid", uid)
            addProperty("tenYearNoDeath", Measures.round(tenYear * 100))
            addProperty("heartAge", heartAge)
            // Years from now until the yearly hazard of this risk makes a CVD event more likely than not.
            addProperty("noDiseaseYears", Measures.round(10 * Math.log(0.5) / Math.log(1 - tenYear)))
            addProperty("interventionChange", Measures.round((tenYear - mended) * 100))
            add("interveneTypeList", AppServer.arrayOf(factors.map { com.google.gson.JsonPrimitive(it) }))
            addProperty("interveneType", "")
            addProperty("advice", if (factors.isEmpty()) "Keep up your healthy habits." else "Working on the factors below lowers your ten-year risk by ${Measures.round((tenYear - mended) * 100)} points.")
            addProperty("createTime", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)); addProperty("time", now)
        }
    }

    fun register(s: AppServer) {
        s.route("/user/home/getHealthCards") { c ->
            val member = c.member("familyUserId", "uid")
            val onlyVisible = c.i("visible") == 1
            AppServer.arrayOf(cardsOf(c.db, c.myUid, member).filter { !onlyVisible || it["visible"].asInt == 1 })
        }
        s.route("/user/home/rearrangeCards") { c ->
            c.member("familyUserId", "uid")
            val list = c.p["healthCardBodyList"]?.takeIf { it.isJsonArray }?.asJsonArray ?: throw Refused(400, "healthCardBodyList is required")
            val kept = JsonArray()
            list.forEach { e -> val o = e.asJsonObject; kept.add(JsonObject().apply { add("cardType", o["cardType"]); add("orderNum", o["orderNum"]); add("visible", o["visible"]) }) }
            c.db.map("cardOrder").add(c.myUid, kept)
            null
        }
        s.route("/user/home/getHealthBox") { c -> healthBox(c.db, c.member("familyUserId", "uid")) }
        // A summary's box: the readings of its card's kind.
        s.route("/user/module/getHealthBox") { c ->
            healthBox(c.db, c.member("familyUserId", "uid"), listOfNotNull(cards.firstOrNull { it["cardType"].asString == c.s("cardType") }?.get("measureItemType")?.asString))
        }
        s.route("/risk/assess/comprehensive") { c ->
            val uid = c.member("uid", "familyUserId")
            val items = checks.mapNotNull { (type, name) ->
                val last = Measures.latest(c.db, uid, type) ?: return@mapNotNull null
                val bad = Measures.grade(type, last)?.let { it % 10 != 2 && it != Measures.HR_NORMAL } == true
                JsonObject().apply {
                    addProperty("isAbnormal", if (bad) 1 else 0)
                    addProperty("riskName", name)
                    addProperty("riskDescription", describe(type, last))
                    val recent = Measures.samples(c.db, uid, type)
                    addProperty("riskProbability", "${recent.count { x -> Measures.grade(type, x)?.let { it % 10 != 2 && it != Measures.HR_NORMAL } == true } * 100 / recent.size}%")
                }
            }
            if (items.isEmpty()) return@route null
            val count = items.count { it["isAbnormal"].asInt == 1 }
            JsonObject().apply {
                addProperty("riskFactorCount", count)
                addProperty("riskFactorSum", items.size)
                add("riskFactorItem", AppServer.arrayOf(items))
                addProperty("riskLevel", if (count == 0) 0 else if (count == 1) 1 else if (count == 2) 2 else 3)
                addProperty("interventionSuggestions", if (count > 0) 1 else 0)
                addProperty("updateTime", checks.mapNotNull { Measures.latest(c.db, uid, it.first)?.time }.max())
            }
        }
        s.route("/user/health/getControlTargets") { c ->
            val uid = c.member("familyUserId", "uid")
            val u = Accounts.user(c.db, uid)!!
            val targets = listOf("stepTarget" to "steps", "sleepTarget" to "min", "calorieTarget" to "kcal", "distanceTarget" to "m")
            // The member's own goals, then the targets his doctor set on the platform ("controlTargets").
            AppServer.arrayOf(targets.filter { u.has(it.first) && !u[it.first].isJsonNull }.map { (k, unit) ->
                JsonObject().apply {
                    addProperty("uid", uid); addProperty("type", k); addProperty("name", k.removeSuffix("Target"))
                    addProperty("targetData", u[k].asString); addProperty("targetDataUnit", unit)
                    addProperty("recordTime", u["registerTime"]?.asLong ?: 0L)
                }
            } + c.db.find("controlTargets") { it["uid"].asString == uid })
        }
        // The member's cards by kind: the dictionary of his readings of that kind.
        s.route("/user/module/getMeasureBox") { c ->
            val uid = c.member("familyUserId", "uid")
            if (c.s("cardType") == "SportRecord") return@route sportBox(c.db, uid)
            val card = cards.firstOrNull { it["cardType"].asString.equals(c.s("cardType"), true) || it["measureItemType"].asString == c.s("cardType") }
                ?: return@route JsonArray()
            // A card with sub-items lists one module each, under its own name: {itemType, type (of reading), value (its field), itemName, itemSubName}
            // (heart: rate, HRV, PPG, ECG; sleep: the night; lipids: LDL, total, HDL); another card, its one kind of reading.
            val subs = card["subItems"]?.asJsonArray?.map { it.asJsonObject }
                ?: listOf(JsonObject().apply { add("itemType", card["measureItemType"]); add("itemName", card["cardName"]); add("itemSubName", card["cardSubName"]) })
            AppServer.arrayOf(subs.mapIndexed { i, sub -> JsonObject().apply {
                val item = sub["itemType"].asString
                val type = sub["type"]?.asString ?: item
                val last = Measures.latest(c.db, uid, type)
                add("itemDict", JsonObject().apply { addProperty("itemType", item); add("itemName", sub["itemName"]); add("itemSubName", sub["itemSubName"]); addProperty("orderNum", i) })
                last?.let { l -> add("itemData", JsonObject().apply {
                    addProperty("recordTime", l.time); addProperty("recordDate", l.day.toString()); addProperty("numberValue2", l.v2 ?: 0.0)
                    // A night carries no value: the sleep row shows the night's total.
                    addProperty("numberValue", if (type == "sleep_standard") Measures.series(c.db, uid, type, Measures.Scope.DAY, l.day, null)["summary"].asJsonObject["allSleepTime"].asDouble
                        else l.o[sub["value"]?.asString ?: "v1"]?.asDouble ?: 0.0)
                    // The blood pressure card's chart: the week's readings, each at its own time (the chart groups them by hour).
                    if (type == "bp") addProperty("data", Measures.series(c.db, uid, type, Measures.Scope.WEEK, l.day, 0)["valueList"].toString())
                }) }
                addProperty("itemType", 0)
            } })
        }
        // A box for each other module whose latest reading is out of range, leading to that module's summary (jumpType 3).
        s.route("/user/module/getMessageBox") { c ->
            val uid = c.member("familyUserId", "uid")
            AppServer.arrayOf(risks(c.db, uid).mapNotNull { (type, x) ->
                val card = cards.first { it["measureItemType"].asString == type }
                if (card["cardType"].asString == c.s("cardType")) return@mapNotNull null
                JsonObject().apply {
                    addProperty("uid", uid); addProperty("jumpType", 3); addProperty("button", "View")
                    addProperty("title", "${card["cardName"].asString} out of range"); addProperty("subTitle", describe(type, x))
                    add("params", JsonObject().apply {
                        addProperty("questionnaire", 0); addProperty("appModule", card["cardType"].asString); addProperty("url", ""); add("title", card["cardName"])
                        addProperty("longParam1", x.time); addProperty("longParam2", 0); addProperty("stringParam1", ""); addProperty("stringParam2", "")
                    })
                }
            })
        }
        s.route("/user/health/getMessageBox") { c -> c.member("familyUserId", "uid"); JsonArray() }
        s.route("/user/module/getEvaluationBox") { c -> c.member("familyUserId", "uid"); Content.results(c.db, c.member("familyUserId", "uid")) }
        s.route("/user/module/getGradeRecords") { c ->
            val uid = c.member("familyUserId", "uid")
            val type = c.s("cardType") ?: "bp"
            AppServer.arrayOf(Measures.samples(c.db, uid, type).filter { x -> Measures.grade(type, x)?.let { it % 10 != 2 && it != Measures.HR_NORMAL } == true }.reversed().take(c.i("pageSize") ?: 30).map { x ->
                JsonObject().apply { addProperty("recordTime", x.time); add("riskList", AppServer.arrayOf(listOf(com.google.gson.JsonPrimitive(describe(type, x))))); add("pid", x.o["id"]) }
            })
        }
        s.route("/user/health/queryReportDaily") { c ->
            val uid = c.member()
            val days = c.db.find("samples") { it["uid"].asString == uid }.map { Measures.Sample(it).day }.distinct().sortedDescending()
            val size = (c.i("pageSize") ?: 10).coerceAtLeast(1)
            val num = (c.i("pageNum") ?: 1).coerceAtLeast(1)
            JsonObject().apply {
                add("records", AppServer.arrayOf(days.drop((num - 1) * size).take(size).map { d ->
                    JsonObject().apply { addProperty("duid", "$uid-$d"); addProperty("uid", uid); addProperty("date", d.toString()); addProperty("reportDate", d.toString()); addProperty("title", "Daily report $d") }
                }))
                addProperty("total", days.size); addProperty("current", num); addProperty("size", size); addProperty("pages", (days.size + size - 1) / size)
            }
        }
        s.route("/health/report/month/list") { c ->
            val uid = c.member("familyUserId", "uid")
            val months = c.db.find("samples") { it["uid"].asString == uid }.map { Measures.Sample(it).day.toString().take(7) }.distinct().sortedDescending()
            val vip = Accounts.vipInfo(c.db, uid)["vipState"].asInt == 1
            JsonObject().apply {
                add("monthListVos", AppServer.arrayOf(months.map { m ->
                    JsonObject().apply { addProperty("date", m); addProperty("isInterpre", 0); addProperty("isUnlock", if (vip) 1 else 0); addProperty("duid", "$uid-$m") }
                }))
                addProperty("unlockNumber", 0)
                addProperty("userName", Accounts.user(c.db, uid)!!["userName"]?.asString ?: "")
            }
        }
        s.route("/check/report/page") { c ->
            val uid = c.member()
            val list = c.db.find("checkReports") { it["uid"].asString == uid }
            JsonObject().apply { addProperty("current", 1); addProperty("hitCount", false); addProperty("pages", if (list.isEmpty()) 0 else 1); addProperty("total", list.size); add("records", AppServer.arrayOf(list)) }
        }
        s.route("/check/report/add") { c ->
            val uid = c.member("uid")
            val now = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ')
            c.db.insert("checkReports", JsonObject().apply {
                addProperty("duid", c.db.nextId()); addProperty("uid", uid); addProperty("isInterpret", 0)
                add("pictures", c.p["pictures"]); add("remarks", c.p["remarks"]); add("reportTime", c.p["reportTime"])
                addProperty("uploadTime", now); addProperty("createTime", now)
                add("explainList", JsonArray()); add("pdfBodyList", c.p["pdfBodyList"]?.takeIf { it.isJsonArray } ?: JsonArray())
            })
            true
        }
        s.route("/check/report/{id}") { c ->
            val r = c.db.first("checkReports") { it["duid"].asString == c.id } ?: throw Refused(400, "no such report")
            if (!Accounts.mayAct(c.db, c.myUid, r["uid"].asString)) throw Refused(403, "not your report")
            r
        }
        s.route("/vip/device/switch/friends/{id}") { c ->
            val main = c.id.ifEmpty { c.myUid }
            if (main != c.myUid) throw Refused(403, "not your family")
            AppServer.arrayOf(Family.members(c.db, main).map { m ->
                val uid = m.asJsonObject["familyUserId"].asString
                val vip = Accounts.vipInfo(c.db, uid)
                JsonObject().apply {
                    addProperty("uid", uid); add("avatar", m.asJsonObject["avatar"])
                    addProperty("relation", m.asJsonObject["relation"]?.takeIf { !it.isJsonNull }?.asString ?: "")
                    addProperty("nickName", m.asJsonObject["nickName"]?.takeIf { !it.isJsonNull }?.asString ?: "")
                    add("userName", Accounts.user(c.db, uid)?.get("userName"))
                    add("vipState", vip["vipState"]); add("vipType", vip["vipType"]); add("effectiveDate", vip["effectiveDate"])
                    Devices.matchesOf(c.db, uid).firstOrNull()?.let { add("imei", it["imei"]) }
                }
            })
        }
        s.route("/doctor/bind") { c ->
            val uid = c.member()
            // No doctor's code: the platform's default steward (catalog.json); a code names one of the platform's doctors, whose card the binding keeps.
            val doctor = c.s("duid")?.let { d -> Content.doctors().map { it.asJsonObject }.firstOrNull { it["doctorUid"].asString == d } ?: throw Refused(400, "no such doctor") }
            c.db.remove("doctorBind") { it["uid"].asString == uid }
            c.db.insert("doctorBind", (doctor ?: Content.steward()).deepCopy().apply { addProperty("uid", uid); addProperty("bindTime", System.currentTimeMillis()) })
            true
        }
        s.route("/doctor/cancel/bind/{id}") { c ->
            c.p.addProperty("uid", c.id)
            val uid = c.member()
            c.db.remove("doctorBind") { it["uid"].asString == uid } > 0
        }
        s.route("/admin/user/app/cancelInvite") { c ->
            val uid = c.member()
            c.db.remove("doctorBind") { it["uid"].asString == uid } > 0
        }
        s.route("/user/cvd/cvdCalculate") { c -> cvd(c.db, c.member("familyUserId", "uid")) }
        // The health steward chat: the member's own messages as sent (msgMode 1); no steward answers here.
        s.route("/expert/consulta/user/push") { c ->
            val uid = c.member("userUid")
            c.db.insert("consultMessages", JsonObject().apply {
                addProperty("userUid", uid); addProperty("msgMode", 1); addProperty("msgType", c.i("msgType") ?: 1); addProperty("msgStatus", 1)
                addProperty("msgContent", c.need("msgContent")); addProperty("msgTime", java.text.SimpleDateFormat("HH:mm").format(System.currentTimeMillis()))
            })
            true
        }
        s.route("/expert/consulta/user/records/list") { c -> val uid = c.member("userUid"); AppServer.arrayOf(c.db.find("consultMessages") { it["userUid"].asString == uid }) }
        s.route("/healthkit/getAuthorizeStatus") { c ->
            c.member()
            JsonObject().apply { addProperty("status", 0); add("scopeList", JsonArray()) }
        }
        s.route("/tool/aliyun/getSTSToken") { c ->
            // A short-lived upload token of this server's own making.
            JsonObject().apply {
                addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").take(16))
                addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""))
                addProperty("securityToken", UUID.randomUUID().toString())
                addProperty("expiration", java.time.Instant.now().plusSeconds(3600).toString())
                addProperty("uid", c.myUid)
            }
        }
        s.route("/work/order/addWorkOrder") { c ->
            val uid = c.member()
            c.db.insert("workOrders", Store.copy(c.p).apply { addProperty("uid", uid); addProperty("createTime", Devices.now()); addProperty("state", 0) })
            null
        }
        s.route("/client/suggest/") { c ->
            c.db.insert("suggestions", Store.copy(c.p).apply { addProperty("uid", c.myUid); addProperty("createTime", Devices.now()) })
            null
        }
    }
}
