/*
 * Converts Android telephony cells and Wi-Fi readings into AMap location beans through static
 * methods with no shared state. fromCellInfos walks the cell-info list, fromCellInfo copies each
 * radio type's identity and signal fields, and setCodes or applyOperator fill the MCC and MNC.
 * fromCellLocation covers the older single serving-cell API, and the two Wi-Fi methods copy the
 * current connection or each scan result and stamp it with a wall-clock time.
 */
package app.system;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthNr;
import android.telephony.SignalStrength;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the platform's cells and access points into the location SDK's beans. Cells from the
 * cell-info API are marked newApi; the registered ones are marked main. Codes the platform does
 * not know stay Integer.MAX_VALUE.
 */
public final class CellListBuilder {

    /**
     * Skips cells of types fromCellInfo does not handle, so the result can be shorter than the
     * input; the list itself must not be null.
     */
    public static List<AmapCell> fromCellInfos(List<CellInfo> cellInfos, String operator) {
        List<AmapCell> cells = new ArrayList<>();
        // One time is taken before the loop so every cell of a single call carries the same update
        // time.
        long now = System.currentTimeMillis();
        for (CellInfo info : cellInfos) {
            AmapCell cell = fromCellInfo(info);
            if (cell == null) {
                continue;
            }
            cell.newApi = true;
            cell.main = info.isRegistered();
            cell.lastUpdateUtcMills = now;
            // Only when the identity gave no MCC does the operator string fill the codes; CDMA
            // cells are left out because fromCellInfo never sets codes for them. For example a GSM
            // cell with no MCC and operator "46001" gets MCC 460 and MNC 1.
            if (cell.getMccInt() == Integer.MAX_VALUE && !(cell instanceof AmapCellCdma)) {
                applyOperator(cell, operator);
            }
            cells.add(cell);
        }
        return cells;
    }

    /**
     * Tries each radio type in turn and returns null for any other type, for NR below API 29 and
     * for a null info.
     */
    public static AmapCell fromCellInfo(CellInfo info) {
        if (info instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm) info;
            AmapCellGsm cell = new AmapCellGsm();
            cell.lac = gsm.getCellIdentity().getLac();
            cell.cid = gsm.getCellIdentity().getCid();
            cell.arfcn = gsm.getCellIdentity().getArfcn();
            cell.bsic = gsm.getCellIdentity().getBsic();
            cell.signalStrength = gsm.getCellSignalStrength().getDbm();
            cell.asuLevel = gsm.getCellSignalStrength().getAsuLevel();
            cell.timingAdvance = gsm.getCellSignalStrength().getTimingAdvance();
            // A null or empty MCC or MNC string leaves that code at its default, which
            // fromCellInfos then checks.
            setCodes(cell, gsm.getCellIdentity().getMccString(), gsm.getCellIdentity().getMncString());
            return cell;
        }
        if (info instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte) info;
            AmapCellLte cell = new AmapCellLte();
            cell.tac = lte.getCellIdentity().getTac();
            cell.ci = lte.getCellIdentity().getCi();
            cell.pci = lte.getCellIdentity().getPci();
            cell.earfcn = lte.getCellIdentity().getEarfcn();
            cell.signalStrength = lte.getCellSignalStrength().getDbm();
            cell.asuLevel = lte.getCellSignalStrength().getAsuLevel();
            cell.rsrp = lte.getCellSignalStrength().getRsrp();
            cell.rsrq = lte.getCellSignalStrength().getRsrq();
            cell.rssnr = lte.getCellSignalStrength().getRssnr();
            cell.timingAdvance = lte.getCellSignalStrength().getTimingAdvance();
            setCodes(cell, lte.getCellIdentity().getMccString(), lte.getCellIdentity().getMncString());
            return cell;
        }
        if (info instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma) info;
            AmapCellWcdma cell = new AmapCellWcdma();
            cell.lac = wcdma.getCellIdentity().getLac();
            cell.cid = wcdma.getCellIdentity().getCid();
            cell.psc = wcdma.getCellIdentity().getPsc();
            cell.uarfcn = wcdma.getCellIdentity().getUarfcn();
            cell.signalStrength = wcdma.getCellSignalStrength().getDbm();
            cell.asuLevel = wcdma.getCellSignalStrength().getAsuLevel();
            setCodes(cell, wcdma.getCellIdentity().getMccString(), wcdma.getCellIdentity().getMncString());
            return cell;
        }
        // CDMA carries system, network and base-station ids instead of MCC and MNC, so no codes
        // are set here.
        if (info instanceof CellInfoCdma) {
            CellInfoCdma cdma = (CellInfoCdma) info;
            AmapCellCdma cell = new AmapCellCdma();
            cell.sid = cdma.getCellIdentity().getSystemId();
            cell.nid = cdma.getCellIdentity().getNetworkId();
            cell.bid = cdma.getCellIdentity().getBasestationId();
            cell.latitude = cdma.getCellIdentity().getLatitude();
            cell.longitude = cdma.getCellIdentity().getLongitude();
            cell.signalStrength = cdma.getCellSignalStrength().getDbm();
            cell.asuLevel = cdma.getCellSignalStrength().getAsuLevel();
            return cell;
        }
        // The version check comes first so the NR classes, which the platform adds in API 29, are
        // only touched on devices that have them.
        if (Build.VERSION.SDK_INT >= 29 && info instanceof CellInfoNr) {
            // getCellIdentity and getCellSignalStrength return the general types, so the casts are
            // needed to reach the NR getters.
            CellIdentityNr identity = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
            CellSignalStrengthNr signal = (CellSignalStrengthNr) ((CellInfoNr) info).getCellSignalStrength();
            AmapCellNr cell = new AmapCellNr();
            cell.tac = identity.getTac();
            cell.nci = identity.getNci();
            cell.pci = identity.getPci();
            cell.nrarfcn = identity.getNrarfcn();
            cell.signalStrength = signal.getDbm();
            cell.asuLevel = signal.getAsuLevel();
            cell.ssRsrq = signal.getSsRsrq();
            cell.ssSinr = signal.getSsSinr();
            setCodes(cell, identity.getMccString(), identity.getMncString());
            return cell;
        }
        return null;
    }

    /**
     * The serving cell of the old cell-location API, with the last signal strength when there is
     * one.
     */
    @SuppressWarnings("deprecation")
    public static List<AmapCell> fromCellLocation(CellLocation location, SignalStrength signal, String operator) {
        // A null location or any type other than GSM or CDMA gives an empty list.
        List<AmapCell> cells = new ArrayList<>();
        if (location instanceof GsmCellLocation) {
            GsmCellLocation gsm = (GsmCellLocation) location;
            AmapCellGsm cell = new AmapCellGsm();
            cell.lac = gsm.getLac();
            cell.cid = gsm.getCid();
            cell.psc = gsm.getPsc();
            if (signal != null) {
                // The old API reports GSM strength as ASU, which convertGsmSignal turns into dBm;
                // without a signal both keep their defaults.
                cell.asuLevel = signal.getGsmSignalStrength();
                cell.signalStrength = convertGsmSignal(cell.asuLevel);
            }
            // This location type carries no MCC or MNC, so the codes come only from the operator
            // string.
            applyOperator(cell, operator);
            cell.main = true;
            cell.lastUpdateUtcMills = System.currentTimeMillis();
            cells.add(cell);
        } else if (location instanceof CdmaCellLocation) {
            CdmaCellLocation cdma = (CdmaCellLocation) location;
            AmapCellCdma cell = new AmapCellCdma();
            cell.sid = cdma.getSystemId();
            cell.nid = cdma.getNetworkId();
            cell.bid = cdma.getBaseStationId();
            cell.latitude = cdma.getBaseStationLatitude();
            cell.longitude = cdma.getBaseStationLongitude();
            if (signal != null) {
                cell.signalStrength = signal.getCdmaDbm();
            }
            cell.main = true;
            cell.lastUpdateUtcMills = System.currentTimeMillis();
            cells.add(cell);
        }
        return cells;
    }

    /**
     * GSM ASU (0 to 31) to dBm: -113 + 2 * asu. 99, unknown, stays 99.
     */
    public static int convertGsmSignal(int asu) {
        // Any value outside 0 to 31, 99 included, gives 99. For example asu 10 gives -113 + 20 =
        // -93 dBm, and asu 31 gives -51 dBm.
        if (asu < 0 || asu > 31) {
            return 99;
        }
        return -113 + 2 * asu;
    }

    public static AmapWifi toAmapWifi(WifiInfo info) {
        // Returns null for no info or an empty BSSID, so macToLong is never handed an empty
        // string.
        if (info == null || TextUtils.isEmpty(info.getBSSID())) {
            return null;
        }
        AmapWifi wifi = new AmapWifi();
        wifi.mac = AmapWifi.macToLong(info.getBSSID());
        wifi.ssid = info.getSSID();
        wifi.rssi = info.getRssi();
        wifi.frequency = info.getFrequency();
        wifi.lastUpdateUtcMills = System.currentTimeMillis();
        return wifi;
    }

    /**
     * Each scan result's age comes from its own timestamp (microseconds since boot).
     */
    public static List<AmapWifi> toAmapWifiList(List<ScanResult> results) {
        List<AmapWifi> list = new ArrayList<>();
        if (results == null) {
            return list;
        }
        long now = System.currentTimeMillis();
        // Wall-clock time of boot, taken once, turns each scan result's since-boot timestamp into
        // wall-clock milliseconds.
        long bootMillis = now - android.os.SystemClock.elapsedRealtime();
        for (ScanResult result : results) {
            if (result == null || TextUtils.isEmpty(result.BSSID)) {
                continue;
            }
            AmapWifi wifi = new AmapWifi();
            wifi.mac = AmapWifi.macToLong(result.BSSID);
            wifi.ssid = result.SSID;
            wifi.rssi = result.level;
            wifi.frequency = result.frequency;
            // timestamp is in microseconds since boot, so it is divided by 1000 and added to the
            // boot time: boot at 1,000,000 ms and timestamp 5,000,000 µs give 1,005,000 ms. A
            // timestamp of 0 or less falls back to now.
            wifi.lastUpdateUtcMills = result.timestamp > 0 ? bootMillis + result.timestamp / 1000 : now;
            list.add(wifi);
        }
        return list;
    }

    public static void setCodes(AmapCell cell, String mcc, String mnc) {
        // A string that is not a number is ignored; if the MCC fails the MNC is not attempted,
        // while an MCC set before an MNC failure is kept.
        try {
            if (!TextUtils.isEmpty(mcc)) {
                cell.setMccInt(Integer.parseInt(mcc));
            }
            if (!TextUtils.isEmpty(mnc)) {
                cell.setMncInt(Integer.parseInt(mnc));
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * The operator string is the MCC (3 digits) then the MNC, e.g. "46001".
     */
    public static void applyOperator(AmapCell cell, String operator) {
        // The first three characters become the MCC and the rest the MNC, so "46001" gives 460 and
        // 1; a null or shorter string leaves the cell unchanged.
        if (operator != null && operator.length() >= 5) {
            setCodes(cell, operator.substring(0, 3), operator.substring(3));
        }
    }
}
