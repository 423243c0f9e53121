/*
 * Walks the monitor's cell list through toCellInfo, which reads each radio type's identity fields,
 * turns code strings into numbers with parse, and passes them to create. create drops cells whose
 * id is unavailable and stamps each kept cell with the wall-clock time. A duplicate is anything
 * CellSignal's equals matches to a cell already taken, and the list keeps the platform's order.
 */
package cell;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityNr;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.text.TextUtils;

import com.tallano.location.toolkit.telephony.TelephonyStatusMonitor;

import java.util.ArrayList;
import java.util.List;

import app.location.report.CellSignal;
import cellinfo.CdmaNetworkInfo;
import cellinfo.GsmNetworkInfo;

/**
 * Reads the visible cells for a location request, the registered cell first. When the platform
 * lists no cells, the serving GSM or CDMA cell is used alone. Cells without an identity are left
 * out, and a cell seen twice is kept once.
 */
public final class CellScanner {

    public static List<CellSignal> getCellInfos(Context context, TelephonyStatusMonitor monitor) {
        List<CellSignal> result = new ArrayList<>();
        // A null monitor yields an empty list rather than null, so callers can always iterate the
        // result.
        if (monitor == null) {
            return result;
        }
        List<CellInfo> cells = monitor.getAllCellInfo(context);
        if (cells != null) {
            for (CellInfo cell : cells) {
                CellSignal info = toCellInfo(cell);
                // The first copy of a duplicate is the one kept; contains is a linear scan, so the
                // loop is quadratic in the number of cells.
                if (info != null && !result.contains(info)) {
                    result.add(info);
                }
            }
        }
        // The serving GSM and CDMA cells are read only when no listed cell survived, and both may
        // be added together.
        if (result.isEmpty()) {
            GsmNetworkInfo gsm = monitor.getGsmNetwork();
            if (gsm != null && gsm.cellId > 0) {
                CellSignal gsmInfo = create("gsm", gsm.mobileCountryCode, gsm.mobileNetworkCode, gsm.locationAreaCode, gsm.cellId, gsm.signalStrength);
                if (gsmInfo != null) {
                    result.add(gsmInfo);
                }
            }
            CdmaNetworkInfo cdma = monitor.getCdmaNetwork();
            if (cdma != null && cdma.baseStationId > 0) {
                // CDMA has no country code, so 0 goes in that slot; the system id fills the
                // network-code slot, the network id the area slot, and the base station id the
                // cell id.
                CellSignal cdmaInfo = create("cdma", 0, cdma.systemId, cdma.networkId, cdma.baseStationId, cdma.signalStrength);
                if (cdmaInfo != null) {
                    result.add(cdmaInfo);
                }
            }
        }
        return result;
    }

    public static CellSignal toCellInfo(CellInfo cell) {
        if (cell instanceof CellInfoLte) {
            CellInfoLte lte = (CellInfoLte) cell;
            return create("lte", parse(lte.getCellIdentity().getMccString()), parse(lte.getCellIdentity().getMncString()),
                    lte.getCellIdentity().getTac(), lte.getCellIdentity().getCi(), lte.getCellSignalStrength().getDbm());
        }
        if (cell instanceof CellInfoGsm) {
            CellInfoGsm gsm = (CellInfoGsm) cell;
            return create("gsm", parse(gsm.getCellIdentity().getMccString()), parse(gsm.getCellIdentity().getMncString()),
                    gsm.getCellIdentity().getLac(), gsm.getCellIdentity().getCid(), gsm.getCellSignalStrength().getDbm());
        }
        if (cell instanceof CellInfoWcdma) {
            CellInfoWcdma wcdma = (CellInfoWcdma) cell;
            return create("wcdma", parse(wcdma.getCellIdentity().getMccString()), parse(wcdma.getCellIdentity().getMncString()),
                    wcdma.getCellIdentity().getLac(), wcdma.getCellIdentity().getCid(), wcdma.getCellSignalStrength().getDbm());
        }
        if (cell instanceof CellInfoCdma) {
            CellInfoCdma cdma = (CellInfoCdma) cell;
            return create("cdma", 0, cdma.getCellIdentity().getSystemId(), cdma.getCellIdentity().getNetworkId(),
                    cdma.getCellIdentity().getBasestationId(), cdma.getCellSignalStrength().getDbm());
        }
        // CellInfoNr and CellIdentityNr exist only from API level 29, so the version test comes
        // first and older platforms skip this branch. The NR cell id is a long, which is why
        // create takes a long id and also tests Long.MAX_VALUE.
        if (Build.VERSION.SDK_INT >= 29 && cell instanceof CellInfoNr) {
            CellIdentityNr nr = (CellIdentityNr) ((CellInfoNr) cell).getCellIdentity();
            return create("nr", parse(nr.getMccString()), parse(nr.getMncString()), nr.getTac(), nr.getNci(),
                    ((CellInfoNr) cell).getCellSignalStrength().getDbm());
        }
        // Any other CellInfo subtype gives null, and getCellInfos drops it.
        return null;
    }

    public static CellSignal create(String radioType, long mcc, long mnc, long lac, long cellId, int signalStrength) {
        // Integer.MAX_VALUE and Long.MAX_VALUE are the platform's "unavailable".
        if (cellId <= 0 || cellId == Integer.MAX_VALUE || cellId == Long.MAX_VALUE) {
            return null;
        }
        CellSignal info = new CellSignal();
        info.radioType = radioType;
        info.mobileCountryCode = mcc;
        info.mobileNetworkCode = mnc;
        // An unavailable area code becomes 0, but the cell is still kept; only an unusable cell id
        // rejects it.
        info.locationAreaCode = lac == Integer.MAX_VALUE ? 0 : lac;
        info.cellId = cellId;
        info.signalStrength = signalStrength;
        info.timestamp = System.currentTimeMillis();
        return info;
    }

    /**
     * A null or empty code gives 0, "310" gives 310, and "31a" gives 0 through the caught
     * exception. Leading zeros are lost, so "01" and "1" both become 1.
     */
    public static long parse(String code) {
        if (TextUtils.isEmpty(code)) {
            return 0;
        }
        try {
            return Long.parseLong(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
