package device2;

import com.qn.device.out.i_2;

public class DeviceOutManager {

    public static class InstanceHolder{
        public static DeviceOutManager instance = new DeviceOutManager();

        public static DeviceOutManager getInstance(){
            return instance;
        }

    }

    /**
     * Returns the instance created when InstanceHolder loads. The public constructor can still
     * create other instances.
     */
    public static DeviceOutManager getInstance(){
        return InstanceHolder.getInstance();
    }

    public DeviceOutManager(){

    }

    /**
     * Stays null until setDeviceOut is called.
     */
    public i_2 deviceOut;

    public i_2 getDeviceOut() {
        return deviceOut;
    }

    public void setDeviceOut(i_2 deviceOut) {
        this.deviceOut = deviceOut;
    }
}
