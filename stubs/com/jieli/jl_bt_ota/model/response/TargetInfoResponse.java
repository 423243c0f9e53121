// Stand-in for JieLi OTA's TargetInfoResponse (what the device tells of itself); no OTA SDK here.
package com.jieli.jl_bt_ota.model.response;

public class TargetInfoResponse {
    private boolean supportDoubleBackup;

    public boolean isSupportDoubleBackup() {
        return supportDoubleBackup;
    }

    public void setSupportDoubleBackup(boolean supportDoubleBackup) {
        this.supportDoubleBackup = supportDoubleBackup;
    }
}
