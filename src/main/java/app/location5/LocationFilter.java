package app.location5;

import app.location.report.BluetoothSignal;

public class LocationFilter {

    public static int blendWithPrevious (int rssi, long currentTime,BluetoothSignal previousDevice) {

        if (previousDevice == null || previousDevice.timeStamp == 0 || (currentTime - previousDevice.timeStamp > 3000)) {
            return  rssi;
        }
        // weighs the current reading with 0.14 and the previous one with the rest
        return (int) (rssi * 0.14F + (float) (previousDevice.signalStrength * 0.8599999994039536));


    }


}
