/*
 * Orders Wi-Fi networks by descending signal strength, so a reading of -40 sorts before -70 and
 * equal strengths compare as 0.
 */
package app.location5;

import com.tallano.location.toolkit.wifi.WifiNetwork;

import java.util.Comparator;

public final class SignalComparator implements Comparator<WifiNetwork> {

    @Override
    public int compare(WifiNetwork wifis1, WifiNetwork wifis2) {
        return wifis1.getSignalStrength() > wifis2.getSignalStrength() ? -1 : (wifis1.getSignalStrength() == wifis2.getSignalStrength() ? 0 : 1);
    }

}
