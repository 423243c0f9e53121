/*
 * Decodes health reminder responses and forwards them to the IHealthRemindListener passed with
 * each frame. Byte 1 picks the operation (0 unsupported, 1 set, 2 read, 3 report) and byte 2 the
 * result (0 failure, 1 success); any other result byte produces no callback. A successful frame is
 * decoded from bytes 3 to 9 into a HealthRemind.
 */
package app.device5

import app.core.BaseOperate
import app.log2.LoggerKt.logDebug
import app.log2.LoggerKt.logWarning
import app.model.HealthRemind
import app.model.TimeData
import com.evmero.protocol.listener.IHealthRemindListener
import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.model.enums.HealthRemindType

class HealthRemindHandler : BaseOperate() {
    var listener: IHealthRemindListener? = null
    /**
     * The listener is cast and stored before command is checked, so a null listener or one of
     * another type makes the cast throw, even when command is null.
     */
    override fun onRawDataListener(command: ByteArray?, listener: IListener?) {
        super.onRawDataListener(command, listener)
        val remindListener = listener as IHealthRemindListener
        this.listener = remindListener
        if (command != null) {
            // No length is checked here, so a success frame must hold at least 10 bytes or
            // indexing throws.
            when (command[1]) {
                0.toByte() -> {//设备不支持
                    remindListener.functionNotSupport()
                }
                1.toByte() -> {//设置
                    if (command[2].toInt() == 0) {//失败
                        // A failed setting still reports which reminder type failed, taken from
                        // byte 3.
                        val type = HealthRemindType.fromFlag(command[3])
                        logWarning("-"+"健康提醒"+"-", "设置健康提醒失败:$type")
                        this.listener?.onHealthRemindSettingFailed(type)
                        return
                    }
                    if (command[2].toInt() == 1) {//成功
                        val type = HealthRemindType.fromFlag(command[3])
                        // Example: if bytes 4 to 9 are 8, 0, 22, 0, 60, 1, the start is
                        // TimeData(8, 0), the end TimeData(22, 0), the gap 60 and open true; bytes
                        // above 127 turn negative through toInt.
                        val start = TimeData(command[4].toInt(), command[5].toInt())
                        val end = TimeData(command[6].toInt(), command[7].toInt())
                        val gap = command[8].toInt()
                        val open = command[9].toInt() == 1
                        val healthRemind = HealthRemind(type, start, end, gap, open)
                        logDebug("-"+"健康提醒"+"-", "设置健康提醒成功：$healthRemind")
                        remindListener.onHealthRemindSettingSuccess(healthRemind)
                    }
                }
                2.toByte() -> {//读取
                    if (command[2].toInt() == 0) {//失败
                        logWarning("-"+"健康提醒"+"-", "读取健康提醒失败")
                        this.listener?.onHealthRemindReadFailed()
                        return
                    }
                    if (command[2].toInt() == 1) {//成功
                        // Read results use the same byte layout as setting results.
                        val type = HealthRemindType.fromFlag(command[3])
                        val start = TimeData(command[4].toInt(), command[5].toInt())
                        val end = TimeData(command[6].toInt(), command[7].toInt())
                        val gap = command[8].toInt()
                        val open = command[9].toInt() == 1
                        val healthRemind = HealthRemind(type, start, end, gap, open)
                        logDebug("-"+"健康提醒"+"-", "收到健康提醒读取：$healthRemind")
                        remindListener.onHealthRemindRead(healthRemind)
                    }
                }
                3.toByte() -> {//上报
                    if (command[2].toInt() == 0) {//失败
                        logWarning("-"+"健康提醒"+"-", "上报健康提醒失败")
                        this.listener?.onHealthRemindReportFailed()
                        return
                    }
                    if (command[2].toInt() == 1) {//成功
                        // Reports are decoded the same way; only the callback and log text differ.
                        val type = HealthRemindType.fromFlag(command[3])
                        val start = TimeData(command[4].toInt(), command[5].toInt())
                        val end = TimeData(command[6].toInt(), command[7].toInt())
                        val gap = command[8].toInt()
                        val open = command[9].toInt() == 1
                        val healthRemind = HealthRemind(type, start, end, gap, open)
                        logDebug("-"+"健康提醒"+"-", "收到健康提醒上报：$healthRemind")
                        remindListener.onHealthRemindReport(healthRemind)
                    }
                }
            }
        }
    }


}
