/*
 * Decides whether a new Wi-Fi scan resembles a stored reference scan. setReferenceScan keeps MAC
 * and signal pairs in static state. matchesReference converts the new scan the same way, scores it
 * with cosineSimilarity and reports a match only above 0.6. The reference is shared by every
 * caller, so it must be set before matching is meaningful.
 */
package app.location5;

import com.tallano.location.toolkit.wifi.WifiNetwork;

import app.location.report.WifiScan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class WifiMatcher {

    /**
     * Starts empty, so matching before any setReferenceScan scores the scan against no access
     * points.
     */
    public static List<WifiScan> referenceScan = new ArrayList<WifiScan>();

    /**
     * matchScore holds the last computed score. lastScore is only ever set to 0, on the early null
     * returns.
     */
    public static float matchScore;
    public static float lastScore;

    /**
     * Computes the Pearson correlation of absolute signal strengths over the union of MAC
     * addresses in both lists.
     */
    public static float cosineSimilarity(List<WifiScan> optimizedDatas, List<WifiScan> tempReferenceScan) {
        Map<String, Integer> wordsMap = new HashMap<String, Integer>(16);
        Map<String, WifiScan> one = new HashMap<String, WifiScan>(16);
        Map<String, WifiScan> two = new HashMap<String, WifiScan>(16);
        for (WifiScan re : optimizedDatas) {
            // A MAC repeated within one list collapses to one key, and its later entry is the one
            // kept.
            wordsMap.put(re.macAddress, 1);
            one.put(re.macAddress, re);
        }

        for (WifiScan re : tempReferenceScan) {
            wordsMap.put(re.macAddress, 1);
            two.put(re.macAddress, re);
        }

        Iterator it = wordsMap.entrySet().iterator();
        Map.Entry<String, Integer> set;

        int i = 0;
        int x = 0, y = 0, xy = 0;
        int x2 = 0, y2 = 0;
        while (it.hasNext()) {
            set = (Map.Entry<String, Integer>) it.next();
            // An access point missing from one scan contributes 100 on that side.
            int signalA = 100, signalB = 100;
            if (one.get(set.getKey()) != null)
                signalA = Math.abs(one.get(set.getKey()).signalStrength);
            if (two.get(set.getKey()) != null)
                signalB = Math.abs(two.get(set.getKey()).signalStrength);
            i++;
            x += signalA;
            y += signalB;
            xy += signalA * signalB;
            x2 += signalA * signalA;
            y2 += signalB * signalB;

        }
        // num is n*Σxy - Σx*Σy, and each denominator is n*Σ(v²) - (Σv)². Example: A = {40, 60} and
        // B = {50, 70} on two shared MACs give num = 2*6200 - 100*120 = 400. den1 = 2*5200 - 10000
        // = 400 and den2 = 2*7400 - 14400 = 400, so the result is 400/sqrt(160000) = 1.
        int num = i * xy - x * y;
        long den1 = i * x2 - x * x;
        long den2 = i * y2 - y * y;
        float result = 0;
        // No spread on either side returns 0 instead of dividing by zero. This covers an empty
        // union, a single MAC, or identical strengths.
        if (den1 == 0 || den2 == 0) {
            return 0;
        } else {
            double denDouble = den1 * den2;
            // Dividing the int num by the double root gives a value from -1 to 1.
            result = (float) (num / Math.sqrt(denDouble));
            return result;
        }
    }
    public static boolean matchesReference(Vector<WifiNetwork> p_strength) {

        boolean isReachLast = false;

        // A null scan or reference clears lastScore and reports no match, leaving matchScore as it
        // was.
        if (p_strength == null) {
            lastScore = 0;
            return isReachLast;
        }

        if (referenceScan == null) {
            lastScore = 0;
            return isReachLast;
        }

        List<WifiScan> optimizedDatas;
        optimizedDatas = new ArrayList<WifiScan>();
        for (WifiNetwork wifi : p_strength){
            WifiScan mac = new WifiScan();
            mac.signalStrength = wifi.getSignalStrength();
            mac.macAddress = wifi.getMACAddress();
            optimizedDatas.add(mac);
        }
        matchScore = cosineSimilarity(optimizedDatas, referenceScan);

        LogUtils.logLong("CONTROL_SERVICE", "" + matchScore+ "" + 0.6);
        // The comparison is strict, so a score of exactly 0.6 is not a match.
        if (referenceScan != null && matchScore > 0.6) {
            isReachLast = true;
        }
        return isReachLast;
    }

    public static void setReferenceScan(Vector<WifiNetwork> current_wifiScan) {
        // Always replaces the reference with a new list, so a null scan leaves an empty reference
        // rather than null.
        referenceScan = new ArrayList<WifiScan>();
        if (current_wifiScan != null){
            for (WifiNetwork wifi : current_wifiScan){
                WifiScan mac = new WifiScan();
                mac.signalStrength = wifi.getSignalStrength();
                mac.macAddress = wifi.getMACAddress();
                referenceScan.add(mac);
            }
        }
    }
}
