/*
 * Watches raw data for a send acknowledgement and reports it to the listener passed with that
 * data. A frame counts as success when it is longer than 10 bytes, byte 1 is 0xFE, and bytes 3 and
 * 4 are equal and positive as signed bytes; the pending timeoutTask is then removed from
 * sendHandler.
 */
package app.device5

import android.os.Handler
import android.os.Looper
import app.core.BaseOperate
import com.evmero.protocol.listener.base.IListener
import com.evmero.protocol.listener.data.IG15MessageListener

class G15MessageHandler : BaseOperate() {
    lateinit var mG15MessageListener: IG15MessageListener
    var sendHandler = Handler(Looper.getMainLooper())
    var timeoutTask = TimeoutTask()
    override fun onRawDataListener(command: ByteArray?, listener: IListener?) {
        super.onRawDataListener(command, listener)
        if (listener != null) {
            mG15MessageListener = listener as IG15MessageListener
            if (command != null && command.size > 10 && command[1] == 0xFE.toByte()) {
                if (command[3] > 0 && command[3] == command[4]) {
                    sendHandler.removeCallbacks(timeoutTask)
                    mG15MessageListener.onG15MessageSendSuccess()
                }
            }
        }
    }

    /**
     * Reads mG15MessageListener, so it may run only after onRawDataListener has stored one.
     */
    inner class TimeoutTask : Runnable {
        override fun run() {
            mG15MessageListener.onG15MessageSendFailed()
        }
    }
}
