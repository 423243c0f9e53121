/*
 * Turns a debug-status packet into a debug-mode flag and a DebugCmd and hands both to an
 * IF2DebugListener.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IF2DebugListener;
import com.evmero.protocol.model.enums.DebugCmd;

import app.core.BaseOperate;

public class F2DebugHandler extends BaseOperate {
    /**
     * 调试
     */
    public IF2DebugListener listener;

    @Override
    public void onRawDataListener(byte[] value, IListener notify) {
        listener = (IF2DebugListener) notify;
        handler(value);
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        // Packets shorter than 20 bytes are ignored.
        if (value.length < 20) return;
        boolean debugModel = false;
        // Byte 1 equal to 1 turns debug mode on; any other value turns it off.
        int debugNumberCode = value[1];
        if (debugNumberCode == 0x01) {
            debugModel = true;
        } else {
            debugModel = false;
        }
        int cmdCode = value[2];
        DebugCmd debugCmd = null;
        // Byte 2 is matched against each DebugCmd's cmd field; when none matches, debugCmd stays
        // null and the listener receives null.
        for (DebugCmd cmd : DebugCmd.values()) {
            if (cmd.cmd == cmdCode) {
                debugCmd = cmd;
                break;
            }
        }


        if (listener != null) {
            listener.onIF2DebugStatusChanged(debugModel, debugCmd);
        }
    }
}
