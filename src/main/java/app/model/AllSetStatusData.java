/*
 * Carries one EAllSetStatus value, written through its setter or the public field and printed by
 * toString.
 */
package app.model;

import com.evmero.protocol.model.enums.EAllSetStatus;

public class AllSetStatusData {

    public EAllSetStatus allSetStatus;


    public void setAllSetStatus(EAllSetStatus allSetStatus) {
        this.allSetStatus = allSetStatus;
    }

    @Override
    public String toString() {
        return "GpsLatlonData{" +
                "allSetStatus=" + allSetStatus +
                '}';
    }
}
