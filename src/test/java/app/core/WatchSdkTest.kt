/*
 * Drives VPOperateManager and its handlers through BluetoothClient's in-memory peers. connect
 * registers a peer with the watch service, connects and runs the main looper, and deviceSends
 * delivers a notification from the watch the same way. The checks then read either peer.written,
 * the frames sent to the watch, or the objects the listeners received. setUp clears the static
 * singletons so each test starts fresh. Several tests skip the link and feed crafted frames
 * straight to one handler to pin byte positions and byte order.
 */
package app.core

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.device5.BreathCommand
import app.device5.BrilevioBreathBreakParser
import app.device5.CurrentSportHandler
import app.device5.CustomProtocolStateHandler
import app.device5.CustomSettingHandler
import app.device5.DataParser
import app.device5.EcgDataHandler
import app.device5.HrvOriginHandler
import app.device5.MultiAlarmHandler
import app.device5.RrIntervalHandler
import app.device5.Spo2Handler
import app.device5.TemperatureDetectHandler
import app.model.Spo2Data
import app.log2.AlarmDb
import app.log2.AlarmStore
import app.log2.ByteUtils
import app.log2.Checksum
import app.log2.UiUpdateManager
import app.log2.UpdateChunks
import app.model.BatteryData
import app.model.BpData
import app.model.BreathBreakRemindBean
import app.model.BreathData
import app.model.AutoDetectStateData
import app.model.FunctionStatusList
import app.opcode.ActionNames
import app.opcode.BleUuids
import app.prefs.DataManager
import app.prefs.DeviceFeatures
import app.prefs.SpHelper
import app.setting.FunctionStatusSetting
import app.setting.MultiAlarmData
import app.setting.ReadOriginSetting
import app.setting.TextAlarm2Setting
import com.evmero.protocol.listener.base.IBleWriteResponse
import com.evmero.protocol.listener.base.IConnectResponse
import com.evmero.protocol.listener.base.INotifyResponse
import com.evmero.protocol.listener.data.IBPDetectDataListener
import com.evmero.protocol.listener.data.IBatteryDataListener
import com.evmero.protocol.listener.data.IBreathDataListener
import com.evmero.protocol.listener.data.IBrilevioBreathBreakRemainListener
import com.evmero.protocol.listener.data.ICustomProtocolStateListener
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener
import com.evmero.protocol.listener.data.IPwdDataListener
import com.evmero.protocol.listener.data.ISocialMsgDataListener
import com.evmero.protocol.listener.data.IUiUpdateListener
import com.evmero.protocol.model.enums.EBPDetectModel
import com.evmero.protocol.model.enums.ECustomStatus
import com.evmero.protocol.model.enums.EFunctionStatus
import com.evmero.protocol.model.enums.EMultiAlarmOprate
import com.evmero.protocol.model.enums.EUiUpdateError
import com.inuker.bluetooth.library.BluetoothClient
import com.inuker.bluetooth.library.model.BleGattCharacter
import com.inuker.bluetooth.library.model.BleGattService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The G watch's SDK (VPOperateManager and its handlers) over the BLE stand-in. */
@RunWith(RobolectricTestRunner::class)
class WatchSdkTest {
    private val mac = "C0:11:22:33:44:55"
    /**
     * Write callbacks are ignored wherever this is passed.
     */
    private val write = IBleWriteResponse { }

    @Before
    fun setUp() {
        // Resets the static state of the client, manager, data, features and preferences, which
        // would otherwise carry over between tests.
        BluetoothClient.reset()
        VPOperateManager.instance = null
        VPOperateManager.context = null
        DataManager.instance = null
        DeviceFeatures.instance = null
        SpHelper.prefs = null
    }

    /**
     * Advances the main looper by two seconds and runs whatever was posted or delayed within that
     * time, so replies and timers settle before a check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * Builds a frame starting with the given bytes. The tests index it up to byte 19, so it is at
     * least twenty bytes long.
     */
    private fun packet(vararg head: Int) = BleUuids.command(*head)

    private fun connect(): Pair<VPOperateManager, BluetoothClient.Peer> {
        val service = BleGattService(BleUuids.SERVICE_UUID, listOf(BleGattCharacter(BleUuids.CHAR_UUID)))
        val peer = BluetoothClient.Peer(mac, "G", -50, ByteArray(0), listOf(service))
        // Registers the peer before the connect so the client finds it by its MAC.
        BluetoothClient.PEERS.add(peer)
        val vp = VPOperateManager.getInstance(RuntimeEnvironment.getApplication())
        // The connect and notify callbacks do nothing; idle then runs the looper so the connection
        // steps posted to it get done.
        vp.connectDevice(mac, "G", IConnectResponse { _, _, _ -> }, INotifyResponse { })
        idle()
        return vp to peer
    }

    private fun deviceSends(bytes: ByteArray) {
        // The bytes arrive on the service's characteristic as if the watch had sent them, and idle
        // runs the handlers.
        BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, bytes)
        idle()
    }

    @Test
    fun sessionReportsFunctionsThenMeasuresBloodPressureAndReadsBattery() {
        val (vp, peer) = connect()
        var functions: FunctionStatusList? = null
        // The function listener stores the report so the checks after the device's reply can read
        // it.
        vp.confirmPasswordSimple(write, IPwdDataListener { }, IDeviceFuctionDataListener { functions = it },
            object : ISocialMsgDataListener {
                override fun onSocialMsgSupportDataChange(d: app.model.SocialMsgFunctions) {}
                override fun onSocialMsgSupportDataChange2(d: app.model.SocialMsgFunctions) {}
            }, "0000", true)
        idle()
        // The first byte 0xA1 is the opcode that getOperationName maps to the password operations.
        assertEquals(0xA1.toByte(), peer.written.last()[0])

        // Function report, group 1: blood pressure (byte 1) supported, blood oxygen (byte 8) with data.
        val support = packet(0xA7, 1, 0, 0, 0, 0, 0, 0, 2)
        support[19] = 1
        deviceSends(support)
        // functions is set only from the device's A7 reply, so it is read only after deviceSends.
        assertEquals(EFunctionStatus.SUPPORT, functions!!.bloodPressure)
        assertEquals(EFunctionStatus.SUPPORT, functions!!.bloodOxygenTrend)
        // The report is also kept in the DeviceFeatures singleton, which can be queried later
        // without a listener.
        assertTrue(DeviceFeatures.getInstance(RuntimeEnvironment.getApplication()).hasBp())

        val readings = mutableListOf<BpData>()
        vp.setBpDetectMode(write, IBPDetectDataListener { readings.add(it) }, EBPDetectModel.DETECT_MODEL_PUBLIC)
        idle()
        // Starting a public-mode measurement writes the whole BP_START_PUBLIC frame, not just an
        // opcode.
        assertArrayEquals(BleUuids.BP_START_PUBLIC, peer.written.last())
        // High 121, low 79, progress 100, status 0, device progress flag 1.
        deviceSends(byteArrayOf(0x90.toByte(), 121, 79, 100, 0, 1, 0))
        // One 0x90 frame gives one reading: high pressure from byte 1, low from byte 2 and
        // progress from byte 3.
        assertEquals(1, readings.size)
        assertEquals(121, readings[0].highPressure)
        assertEquals(79, readings[0].lowPressure)
        assertEquals(100, readings[0].progress)

        var battery: BatteryData? = null
        vp.readBattery(write, IBatteryDataListener { battery = it })
        idle()
        assertEquals(0xA0.toByte(), peer.written.last()[0])
        // The level 3 is byte 4 of this reply; bytes 1 to 3 are 0x10, 0x0E and 0x01.
        deviceSends(packet(0xA0, 0x10, 0x0E, 0x01, 3))
        assertEquals(3, battery!!.batteryLevel)
    }

    @Test
    fun disconnectReachesTheWatchBeforeTheLinkDrops() {
        val (vp, peer) = connect()
        var code: Int? = null
        // The callback receives the write result code of the disconnect frame.
        vp.disconnectDevice(IBleWriteResponse { code = it })
        idle()
        assertEquals(0xAF.toByte(), peer.written.last()[0])
        // The write succeeded, so the 0xAF frame went out while the link was still up.
        assertEquals(BluetoothClient.CODE_SUCCESS, code)
    }

    @Test
    fun operationNamesComeFromTheOpcodeAndThePasswordSubCode() {
        // The name comes from the first byte. For 0xA1, byte 3 chooses between confirm (6) and
        // modify (3).
        assertEquals("read_battery_oprate", ActionNames.getOperationName(BleUuids.CHAR_UUID, byteArrayOf(0xA0.toByte())))
        assertEquals("pwd_comfirm_oprate", ActionNames.getOperationName(BleUuids.CHAR_UUID, byteArrayOf(0xA1.toByte(), 0, 0, 6)))
        assertEquals("pwd_modify_oprate", ActionNames.getOperationName(BleUuids.CHAR_UUID, byteArrayOf(0xA1.toByte(), 0, 0, 3)))
        // A password frame too short to hold byte 3 gets the empty name, while an unknown opcode
        // such as 0x55 gets the fallback text.
        assertEquals("", ActionNames.getOperationName(BleUuids.CHAR_UUID, byteArrayOf(0xA1.toByte(), 0)))
        assertEquals("unKnow action", ActionNames.getOperationName(BleUuids.CHAR_UUID, byteArrayOf(0x55)))
    }

    @Test
    fun temperatureIsTenthsLowByteFirst() {
        // Bytes 5-6: 0x016F = 367 -> 36.7; bytes 7-8: 0x00FA = 250 -> 25.0.
        val t = TemperatureDetectHandler().parseTemperature(packet(0x87, 0, 1, 3, 9, 0x6F, 0x01, 0xFA, 0x00))
        assertEquals(36.7f, t.temperature, 0.001f)
        assertEquals(25.0f, t.baseTemperature, 0.001f)
        // Bytes 3 and 4 give the current and total point, 3 of 9.
        assertEquals(3, t.currentPoint)
        assertEquals(9, t.totalPoint)
    }

    @Test
    fun ecgResultTakesQtLowByteFirstAndTheAverages() {
        // In this frame byte 13 is 72, byte 15 is 45, and bytes 16 and 17 are 0x90 and 0x01.
        val frame = packet(0x93, 1, 0, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 72, 16, 45, 0x90, 0x01, 0, 100)
        val result = EcgDataHandler().parseResult(frame)
        // QT is read low byte first: 0x01 * 256 + 0x90 = 400.
        assertEquals(400, result.aveQT)
        assertEquals(72, result.aveHeart)
        assertEquals(45, result.aveHrv)
    }

    @Test
    fun alarmListCommandCarriesTheCrcOfTheEncodedAlarms() {
        val alarm = MultiAlarmData(7, 30, "1111100", 0, "", true)
        alarm.alarmId = 1
        val handler = MultiAlarmHandler()
        val command = handler.buildListCommand(listOf(alarm))
        assertEquals(0xB9.toByte(), command[0])
        val crc = Checksum.calculate(handler.encodeAlarm(alarm))
        // With a single alarm, the CRC of that alarm's encoding sits in bytes 18 and 19, low byte
        // first.
        assertEquals((crc and 0xFF).toByte(), command[18])
        assertEquals((crc shr 8).toByte(), command[19])
        // CRC-16/CCITT of "123456789" (initial 0xFFFF) is 0x29B1.
        assertEquals(0x29B1, Checksum.calculate("123456789".toByteArray()))
    }

    @Test
    fun originRecordSectionsDecodeIntoTimeHeartAndOxygen() {
        val rates = IntArray(50) { 60 + it % 10 }
        // The record has three sections, each a tag followed by a byte equal to the count of bytes
        // after it. They are 0xB1 with 4, 0xB7 with 51 (0x80 and fifty rates) and 0xB9 with 30.
        val record = byteArrayOf(0xB1.toByte(), 4, 5, 20, 8, 30) +
                byteArrayOf(0xB7.toByte(), 51, 0x80.toByte()) + rates.map { it.toByte() }.toByteArray() +
                byteArrayOf(0xB9.toByte(), 30) + ByteArray(30) { (90 + it / 5).toByte() }
        val decoded = DataParser().decodeRecord(record)
        // Hour and minute are the last two bytes of the time section, 8 and 30.
        assertEquals(8, decoded.time.hour)
        assertEquals(30, decoded.time.minute)
        // Ten rates a minute; the variation of 60..69 is |step| 1 over nine steps, times ten.
        assertEquals(10, decoded.heartRateData.heartRates[0])
        // The thirty oxygen bytes run from 90 to 95 in groups of five; oxygens take the first
        // group and corrects take the last.
        assertArrayEquals(intArrayOf(90, 90, 90, 90, 90), decoded.sampleGroups.oxygens)
        assertArrayEquals(intArrayOf(95, 95, 95, 95, 95), decoded.sampleGroups.corrects)
        // The record has no blood pressure section, so that field stays null, while the time
        // section fills timeData.
        assertNull(decoded.bloodPressures)
        assertFalse(decoded.timeData == null)
    }

    @Test
    fun shortRrRecordKeepsItsHeaderAndContinuationValues() {
        val handler = RrIntervalHandler()
        // Block 1 of 1, frames 0 and 1, today; a record of 6 values: 4 in the header, 2 after.
        handler.handler(packet(0xD4, 1, 0, 1, 0, 0, 1, 0, 24, 5, 6, 7, 8, 9, 6, 0, 10, 11, 12, 13))
        handler.handler(packet(0xD4, 1, 0, 1, 0, 1, 1, 14, 15))
        assertArrayEquals(intArrayOf(10, 11, 12, 13, 14, 15), handler.findRecord(0, 1)!!.data)
    }

    @Test
    fun shortSpo2PacketsParseWithoutTheCheckingBytes() {
        val handler = Spo2Handler()
        // Four bytes are enough for the value in byte 3, and the checking flag stays false.
        val four: Spo2Data = handler.parseSpo2Data(byteArrayOf(0x80.toByte(), 1, 4, 97))
        assertEquals(97, four.value)
        assertFalse(four.isChecking)
        // Five bytes are read the same way, still without the flag.
        assertEquals(96, handler.parseSpo2Data(byteArrayOf(0x80.toByte(), 1, 4, 96, 0)).value)
        // Six bytes add the checking flag at byte 4 and its progress at byte 5.
        val full = handler.parseSpo2Data(byteArrayOf(0x80.toByte(), 1, 4, 98, 1, 40))
        assertTrue(full.isChecking)
        assertEquals(40, full.checkingProgress)
    }

    @Test
    fun autoDetectReplyTakesTheResultAndTheStateFromTheirOwnBytes() {
        // Auto-detect reply: byte 2 is the result (0x02 read), byte 3 the state (0x01 on).
        var state: AutoDetectStateData? = null
        CustomProtocolStateHandler().onRawDataListener(packet(0xB8, 0x02, 0x02, 0x01),
            ICustomProtocolStateListener { state = it })
        assertEquals(ECustomStatus.READ_SUCCESS, state!!.customStatus)
        assertEquals(EFunctionStatus.SUPPORT_OPEN, state!!.brilevio24Hour)
    }

    @Test
    fun breathBreakReplyKeepsTheDefaultRemindTimeFromByteSeven() {
        // Read reply: 22:00 to 07:00, default remind time 30 (byte 7), remind time 20, oxygen 90, byte 10 = 5.
        var bean: BreathBreakRemindBean? = null
        BrilevioBreathBreakParser().onRawDataListener(packet(0x86, 0x01, 0x02, 22, 0, 7, 0, 30, 20, 90, 5, 1),
            IBrilevioBreathBreakRemainListener { bean = it })
        assertEquals(30, bean!!.remindTimeDefault)
        // Byte 8 fills remindTime, separately from the default in byte 7.
        assertEquals(20, bean!!.remindTime)
    }

    @Test
    fun settingsFrameKeepsUnitsAndClockInTheirOwnBytes() {
        // 12-hour clock, metric units: byte 2 metric on (0x01), byte 3 12-hour (0x02).
        val frame = CustomSettingHandler().buildSettingsFrame(FunctionStatusSetting(true, false, true, true, true))
        assertEquals(0x01.toByte(), frame[2])
        assertEquals(0x02.toByte(), frame[3])
    }

    @Test
    fun settingsFrameKeepsHeartAndBloodPressureInTheirOwnBytes() {
        // Heart detection off, blood pressure on, HRV off: byte 4 heart off (0x02), byte 5 blood pressure on (0x01).
        val frame = CustomSettingHandler().buildSettingsFrame(FunctionStatusSetting(false, true, true, true, false))
        assertEquals(0x02.toByte(), frame[4])
        assertEquals(0x01.toByte(), frame[5])
    }

    @Test
    fun fourByteBreathPacketStillReachesTheListener() {
        var breath: BreathData? = null
        BreathCommand().onRawDataListener(byteArrayOf(0x82.toByte(), 0x01, 0x00, 0x32), IBreathDataListener { breath = it })
        // The short packet still calls the listener, with a value of 0 rather than the 0x32 in
        // byte 3.
        assertEquals(0, breath!!.value)
    }

    @Test
    fun hrvOriginRequestCarriesTheWantedDay() {
        val request = HrvOriginHandler().buildRequest(ReadOriginSetting(2, 1, false, 3))
        // The first argument of ReadOriginSetting, 2, lands in byte 3 of the request.
        assertEquals(2.toByte(), request[3])
    }

    @Test
    fun secondAlarmReadSavesOnlyTheAlarmsItReads() {
        // A fresh AlarmDb, so no alarms from other tests are in the saved list.
        AlarmDb.instance = null
        val app = RuntimeEnvironment.getApplication()
        val handler = MultiAlarmHandler()
        val client = BluetoothClient(app)
        // Read reply frames: byte 2 the frame, byte 3 the count, byte 5 the alarm ID; bytes 18-19 not the list's CRC.
        fun frame(index: Int, count: Int, id: Int) = packet(0xB9, 1, index, count, 2, id, 7, 30, 1, 0x7F).also { it[18] = 1 }
        // Each readAlarmData call begins a new read whose replies parseOprate then collects.
        handler.readAlarmData(client, mac, write, emptyList(), null)
        handler.parseOprate(mac, frame(1, 2, 1), app)
        // Frame 2 of 2 completes the read and returns READ_SUCCESS_SAVE.
        assertEquals(EMultiAlarmOprate.READ_SUCCESS_SAVE, handler.parseOprate(mac, frame(2, 2, 2), app))
        // The watch now has alarm 1 only.
        handler.readAlarmData(client, mac, write, emptyList(), null)
        assertEquals(EMultiAlarmOprate.READ_SUCCESS_SAVE, handler.parseOprate(mac, frame(1, 1, 1), app))
        // The second read replaces the saved alarms rather than adding to them, so alarm 2 from
        // the first read is gone.
        assertEquals(listOf(1), AlarmDb.getInstance(app).getAlarms(mac).map { it.alarmId })
    }

    @Test
    fun triaxialValuesTakeTheirLowByteUnsigned() {
        val handler = CurrentSportHandler()
        handler.context = RuntimeEnvironment.getApplication()
        // X: low byte 0x90 (byte 6), high byte 0x01 (byte 11) -> 0x0190 = 400.
        val sport = handler.parseSportData(packet(0xA8, 0, 0, 0, 0, 0, 0x90, 0, 0, 0, 0, 0x01))
        // Taken as a signed byte, 0x90 would be -112, and the sum would be 256 - 112 = 144 instead
        // of 400.
        assertEquals(400, sport.triaxialX)
    }

    @Test
    fun textAlarmWithoutAddressLeavesTheStoredAlarms() {
        AlarmStore.instance = null
        val store = AlarmStore.getInstance(RuntimeEnvironment.getApplication())
        fun alarm(address: String) = TextAlarm2Setting().apply {
            // The two alarms differ only in their address.
            bluetoothAddress = address; alarmId = 1; repeatStatus = "1111100"; unRepeatDate = ""; content = "Pills"
        }
        store.saveAlarm(alarm(mac))
        store.saveAlarm(alarm(""))
        // The mac still has its one alarm after the save with an empty address.
        assertEquals(1, store.getAlarms(mac).size)
    }

    @Test
    fun anEntryWithoutMaFlagLeavesTheStoredAlarmsOnSaveAndDelete() {
        AlarmStore.instance = null
        val app = RuntimeEnvironment.getApplication()
        val store = AlarmStore.getInstance(app)
        fun alarm(id: Int) = TextAlarm2Setting().apply {
            bluetoothAddress = mac; alarmId = id; repeatStatus = "1111100"; unRepeatDate = ""; content = "Pills"
        }
        store.saveAlarm(alarm(1))
        // dropLast(1) removes the closing bracket of the stored JSON array so an entry holding
        // only alarmId 3 can be appended.
        val stored = store.readStoredJson().dropLast(1) + ",{\"alarmId\":3}]"
        // Puts the edited list back into preferences under textAlarm; readStoredJson then returns
        // it for the comparisons below.
        SpHelper.putString2(app, "textAlarm", stored)
        store.saveAlarm(alarm(2))
        // Saving alarm 2 leaves the stored text exactly as written, including the entry without
        // the other fields.
        assertEquals(stored, store.readStoredJson())
        store.deleteAlarm(mac, 2)
        // Deleting alarm 2 also leaves the stored text unchanged.
        assertEquals(stored, store.readStoredJson())
    }

    private fun uiUpdate(length: Int, failures: MutableList<EUiUpdateError>) = UiUpdateManager().apply {
        context = RuntimeEnvironment.getApplication()
        // The image is length zero bytes cut into chunks of 20, and the listener records only
        // failures.
        chunks = UpdateChunks(ByteArray(length), 20)
        listener = object : IUiUpdateListener {
            override fun onStartClearCache(total: Int) {}
            override fun onClearCacheProgress(current: Int, total: Int, percent: Int) {}
            override fun onFinishClearCache() {}
            override fun onUiUpdateProgress(current: Int, total: Int, percent: Int) {}
            override fun onUiUpdateSuccess() {}
            override fun onUiUpdateFail(error: EUiUpdateError) { failures.add(error) }
        }
    }

    @Test
    fun uiUpdateSendsTheEndCommandAfterAShortLastChunk() {
        val (_, peer) = connect()
        val before = peer.written.size
        // 30 bytes: a 20-byte chunk, a 10-byte chunk, then the end command.
        uiUpdate(30, mutableListOf()).sendChunk(0)
        idle()
        assertEquals(3, peer.written.size - before)
    }

    @Test
    fun uiUpdateReportsAChunkWriteThatFails() {
        connect()
        // With the link dropped, the first chunk write fails.
        BluetoothClient.deviceDisconnects(mac)
        val failures = mutableListOf<EUiUpdateError>()
        uiUpdate(30, failures).sendChunk(0)
        idle()
        // A single failure is reported, not one for each chunk left.
        assertEquals(1, failures.size)
    }

    @Test
    fun overlongManufacturerStructureRejectsTheFrameHeader() {
        // Length 5 (type and four bytes), but only two value bytes follow.
        assertFalse(ByteUtils.isValidHeaderFrame(byteArrayOf(5, 0xFF.toByte(), 0xF9.toByte(), 0xF9.toByte())))
    }
}
