/*
 * Builds an AmapFps cell fingerprint from the current cell list, and offers small Wi-Fi,
 * airplane-mode and screen-state checks. buildFps stamps the elapsed realtime and network
 * operator. It filters cells by type and validity, clamps their codes and picks a main cell by
 * priority. It fills a missing mcc/mnc on an old-API main cell, sorts the list by cell id and
 * hands it to CellProcessor. The AmapCell objects from the input list are added and modified in
 * place, not copied.
 */
package app.location.network;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.cells.CellProcessor;

import app.util2.StringUtils;

import platform.HandlerFactory;

public class FpsBuilder
{

    public static CellIdComparator cellIdComparator = new CellIdComparator();

    /**
     * A null cellList gives a fingerprint with no cells. preFps may be null; it is only read to
     * carry a signal strength forward.
     */
    public static AmapFps buildFps(List<AmapCell> cellList, AmapFps preFps)
    {
        AmapFps fps = new AmapFps();

        fps.cellUpdateSystemTime = HandlerFactory.getClock()
                .getElapsedRealtime();

        String oper = HandlerFactory.getSignalProvider()
                .getTelephony()
                .getNetworkOperator();
        if (!StringUtils.isEmpty(oper))
        {
            fps.networkOperator = oper;
        }

        if (cellList != null)
        {
            for (AmapCell cell : cellList)
            {
                if (cell == null)
                {
                    continue;
                }

                // New-API or invalid cells are filtered per type below. Subclasses other than the
                // five listed are dropped here. Valid old-API cells skip this filtering.
                if (cell.newApi || !cell.valid())
                {
                    if (cell instanceof AmapCellGsm)
                    {
                        AmapCellGsm gsmCell = (AmapCellGsm) cell;
                        // An invalid GSM cell survives only if bsic is in 0..32767. A kept
                        // out-of-range bsic is clamped, so -1 or 40000 becomes 32767.
                        if (!gsmCell.valid() && !isValidCode(gsmCell.bsic))
                        {
                            continue;
                        }
                        gsmCell.bsic =
                                (short) ((gsmCell.bsic < 0) || (gsmCell.bsic > Short.MAX_VALUE) ? Short.MAX_VALUE :
                                        gsmCell.bsic);
                        fps.cells.add(cell);
                    }
                    else if (cell instanceof AmapCellCdma)
                    {
                        // CDMA has no code fallback: an invalid CDMA cell is always dropped.
                        if (cell.valid())
                        {
                            fps.cells.add(cell);
                        }
                    }
                    else if (cell instanceof AmapCellWcdma)
                    {
                        AmapCellWcdma wcdmaCell = (AmapCellWcdma) cell;
                        if (!wcdmaCell.valid() && !isValidCode(wcdmaCell.psc))
                        {
                            continue;
                        }
                        wcdmaCell.psc = (short) ((wcdmaCell.psc < 0) || (wcdmaCell.psc > Short.MAX_VALUE) ?
                                Short.MAX_VALUE :
                                wcdmaCell.psc);
                        // An invalid WCDMA cell kept for its psc has lastUpdateUtcMills set to -1.
                        // LTE below does the same for pci.
                        if (!wcdmaCell.valid())
                        {
                            wcdmaCell.lastUpdateUtcMills = -1L;
                        }
                        fps.cells.add(wcdmaCell);
                    }
                    else if (cell instanceof AmapCellLte)
                    {
                        AmapCellLte lteCell = (AmapCellLte) cell;
                        if (!lteCell.valid() && !isValidCode(lteCell.pci))
                        {
                            continue;
                        }
                        lteCell.pci = (short) ((lteCell.pci < 0) || (lteCell.pci > Short.MAX_VALUE) ?
                                Short.MAX_VALUE :
                                lteCell.pci);
                        if (!lteCell.valid())
                        {
                            lteCell.lastUpdateUtcMills = -1L;
                        }
                        fps.cells.add(lteCell);
                    }
                    else if (cell instanceof AmapCellNr)
                    {
                        AmapCellNr nrCell = (AmapCellNr) cell;
                        if (!nrCell.valid() && !isValidCode(nrCell.pci))
                        {
                            continue;
                        }
                        // NR pci is checked but not clamped.
                        fps.cells.add(nrCell);
                    }
                }
                else
                {
                    // 旧接口的小区信号无效时，沿用上一次主小区的信号强度
                    if ((cell.signalStrength == 99) && (preFps != null) && (preFps.mainCell != null) &&
                            (!preFps.mainCell.newApi) && (preFps.mainCell.signalStrength != 99))
                    {
                        cell.signalStrength = preFps.mainCell.signalStrength;
                    }
                    fps.cells.add(cell);
                }
            }
        }

        int mainCellLevel = 0;

        // 找 mainCell
        for (AmapCell cell : fps.cells)
        {
            if (cell.main)
            {
                if (!cell.newApi)
                {
                    fps.mainCell = cell;
                    break;
                }
                if ((cell instanceof AmapCellCdma) && (mainCellLevel < 1))
                {
                    fps.mainCell = cell;
                    mainCellLevel = 1;
                }
                if ((cell instanceof AmapCellWcdma) && (mainCellLevel < 2))
                {
                    fps.mainCell = cell;
                    mainCellLevel = 2;
                }
                if ((cell instanceof AmapCellLte) && (mainCellLevel < 3))
                {
                    fps.mainCell = cell;
                    mainCellLevel = 3;
                }
                if ((cell instanceof AmapCellGsm) && (mainCellLevel < 4))
                {
                    fps.mainCell = cell;
                    mainCellLevel = 4;
                }

                if ((cell instanceof AmapCellNr) && (mainCellLevel < 5))
                {
                    fps.mainCell = cell;
                    mainCellLevel = 5;
                }

            }

        }

        // 旧接口主小区缺少 mcc/mnc 时，从新接口中同一小区补齐
        if ((fps.mainCell != null) && (fps.mainCell.getMccInt() == 65535) &&
                (fps.mainCell.getMncInt() == 65535) && (!fps.mainCell.newApi) &&
                (!(fps.mainCell instanceof AmapCellCdma)))
        {
            for (AmapCell cell : fps.cells)
            {
                // Copies from the first new-API, non-CDMA cell whose area id and cell id both
                // equal the main cell's.
                if ((cell.newApi) && (!(cell instanceof AmapCellCdma)) &&
                        (cell.getAreaID() == fps.mainCell.getAreaID()) && (cell.getCellID() == fps.mainCell.getCellID()))
                {
                    fps.mainCell.setMccInt(cell.getMccInt());
                    fps.mainCell.setMncInt(cell.getMncInt());
                    break;
                }
            }
        }
        // Sorting happens after the main cell is chosen, so ties are broken by input order, not id
        // order.
        Collections.sort(fps.cells, cellIdComparator);

        CellProcessor.getInstance()
                .process(fps.cells);
        return fps;
    }


    /**
     * Returns true whenever there is a main cell or at least two Wi-Fi entries. Otherwise it needs
     * exactly one entry and a main Wi-Fi with a positive mac different from it. Example: one entry
     * A with main Wi-Fi A gives false; main Wi-Fi B gives true.
     */
    public static boolean hasDistinctWifi(AmapFps fps)
    {
        if ((fps.mainCell == null) && (fps.wifis.size() < 2))
        {
            return (fps.mainWifi != null) && (fps.mainWifi.mac > 0L) && (fps.wifis.size() == 1) &&
                    (fps.mainWifi.mac != fps.wifis.get(0).mac);
        }
        return true;
    }


    /**
     * True if Wi-Fi is on or scanning is always available.
     */
    public static boolean isWifiAvailable()
    {
        return HandlerFactory.getSignalProvider()
                .getWifi()
                .isWifiEnabled() || HandlerFactory.getSignalProvider()
                .getWifi()
                .isScanAlwaysAvailable();
    }


    public static boolean isAirplaneModeOn()
    {
        return HandlerFactory.getSignalProvider()
                .getTalvoLin()
                .isAirplaneModeOn();
    }


    /**
     * The non-negative short range, 0 through 32767 inclusive.
     */
    public static boolean isValidCode(int value)
    {
        return (value >= 0) && (value <= 32767);
    }


    public static boolean isScreenOn()
    {
        return HandlerFactory.getSignalProvider()
                .getTalvoLin()
                .isScreenOn();
    }


    /**
     * A raw Comparator: compare casts both arguments, so a non-AmapCell element throws
     * ClassCastException. Long.compare avoids the overflow a subtraction could cause.
     */
    public static class CellIdComparator implements Comparator
    {
        public CellIdComparator()
        {
        }


        public int compareCellId(AmapCell one, AmapCell two)
        {
            return Long.compare(one.getCellID(), two.getCellID());
        }


        @Override
        public int compare(Object o1, Object o2)
        {
            return compareCellId((AmapCell) o1, (AmapCell) o2);
        }
    }
}
