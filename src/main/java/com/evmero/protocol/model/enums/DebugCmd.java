package com.evmero.protocol.model.enums;

/**
 * F2 调试指令; cmd is the code the device reports in byte 2. No command is known to this app,
 * so a report always carries a null command.
 */
public enum DebugCmd {
    ;

    public final int cmd;

    DebugCmd(int cmd) {
        this.cmd = cmd;
    }
}
