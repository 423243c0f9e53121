/*
 * Process-wide holder for one UnitChangeEvent, reached through getInstance; its value is whatever
 * was last passed to setDeviceOut, or null before any call.
 */
package device2;

import com.qn.device.out.UnitChangeEvent;

public class DeviceOutManager {

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class InstanceHolder{
        public static DeviceOutManager instance = new DeviceOutManager();

        public static DeviceOutManager getInstance(){
            return instance;
        }

    }

    public static DeviceOutManager getInstance(){
        return InstanceHolder.getInstance();
    }

    public DeviceOutManager(){

    }

    public UnitChangeEvent deviceOut;

    public UnitChangeEvent getDeviceOut() {
        return deviceOut;
    }

    public void setDeviceOut(UnitChangeEvent deviceOut) {
        this.deviceOut = deviceOut;
    }
}
