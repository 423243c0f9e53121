/*
 * Wraps one find-device status enum, which is null until setStatus is called, and prints it
 * through toString.
 */
package app.model;

import com.evmero.protocol.model.enums.EFindDeviceStatus;

public class FindDeviceData {
    public EFindDeviceStatus status;

    public void setStatus(EFindDeviceStatus status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FindDeviceData{" +
                "status=" + status +
                '}';
    }
}
