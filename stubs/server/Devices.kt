/*
 * Stand-in server (part "Server"): devices. The supported models come from catalog.json (the
 * platform's product list); devices are matched to users by IMEI or MAC; commands sent to a 4G
 * device are stored with their parameters (the device itself and its replies are not rebuilt, so a
 * device's state is what the server was told: its settings as last commanded, never a report);
 * the device's address book, SIM activation, the users' alert configs, the watches' event memos,
 * the detection devices (glucometer, 4G blood pressure monitor) and location fences.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.util.Date

object Devices {
    private lateinit var catalog: List<JsonObject>

    fun load(c: JsonObject) {
        catalog = c["devices"].asJsonArray.map { it.asJsonObject }
    }

    private fun model(duid: String?) = catalog.firstOrNull { it["duid"].asString == duid }
    private fun modelByProduct(product: String?) = catalog.firstOrNull { it["product"].asString.equals(product, true) }

    /** A 15-digit IMEI with a valid Luhn check digit. */
    fun validImei(s: String): Boolean {
        if (s.length != 15 || !s.all { it.isDigit() }) return false
        val sum = s.mapIndexed { i, ch -> (ch - '0').let { d -> if (i % 2 == 1) (d * 2).let { it / 10 + it % 10 } else d } }.sum()
        return sum % 10 == 0
    }

    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    fun matchesOf(db: Store, uid: String) = db.find("matches") { it["uid"].asString == uid }

    private fun key(o: JsonObject, k: String) = o[k]?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.isNotEmpty() }

    private fun matchOf(db: Store, imei: String?, mac: String?) = db.first("matches") {
        (imei != null && (key(it, "imei") == imei || key(it, "mac") == imei)) || (mac != null && (key(it, "mac") == mac || key(it, "imei") == mac))
    }

    /** Matches the device in [m] (imei or mac, model) to [uid]; one device has one owner. */
    fun match(db: Store, uid: String, m: JsonObject): JsonObject {
        val imei = key(m, "imei")
        val mac = key(m, "mac")
        if (imei == null && mac == null) throw Refused(400, "imei or mac is required")
        val old = matchOf(db, imei, mac)
        if (old != null && old["uid"].asString != uid) throw Refused(400, "this device is bound to another user")
        old?.let { o -> db.remove("matches") { it === o } }
        val rec = JsonObject()
        for ((k, v) in m.entrySet()) if (k !in setOf("country", "lang")) rec.add(k, v)
        rec.addProperty("uid", uid)
        val model = model(key(m, "deviceDuid") ?: key(m, "deviceModelDuid")) ?: modelByProduct(key(m, "product"))
        model?.let {
            rec.addProperty("deviceDuid", it["duid"].asString)
            rec.addProperty("deviceModelDuid", it["duid"].asString)
            for (k in listOf("product", "protocolMode", "type", "deviceName", "deviceIntroduce", "deviceAlias", "alias", "deviceModel", "name"))
                if (!rec.has(k) || rec[k].isJsonNull) rec.add(k, it[k])
        }
        rec.addProperty("bindTime", System.currentTimeMillis())
        rec.addProperty("updateTime", now())
        if (old == null) Messages.send(db, uid, 2, "Device bound", "${rec["deviceName"]?.takeIf { !it.isJsonNull }?.asString ?: rec["product"]?.asString ?: "A device"} (${imei ?: mac}) is now bound to your account")
        return db.insert("matches", rec)
    }

    private fun unmatch(c: Call): Any? {
        val uid = c.member()
        val m = matchOf(c.db, c.s("imei"), c.s("mac")) ?: throw Refused(400, "no such device")
        if (m["uid"].asString != uid && c.i("forceUnbind") != 1) throw Refused(403, "this device is bound to another user")
        c.db.remove("matches") { it === m }
        return null
    }

    /** The device behind an IMEI as the app reads it (DeviceInfoData): what the server was told about it. */
    private fun deviceInfo(db: Store, m: JsonObject): JsonObject {
        val imei = key(m, "imei") ?: key(m, "mac")!!
        val o = JsonObject()
        o.addProperty("imei", imei)
        o.add("mac", m["mac"])
        o.add("deviceModelDuid", m["deviceModelDuid"])
        o.add("supplierDuid", m["deviceModelDuid"])
        o.addProperty("protocolMode", m["protocolMode"]?.takeIf { !it.isJsonNull }?.asInt ?: 4)
        o.addProperty("state", 1)
        o.addProperty("online", 0)
        o.addProperty("electric", 0)
        val sim = db.map("sim")[imei]?.asJsonObject
        o.add("number", sim?.get("number"))
        // The numbers last set by command (the device's own report is not rebuilt).
        db.map("deviceSettings")[imei]?.asJsonObject?.let { d -> d["sos"]?.let { o.add("sos", it) }; d["phl"]?.let { o.add("phl", it) } }
        db.map("locations")[m["uid"].asString]?.asJsonObject?.let { o.add("lat", it["lat"]); o.add("lon", it["lon"]) }
        o.add("updateTime", m["updateTime"])
        o.add("uid", m["uid"])
        return o
    }

    private fun joined(cmd: JsonObject): String {
        val p = cmd["params"]
        return if (p != null && p.isJsonArray) p.asJsonArray.joinToString(",") { if (it.isJsonPrimitive) it.asString else it.toString() } else p?.toString() ?: ""
    }

    /**
     * A command sent without a name: AT's and BP's name it in dataJson (its operation, its type, or
     * the object it carries, such as BP's alarmClockVO), IW36's is its bytes (params, "0x05,0x00").
     */
    private fun unnamed(p: JsonObject): String? {
        val d = p["dataJson"]?.takeIf { it.isJsonObject }?.asJsonObject
        return d?.let { key(it, "operation") ?: key(it, "type") ?: it.entrySet().firstOrNull { e -> e.value.isJsonObject }?.key }
            ?: p["params"]?.takeIf { it.isJsonArray }?.let { joined(p) }
    }

    /**
     * The lists the F, K, JiAi and S6 series send as params, kept comma-joined as sent, under the names their screens read;
     * and their single values (intervals in seconds, switches, modes), kept as sent, which their settings classes read as numbers.
     */
    private val joinedSettings = mapOf(
        "REMIND" to "remind", "SEDENTARY" to "sedentary", "BOOTOFF" to "bootoff", "SOS" to "sos", "PHL" to "phl", "PHB" to "phl",
        "BP12" to "sos", "BP85" to "remind2", "SET_CLOCK" to "clock", "SET_NORMAL_BUTTON" to "normalButton",
        "hrtstart" to "hrtstart", "wdstart" to "wdstart", "bldstart" to "bldstart", "oxstart" to "oxstart", "UPLOAD" to "location",
        "profile" to "profile", "FALLDOWN" to "fallDown", "PEDO" to "pedo", "SHAKE" to "shake", "LOWBAT" to "lowbat", "REMOVE" to "remove",
        "BP33" to "workMode", "BP76" to "fallDown", "BP77" to "fallSensitive",
    )

    /**
     * What command [cmd] sets on the device, under the names the series' settings screens read it
     * back by (from /user/config/query; phl and sos, which most of them take from /device/getByUuid)
     * and in the form each parses; null for a command whose setting no screen reads back.
     * Address books are "number,hex name" pairs (hex: four digits a character), SOS lists numbers.
     */
    private fun settingsOf(cmd: String, p: JsonObject): JsonObject? {
        val list = p["params"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { if (it.isJsonPrimitive) it.asString else "" } ?: emptyList()
        val data = p["dataJson"]?.takeIf { it.isJsonObject }?.asJsonObject
        fun objects(o: JsonObject?, k: String) = o?.get(k)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asJsonObject } ?: emptyList()
        fun str(o: JsonObject, k: String) = o[k]?.takeIf { !it.isJsonNull }?.asString ?: ""
        fun hex(s: String) = s.map { "%04X".format(it.code) }.joinToString("")
        fun pairs(l: List<Pair<String, String>>) = l.joinToString(",") { "${it.first},${it.second}" }
        val s = JsonObject()
        when {
            cmd in joinedSettings -> s.addProperty(joinedSettings[cmd], list.joinToString(","))
            // Intervals sent in other units, kept in the seconds the screens read: K's temperature (hours), S6's location
            // (minutes), JiAi's blood pressure and temperature (a switch, then minutes) and location (seconds, then the GPS switch).
            cmd == "bodytemp" -> s.addProperty("wdstart", list[1].toInt() * 3600)
            cmd == "FREQUENCY_LOCATION_SET" -> s.addProperty("location", list[0].toInt() * 60)
            cmd == "BP86" || cmd == "BP87" -> s.addProperty(if (cmd == "BP86") "bldstart" else "wdstart", if (list[0] == "1") list[1].toInt() * 60 else 0)
            cmd == "BP34" -> { s.addProperty("location", list[1].toInt()); s.addProperty("gpsswitch", list[2].toInt()) }
            // JiAi's atrial fibrillation interval (minutes, 0 off), sleep window ("2300@0800"), pressure calibration;
            // F's Wi-Fi (its name in hex); K's step counter (walk time, all 0:00-0:00 when off).
            cmd == "BP60" -> s.addProperty("rristart", list[1].toInt())
            cmd == "BP96" -> { s.addProperty("sleepSwitch", list[0]); s.addProperty("sleepTimeStart", list[1].substringBefore('@')); s.addProperty("sleepTimeEnd", list[1].substringAfter('@')) }
            cmd == "BPJZ" -> { s.addProperty("calibrateSbp", list[0].toDouble()); s.addProperty("calibrateDbp", list[1].toDouble()) }
            cmd == "WIFISET" -> { s.addProperty("wifiName", list[0]); s.addProperty("wifiPassword", list[1]) }
            cmd == "WALKTIME" -> s.addProperty("pedo", if (list[0] == "0:00-0:00,0:00-0:00,0:00-0:00") 0 else 1)
            // JiAi's contacts ("hex name|number"), W's (number, hex name, SOS flag) triples, TW's "number,hex name,SOS flag" texts.
            cmd == "BP14" -> s.addProperty("phl", pairs(list.filter { '|' in it }.map { it.substringAfter('|') to it.substringBefore('|') }))
            cmd == "102" -> s.addProperty("phl", list.chunked(3).filter { it[0].isNotEmpty() }.joinToString(",") { it.joinToString(",") })
            cmd == "SET_CONTACTS" -> list.map { it.split(",") }.filter { it.size == 3 && it[0].isNotEmpty() }.partition { it[2] == "1" }.let { (sos, other) ->
                s.addProperty("sos", pairs(sos.map { it[0] to it[1] })); s.addProperty("phl", pairs(other.map { it[0] to it[1] }))
            }
            // W's intervals (location, blood oxygen, blood pressure, temperature, heart rate) come in minutes and are kept in seconds,
            // as its screens read them; a measuring switch turned off (112, 113, 114, 144 with 0) keeps its interval 0, which they read as off.
            cmd in listOf("106", "118", "141", "142", "143") || cmd in listOf("112", "113", "114", "144") && list.firstOrNull() == "0" -> s.addProperty(
                mapOf("106" to "location", "118" to "oxstart", "141" to "bldstart", "142" to "wdstart", "143" to "hrtstart",
                    "112" to "hrtstart", "113" to "bldstart", "114" to "oxstart", "144" to "wdstart")[cmd], list[0].toInt() * 60)
            // W's scene mode, kept as its screen numbers it (1 and 3 swapped), its low battery threshold, step counter, GPS, fall
            // alert and sleep switches, and its sleep hours (HHmm).
            cmd == "105" -> s.addProperty("profile", list[0].toInt().let { if (it == 1 || it == 3) 4 - it else it })
            cmd in listOf("108", "110", "111", "116") -> s.addProperty(mapOf("108" to "lowbatThreshold", "110" to "pedo", "111" to "gpsswitch", "116" to "fallDown")[cmd], list[0].toInt())
            cmd == "115" -> s.addProperty("sleepSwitch", list[0])
            cmd == "117" -> { s.addProperty("sleepTimeStart", list[0]); s.addProperty("sleepTimeEnd", list[1]) }
            // TW's intervals, sent in minutes (0 for off) and kept in seconds; its scene mode, incoming call mode and switches.
            cmd in listOf("SET_LOCATION_FREQUENCY", "SET_HEALTH_FREQUENCY", "SET_TEMP_FREQUENCY", "SET_STEP_FREQUENCY") -> s.addProperty(mapOf("SET_LOCATION_FREQUENCY" to "location",
                "SET_HEALTH_FREQUENCY" to "hrtstart", "SET_TEMP_FREQUENCY" to "wdstart", "SET_STEP_FREQUENCY" to "stepstart")[cmd], list[0].toInt() * 60)
            cmd in listOf("SET_MODEL", "SET_INCOMING_CALL_MODEL", "SET_SOS_SMS_SWITCH", "SET_WHITE_SWITCH", "SET_FALL_SWITCH") -> s.addProperty(mapOf("SET_MODEL" to "profile",
                "SET_INCOMING_CALL_MODEL" to "incomingCallModel", "SET_SOS_SMS_SWITCH" to "sosSms", "SET_WHITE_SWITCH" to "whiteSwitch", "SET_FALL_SWITCH" to "fallDown")[cmd], list[0].toInt())
            // TW's alarms: the texts as a JSON array (BP's SET_ALARM sends an object, which GET_ALARM reads back).
            cmd == "SET_ALARM" && p["params"]?.isJsonArray == true -> s.addProperty("alarm", p["params"].toString())
            // AT's contact list, N126's family and SOS numbers.
            cmd == "SPH" -> s.addProperty("phl", pairs(objects(data, "contactList").map { str(it, "phone") to hex(str(it, "name")) }))
            cmd == "familyNumber" -> s.addProperty("phl", pairs(objects(data?.getAsJsonObject("data"), "familyNumbers").map { str(it, "phone") to hex(str(it, "name")) }))
            cmd == "SOSNumber" -> s.addProperty("sos", objects(data?.getAsJsonObject("data"), "sosNumbers").joinToString(",") { str(it, "phone") })
            // AT's measuring intervals (SSH: BPS, HR, SPO or HT) and N126's and M3's (their configs' interval), sent in minutes,
            // kept in seconds as the upload screens read them; their location interval (seconds) and N126's sleep schedule ("HHmm").
            cmd == "SSH" -> mapOf("BPS" to "bldstart", "HR" to "hrtstart", "SPO" to "oxstart", "HT" to "wdstart").forEach { (k, f) -> data?.get(k)?.let { s.addProperty(f, it.asInt * 60) } }
            cmd == "deviceMeasuringFrequency" -> mapOf("upBP" to "bldstart", "upHeartRate" to "hrtstart", "upBO" to "oxstart", "upStep" to "pedostart", "upBodyTemperature" to "wdstart").forEach { (k, f) ->
                data?.getAsJsonObject("data")?.getAsJsonObject("configs")?.getAsJsonObject(k)?.let { s.addProperty(f, it["interval"].asInt * 60) }
            }
            cmd == "locationInterval" -> s.addProperty("location", data?.getAsJsonObject("data")?.get("intervalTime")?.asInt)
            cmd == "deviceConfig" -> data?.getAsJsonObject("data")?.getAsJsonObject("configs")?.getAsJsonObject("SleepIntervalOrSwitch")?.let {
                s.addProperty("sleepSwitch", str(it, "switchState")); s.addProperty("sleepTimeStart", str(it, "sleepStartTime").take(4)); s.addProperty("sleepTimeEnd", str(it, "sleepEndTime").take(4))
            }
            // The BP and M3 series' phone book ("number,name" pairs), alarms and sedentary reminders (their objects as JSON text).
            cmd == "contactsVO" -> objects(data?.getAsJsonObject("contactsVO"), "phone_book").partition { it["sos"]?.asBoolean == true }.let { (sos, other) ->
                s.addProperty("sos", pairs(sos.map { str(it, "number") to str(it, "name") })); s.addProperty("phl", pairs(other.map { str(it, "number") to str(it, "name") }))
            }
            cmd == "alarmClockVO" || cmd == "sedentaryVO" -> s.addProperty(if (cmd == "alarmClockVO") "remind2" else "sedentary", data!![cmd].toString())
            // IW36's 0x31: the report, heart rate, SpO2, temperature, blood pressure, HRV and PPG intervals (two bytes each, minutes, kept in seconds);
            // 0x38: the fall alert's switch and sensitivity.
            cmd.startsWith("0x31,") || cmd.startsWith("0x38,") -> list.map { it.removePrefix("0x").toInt(16) }.let { b ->
                if (b[0] == 0x38) { s.addProperty("fallDown", b[1]); s.addProperty("fallSensitive", b[2]) }
                else listOf("reportInterval", "hrtstart", "oxstart", "wdstart", "bldstart", "hrvstart", "ppgstart").forEachIndexed { i, f -> s.addProperty(f, (b[1 + 2 * i] * 256 + b[2 + 2 * i]) * 60) }
            }
            // IW36's bytes: 0x26, a count, then 13 bytes an alarm (hour and minute bytes, on, repeat bits); 0x30, a count,
            // then a contact each (SOS flag, the number's length and ASCII bytes, the name's length and UTF-16 bytes).
            cmd.startsWith("0x26,") || cmd.startsWith("0x30,") -> {
                val b = list.map { it.removePrefix("0x").toInt(16) }
                if (b[0] == 0x26) s.addProperty("remind3", AppServer.arrayOf(b.drop(2).chunked(13).filter { it.size == 13 }.map { a ->
                    JsonObject().apply { addProperty("time", a[0] * 256 + a[1]); addProperty("enable", a[2]); addProperty("repeatValue", Integer.toBinaryString(a[3]).padStart(8, '0')) }
                }).toString())
                else {
                    val contacts = ArrayList<Triple<Int, String, String>>()
                    var i = 2
                    while (i + 1 < b.size) {
                        val n = b[i + 1]
                        val m = b[i + 2 + n]
                        contacts.add(Triple(b[i], b.subList(i + 2, i + 2 + n).map { it.toChar() }.joinToString(""), b.subList(i + 3 + n, i + 3 + n + m).joinToString("") { "%02X".format(it) }))
                        i += 3 + n + m
                    }
                    s.addProperty("sos", contacts.filter { it.first == 1 }.joinToString(",") { it.second })
                    s.addProperty("phl", pairs(contacts.filter { it.first != 1 }.map { it.second to it.third }))
                }
            }
            else -> return null
        }
        return s
    }

    private fun lastCommand(db: Store, imei: String, cmd: String) =
        db.find("commands") { key(it, "imei") == imei && (key(it, "cmd") ?: key(it, "command")) == cmd }.lastOrNull()

    /** The models a device id can be: its own when known, else every model bound by IMEI, or every Bluetooth model for a MAC. */
    private fun modelsFor(db: Store, uuid: String): List<JsonObject> {
        val m = matchOf(db, uuid, null)
        val own = model(m?.let { key(it, "deviceModelDuid") })
        val models = if (own != null) listOf(own) else if (validImei(uuid)) catalog.filter { it["protocolMode"].asInt != 1 && it["type"].asString != "0" }
            else if (Regex("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}").matches(uuid)) catalog.filter { it["protocolMode"].asInt == 1 && it["type"].asString != "0" } else emptyList()
        return models.map { x ->
            Store.copy(x).also {
                it.addProperty("deviceModelDuid", x["duid"].asString)
                it.addProperty("uuid", uuid)
                it.addProperty("online", 0)
                it.addProperty("state", if (m != null) 1 else 0)
                it.addProperty("voiceRemain", 0)
                it.addProperty("wearState", if (m != null) 1 else 0)
                m?.let { mm -> it.add("uid", mm["uid"]) }
            }
        }
    }

    private fun page(c: Call, list: List<JsonElement>): JsonArray {
        val size = c.i("pageSize") ?: list.size.coerceAtLeast(1)
        val number = (c.i("pageNumber") ?: c.i("pageNum") ?: 1).coerceAtLeast(1)
        return AppServer.arrayOf(list.drop((number - 1) * size).take(size))
    }

    fun register(s: AppServer) {
        s.route("/client/device/list") { c -> page(c, catalog.filter { it["releaseStatus"].asInt == 0 }) }
        s.route("/client/device/by/alias") { c ->
            val alias = c.need("deviceAlias")
            catalog.firstOrNull { it["deviceAlias"].asString.equals(alias, true) } ?: throw Refused(400, "unknown device model $alias")
        }
        s.route("/client/device/{id}") { c -> model(c.id) ?: throw Refused(400, "unknown device model ${c.id}") }
        s.route("/device/getDeviceListByUuid") { c -> AppServer.arrayOf(modelsFor(c.db, c.need("uuid"))) }
        s.route("/device/getInfoByUuid") { c ->
            val uuid = c.need("uuid")
            modelsFor(c.db, uuid).firstOrNull() ?: throw Refused(400, "$uuid is not a valid device id")
        }
        s.route("/device/getByUuid") { c ->
            val uuid = c.need("uuid")
            val m = matchOf(c.db, uuid, null) ?: return@route null
            if (!Accounts.mayAct(c.db, c.myUid, m["uid"].asString)) throw Refused(403, "this device is bound to another user")
            deviceInfo(c.db, m)
        }
        s.route("/user/device/match") { c -> match(c.db, c.member(), c.p); null }
        s.route("/user/device/removeMatch", handler = ::unmatch)
        s.route("/user/device/delMatch", handler = ::unmatch)
        s.route("/user/device/getUserMatch") { c ->
            page(c, matchesOf(c.db, c.member()).sortedByDescending { it["bindTime"]?.asLong ?: 0 }.map { Store.copy(it) })
        }
        s.route("/device/send/command") { c ->
            val imei = c.s("imei") ?: (c.p["params"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("imei")?.asString)
                ?: throw Refused(400, "imei is required")
            val m = matchOf(c.db, imei, null) ?: throw Refused(400, "device $imei is not bound")
            if (!Accounts.mayAct(c.db, c.myUid, m["uid"].asString)) throw Refused(403, "this device is bound to another user")
            // The N126 series names its command in dataJson.type, the BP and M3 series by dataJson's setting (sedentaryVO, ...).
            val data = c.p["dataJson"]?.takeIf { it.isJsonObject }?.asJsonObject
            val cmd = c.s("cmd") ?: c.s("command") ?: unnamed(c.p) ?: data?.keySet()?.firstOrNull { it != "device_id" } ?: c.need("command")
            val rec = Store.copy(c.p)
            rec.addProperty("cmd", cmd)
            rec.addProperty("imei", imei)
            rec.addProperty("sender", c.myUid)
            rec.addProperty("time", now())
            c.db.insert("commands", rec)
            m.addProperty("updateTime", now())
            settingsOf(cmd, c.p)?.let { set ->
                val kept = c.db.map("deviceSettings").let { d -> d[imei]?.asJsonObject ?: JsonObject().also { d.add(imei, it) } }
                set.entrySet().forEach { kept.add(it.key, it.value) }
            }
            AppServer.log("command $cmd for $imei: ${c.p["params"]}")
            // A query reads back the setting last sent (GET_ALARM: what SET_ALARM set).
            if (cmd.startsWith("GET_")) {
                val set = lastCommand(c.db, imei, "SET_" + cmd.removePrefix("GET_"))?.get("params")
                if (set != null && set.isJsonObject) set.asJsonObject.entrySet().firstOrNull { it.key != "imei" }?.value?.asString ?: ""
                else set?.let { joined(JsonObject().apply { add("params", it) }) } ?: ""
            } else true
        }
        s.route("/device/qeury/number") { c ->
            val imei = c.need("imei")
            c.db.map("sim")[imei]?.asJsonObject?.get("number")?.asString ?: throw Refused(400, "no number is known for $imei")
        }
        s.route("/device/query/address/book") { c ->
            val imei = c.need("imei")
            AppServer.arrayOf(c.db.find("addressBook") { it["imei"].asString == imei }.map { Store.copy(it) })
        }
        s.route("/device/add/address/book/{id}") { c ->
            val phone = c.need("phone")
            if (c.db.first("addressBook") { it["imei"].asString == c.id && it["whitenumber"].asString == phone && it["delete_state"].asInt == 0 } != null)
                throw Refused(400, "$phone is already in the address book")
            val e = JsonObject()
            e.addProperty("imei", c.id)
            e.addProperty("whitenumber", phone)
            e.addProperty("remark", c.s("remark"))
            e.addProperty("state", 1)
            e.addProperty("delete_state", 0)
            e.addProperty("delete_request", 0)
            e.addProperty("createTime", now())
            c.db.insert("addressBook", e)
            null
        }
        s.route("/device/del/address/book/{id}") { c ->
            val phones = c.p["phones"]?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: listOf(c.need("phone"))
            val month = LocalDateTime.now().toString().take(7)
            // Kept with the month of deletion: a number may be deleted once a month.
            c.db.find("addressBook") { it["imei"].asString == c.id && it["whitenumber"].asString in phones && it["delete_state"].asInt == 0 }.forEach {
                it.addProperty("delete_state", 1)
                it.addProperty("delete_month", month)
            }
            null
        }
        s.route("/recharge/order/sim/state/{id}") { c ->
            JsonObject().apply {
                addProperty("status", 1)
                addProperty("data", if (c.db.map("sim")[c.id]?.asJsonObject?.get("active")?.asBoolean == true) "已激活" else "未激活")
            }
        }
        s.route("/recharge/order/active/order/{id}") { c ->
            val sim = c.db.map("sim")[c.id]?.asJsonObject ?: JsonObject().also { c.db.map("sim").add(c.id, it) }
            sim.addProperty("active", true)
            sim.addProperty("activeTime", now())
            true
        }
        s.route("/user/config/query") { c ->
            // The app reads this config as JSON text and decodes it into its settings classes: what
            // the commands set on the member's devices, and what he set himself.
            val uid = c.member()
            val cfg = JsonObject()
            matchesOf(c.db, uid).mapNotNull { key(it, "imei")?.let { i -> c.db.map("deviceSettings")[i]?.asJsonObject } }.forEach { d -> d.entrySet().forEach { cfg.add(it.key, it.value) } }
            c.db.map("configs")[uid]?.asJsonObject?.entrySet()?.forEach { cfg.add(it.key, it.value) }
            cfg.toString()
        }
        s.route("/user/config/update") { c ->
            val uid = c.member()
            val cfg = c.db.map("configs")[uid]?.asJsonObject ?: JsonObject().also { c.db.map("configs").add(uid, it) }
            for ((k, v) in c.p.entrySet()) cfg.add(k, v)
            cfg.addProperty("uid", uid)
            null
        }
        // The watches' event memos, kept per user as the memo screens read them (MemoData).
        s.route("/memoria/book/user") { c -> val uid = c.member(); AppServer.arrayOf(c.db.find("memos") { it["createUserUid"].asString == uid }) }
        s.route("/memoria/book/") { c ->
            c.db.insert("memos", JsonObject().apply {
                addProperty("createUserUid", c.member()); add("imei", c.p["imei"]); addProperty("content", c.need("content")); addProperty("cron", c.need("cron")); addProperty("state", 1)
            })
            null
        }
        s.route("/memoria/book/{id}") { c -> memo(c, c.id).apply { addProperty("content", c.need("content")); addProperty("cron", c.need("cron")) }; null }
        s.route("/memoria/book/switch/{id}") { c -> memo(c, c.id).addProperty("state", c.i("state") ?: 0); null }
        s.route("/memoria/book/list") { c ->
            val gone = (c.body.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()).map { memo(c, it) }
            c.db.remove("memos") { m -> gone.any { it === m } }
            null
        }
        s.route("/userDetectionDevice/add") { c ->
            val uid = c.member()
            val imei = c.need("imei")
            val old = c.db.first("detectionDevices") { it["imei"].asString == imei }
            if (old != null && old["uid"].asString != uid) throw Refused(400, "this device is bound to another user")
            c.db.remove("detectionDevices") { it["imei"].asString == imei }
            val d = JsonObject()
            d.addProperty("uid", uid)
            d.addProperty("imei", imei)
            c.i("deviceType")?.let { d.addProperty("deviceType", it) }
            d.addProperty("state", 1)
            val t = LocalDateTime.now()
            d.add("updateTime", JsonObject().apply {
                addProperty("year", t.year); addProperty("monthValue", t.monthValue); addProperty("dayOfMonth", t.dayOfMonth)
                addProperty("hour", t.hour); addProperty("minute", t.minute); addProperty("second", t.second)
            })
            c.db.insert("detectionDevices", d)
            null
        }
        s.route("/userDetectionDevice/del") { c ->
            val uid = c.member()
            if (c.db.remove("detectionDevices") { it["uid"].asString == uid && it["imei"].asString == c.need("imei") } == 0) throw Refused(400, "no such device")
            null
        }
        s.route("/userDetectionDevice/getByUid") { c ->
            val uid = c.member()
            val type = c.i("deviceType")
            c.db.find("detectionDevices") { it["uid"].asString == uid && (type == null || !it.has("deviceType") || it["deviceType"].asInt == type) }.lastOrNull()
        }
        s.route("/geography/fence/") { c ->
            val f = Store.copy(c.p)
            f.addProperty("familyUserId", c.member("familyUserId"))
            f.addProperty("createTime", now())
            c.db.insert("fences", f)
            null
        }
        s.route("/geography/fence/list/by/user") { c ->
            val uid = c.member("familyUserId")
            AppServer.arrayOf(c.db.find("fences") { it["familyUserId"].asString == uid })
        }
        s.route("/geography/fence/update/{id}") { c ->
            val f = c.db.first("fences") { it["duid"].asString == c.id } ?: throw Refused(400, "no such fence")
            if (!Accounts.mayAct(c.db, c.myUid, f["familyUserId"].asString)) throw Refused(403, "not your fence")
            for ((k, v) in c.p.entrySet()) if (k !in setOf("duid", "id", "familyUserId")) f.add(k, v)
            null
        }
        s.route("/geography/fence/del") { c ->
            val ids = when {
                c.body.isJsonArray -> c.body.asJsonArray.map { it.asString }
                c.body.isJsonPrimitive -> listOf(c.body.asString)
                else -> listOfNotNull(c.s("duid"))
            }
            c.db.remove("fences") { it["duid"].asString in ids && Accounts.mayAct(c.db, c.myUid, it["familyUserId"].asString) }
            null
        }
        s.route("/geography/fence/upload/location") { c ->
            val uid = c.member("familyUserId")
            val loc = Store.copy(c.p)
            loc.addProperty("time", now())
            c.db.map("locations").add(uid, loc)
            // The fences the location lies in, by distance to each centre.
            AppServer.arrayOf(c.db.find("fences") { it["familyUserId"].asString == uid && inside(it, c.d("lat"), c.d("lon")) }.map { it["duid"] })
        }
        // The place asked about is kept (weatherQueries); the forecast is worked out for it.
        s.route("/user/device/gdWeather") { c ->
            c.db.insert("weatherQueries", Store.copy(c.p))
            weather(c.d("lat") ?: throw Refused(400, "lat is required"), c.d("lon") ?: throw Refused(400, "lon is required"))
        }
    }

    private fun memo(c: Call, duid: String): JsonObject {
        val m = c.db.first("memos") { it["duid"].asString == duid } ?: throw Refused(400, "no such memo")
        if (!Accounts.mayAct(c.db, c.myUid, m["createUserUid"].asString)) throw Refused(403, "not your memo")
        return m
    }

    /**
     * The forecast at a coordinate, worked out from it (there is no weather service here): a day's
     * mean temperature falls with the latitude and swings with the season (warmest in mid-July in
     * the north, mid-January in the south), nights are cooler by a range that grows with the
     * latitude, and each day's sky follows from the place and the date, snow at or below freezing.
     */
    private fun weather(lat: Double, lon: Double): JsonObject {
        val today = java.time.LocalDate.now()
        val skies = listOf("晴", "多云", "阴", "小雨")
        val casts = (0L until 4L).map { n ->
            val day = today.plusDays(n)
            val season = Math.cos(2 * Math.PI * (day.dayOfYear - if (lat >= 0) 196 else 15) / 365.0)
            val mean = 27 - 0.4 * Math.abs(lat) + 0.3 * Math.abs(lat) * season
            val range = 6 + Math.abs(lat) / 10
            val high = Math.round(mean + range / 2).toInt()
            val low = Math.round(mean - range / 2).toInt()
            fun sky(half: Int, t: Int) = if (t <= 0) "小雪" else skies[Math.floorMod(Math.round(lat * 100).toInt() * 31 + Math.round(lon * 100).toInt() * 17 + day.toEpochDay().toInt() * 2 + half, skies.size)]
            JsonObject().apply {
                addProperty("date", day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli())
                addProperty("week", day.dayOfWeek.value.toString())
                addProperty("dayweather", sky(0, high)); addProperty("nightweather", sky(1, low))
                addProperty("daytemp", high.toString()); addProperty("nighttemp", low.toString())
                addProperty("daywind", "北"); addProperty("nightwind", "北")
                addProperty("daypower", "1-3"); addProperty("nightpower", "1-3")
            }
        }
        val place = String.format(java.util.Locale.ROOT, "%.2f,%.2f", lat, lon)
        val forecast = JsonObject().apply {
            addProperty("city", place); addProperty("adcode", place); addProperty("province", "")
            addProperty("reporttime", System.currentTimeMillis()); add("casts", AppServer.arrayOf(casts))
        }
        return JsonObject().apply {
            addProperty("status", "1"); addProperty("count", "1"); addProperty("info", "OK"); addProperty("infocode", "10000")
            addProperty("nowTem", casts[0]["daytemp"].asString); addProperty("nowWea", casts[0]["dayweather"].asString)
            addProperty("lives", ""); add("forecasts", AppServer.arrayOf(listOf(forecast)))
        }
    }

    private fun inside(f: JsonObject, lat: Double?, lon: Double?): Boolean {
        val flat = f["lat"]?.asDouble ?: return false
        val flon = f["lon"]?.asDouble ?: return false
        if (lat == null || lon == null) return false
        val r = 6371000.0
        val dLat = Math.toRadians(lat - flat)
        val dLon = Math.toRadians(lon - flon)
        val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(flat)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2).let { it * it }
        return 2 * r * Math.asin(Math.sqrt(a)) <= (f["regionRange"]?.asDouble ?: 0.0)
    }
}
