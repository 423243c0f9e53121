/*
 * Maps each BTInfo.BTStatus ordinal to a small case number so a switch can branch on it. Statuses
 * not listed here keep the array default of 0.
 */
package app.device5;

import com.evmero.protocol.model.datas.BTInfo;

/**
 * 按蓝牙状态的枚举序号查找对应的分支编号
 */
public final class BtStatusOrdinals {
    public static final int[] STATUS_CASES = new int[BTInfo.BTStatus.values().length];

    static {
        STATUS_CASES[BTInfo.BTStatus.CONNECTED.ordinal()] = 1;
        STATUS_CASES[BTInfo.BTStatus.DISCONNECTED.ordinal()] = 2;
        STATUS_CASES[BTInfo.BTStatus.BROADCASTING.ordinal()] = 3;
    }
}
