/*
 * Serialises one location report into FlatBuffers bytes. buildReport resets the shared builder,
 * then encodes the location, then a serving-cell and neighbour-cell table from a cache snapshot,
 * then a Wi-Fi table. Last comes a ReportHeader that links whichever tables were produced. Before
 * encoding, cell ages and Wi-Fi freshness from CellAgeCalculator are written back into the
 * caller's cell and Wi-Fi objects. LTE and NR signal values are packed into single ints whose
 * layout depends on the newapicol setting, which is read once and then cached.
 */
package app.location.builder;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;

import cache.LocationCache;
import cellage.CellAgeCalculator;
import config.ConfigManager;
import app.log.LogHelper;
import platform.HandlerFactory;
import schema.CdmaAge;
import schema.CdmaCell;
import schema.CellAgeEntry;
import schema.CellEntry;
import schema.CellTableBuilder;
import schema.GsmCell;
import schema.LacCidAge;
import schema.LocationData;
import schema.LteCell;
import schema.NrAge;
import schema.NrCell;
import schema.ReportHeader;
import schema.WcdmaCell;
import schema.WifiEntry;
import schema.WifiTable;

import java.util.List;

public class LocationReportBuilder extends BaseBuilder {
    /**
     * Cached value of the "newapicol" setting, read on the first pack call and kept afterwards;
     * null means it has not been read yet. While it is false, both pack methods return the bare
     * asu level and ignore their other arguments.
     */
    public static Boolean useNewApi;

    /**
     * Pack NR signal data into int
     *
     * @param ssRsrq SsRsrq
     * @param ssSinr SsSinr
     * @param asuLevel Asu level (8-bit)
     * @return Packed int
     */
    public static int packNrSignal(int ssRsrq, int ssSinr, int asuLevel) {
        if (useNewApi == null) {
            useNewApi = ConfigManager.getInstance().getBoolean("newapicol", false);
        }
        if (!useNewApi) {
            return asuLevel;
        }

        // Each field is clamped and then offset so it is stored as a small positive byte. An
        // ssRsrq below -140 becomes -141, and adding 142 stores it as 1. ssSinr is held to
        // -24..101 and offset by 25. asu is held to -1..98 and offset by 2.
        int ssrsrq = ssRsrq < -140 ? -141 : (ssRsrq > 100 ? -42 : ssRsrq);
        ssrsrq += 142;
        int sssinr = ssSinr < -23 ? -24 : (ssSinr > 100 ? 101 : ssSinr);
        sssinr += 25;
        int asu = asuLevel < 0 ? -1 : (asuLevel > 97 ? 98 : asuLevel);
        asu += 2;
        // The fields occupy bits 16-23, 8-15 and 0-7. Example: ssRsrq -12, ssSinr 10 and asu 40
        // become 130, 35 and 42, which pack to (130 << 16) | (35 << 8) | 42 = 8528682.
        return (ssrsrq << 16) | (sssinr << 8) | asu;
    }

    /**
     * Pack LTE signal data into int
     *
     * @param rsrp RSRP
     * @param rsrq RSRQ
     * @param rssnr RSSNR
     * @param asuLevel Asu level (8-bit)
     * @return Packed int
     */
    public static int packLteSignal(int rsrp, int rsrq, int rssnr, int asuLevel) {
        if (useNewApi == null) {
            useNewApi = ConfigManager.getInstance().getBoolean("newapicol", false);
        }
        if (!useNewApi) {
            return asuLevel;
        }

        // RSRP is clamped to -141..-42 and offset to 1..100. RSRQ is clamped to -45..4 (1..50),
        // RSSNR to -31..41 (1..73) and asu to -1..100 (1..102). Every field therefore fits one
        // byte, and out-of-range inputs land on the end values.
        int resp = rsrp < -140 ? -141 : (rsrp > -43 ? -42 : rsrp);
        resp += 142;
        int resq = rsrq < -44 ? -45 : (rsrq > 3 ? 4 : rsrq);
        resq += 46;
        int nr = rssnr < -30 ? -31 : (rssnr > 40 ? 41 : rssnr);
        nr += 32;
        int asu = asuLevel < 0 ? -1 : (asuLevel > 99 ? 100 : asuLevel);
        asu += 2;
        // Example: RSRP -100, RSRQ -10, RSSNR 5 and asu 30 become 42, 36, 37 and 32, stored from
        // the most significant byte down.
        return (resp << 24) | (resq << 16) | (nr << 8) | asu;
    }

    /**
     * 编码wifi表
     *
     * @param mac   连接的wifi，无则填-1
     * @param wifis {@link AmapWifi} 的集合
     * @return 返回编码后wifi数据的开始偏移量
     */
    public final int encodeWifi(long mac, List<AmapWifi> wifis) {
        // Freshness is written into each AmapWifi first, because the entries below read
        // wifi.freshness.
        fillWifiFreshness(wifis);
        int size = wifis.size();

        // Stays -1 for an empty list; buildReport links only positive offsets, so no Wi-Fi table
        // is attached.
        int wifisOffset = -1;
        if (size > 0) {
            int[] wifiOffsets = new int[size];
            for (int i = 0; i < size; i++) {
                AmapWifi wifi = wifis.get(i);
                // The SSID string is written before its entry, so the entry can refer to the
                // string's offset.
                int ssid = builder.createString(wifi.ssid);
                // Only the entry whose MAC equals the connected MAC is marked prime. With -1,
                // meaning no connection, no entry is prime.
                boolean isPrime = wifi.mac == mac && wifi.mac != -1L;
                wifiOffsets[i] = WifiEntry.encode(
                        builder,
                        isPrime,
                        wifi.mac,
                        (short) wifi.rssi,
                        ssid,
                        wifi.freshness,
                        (short) wifi.frequency
                );
            }

            int woffs = WifiTable.createVector(builder, wifiOffsets);
            wifisOffset = WifiTable.endTable(builder, woffs);
        }
        return wifisOffset;
    }

    /**
     * 编码基站表
     */
    public final int encodeCells(LocationCache.Snapshot snapshot) {
        // Ages must be filled before the loop, because CellEntry.encode reads cell.age.
        fillCellAges(snapshot.cells);
        int size = snapshot.cells.size();

        int[] cellOffsets = new int[size];
        for (int i = 0; i < size; i++) {
            AmapCell cell = snapshot.cells.get(i);
            int cellInfoType = 0;
            int cellOffset = -1;
            // Serving-cell type codes are GSM 1, CDMA 2, LTE 3, WCDMA 4 and NR 5. GSM and CDMA use
            // the longer encodeNewApi form when the cell's newApi flag is set.
            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                if (!gsm.newApi) {
                    cellOffset = GsmCell.encode(builder, gsm.lac, gsm.cid, gsm.signalStrength, gsm.psc);
                } else {
                    cellOffset = GsmCell.encodeNewApi(builder, gsm.getMccInt(), gsm.getMncInt(), gsm.lac, gsm.cid, gsm.signalStrength, gsm.arfcn, gsm.bsic, gsm.asuLevel, gsm.psc, gsm.timingAdvance);
                }
                cellInfoType = 1;

            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                // LTE signal details go in as one int from packLteSignal, whose layout follows the
                // newapicol setting.
                cellOffset = LteCell.encode(builder, lte.getMccInt(), lte.getMncInt(), lte.tac, lte.ci, lte.pci,
                        lte.signalStrength, lte.earfcn,
                        packLteSignal(lte.rsrp, lte.rsrq, lte.rssnr, lte.asuLevel),
                        lte.timingAdvance);
                cellInfoType = 3;
            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                if (!cdma.newApi) {
                    cellOffset = CdmaCell.encode(builder, cdma.sid, cdma.nid, cdma.bid,
                            cdma.latitude, cdma.longitude, cdma.signalStrength);
                } else {
                    cellOffset = CdmaCell.encodeNewApi(builder, cdma.sid, cdma.nid, cdma.bid,
                            cdma.latitude, cdma.longitude, cdma.signalStrength, cdma.asuLevel);
                }
                cellInfoType = 2;
            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                cellOffset = WcdmaCell.encode(builder, wcdma.getMccInt(), wcdma.getMncInt(), wcdma.lac,
                        wcdma.cid, wcdma.psc,
                        wcdma.signalStrength, wcdma.uarfcn, wcdma.asuLevel);
                cellInfoType = 4;
            } else if (cell instanceof AmapCellNr) {
                AmapCellNr nr = (AmapCellNr) cell;
                cellOffset = NrCell.encode(builder, nr.getMccInt(), nr.getMncInt(), nr.tac, nr.pci, nr.nci,
                        nr.signalStrength,
                        packNrSignal(nr.ssRsrq, nr.ssSinr, nr.asuLevel), nr.nrarfcn);
                cellInfoType = 5;
            }

            // A cell of none of the five types aborts the whole cell table with -1. buildReport
            // then leaves the cells field out of the header.
            if (cellOffset != -1) {
                cellOffsets[i] = CellEntry.encode(builder, (byte) (cell.main ? 1 : 0), (byte) (cell.newApi ? 1 : 0),
                        (short) cell.age, (byte) cellInfoType, cellOffset);
            } else {
                return -1;
            }
        }

        // The snapshot id string and the serving-cell vector are written before the table that
        // links them.
        int cellCacheOffset = builder.createString(snapshot.id);
        final int cellSignalsOffset = CellTableBuilder.encodeCellSignals(builder, cellOffsets);

        int neighborCellSize = snapshot.neighborCells.size();
        int[] neighborCellOffsets = new int[neighborCellSize];
        for (int i = 0; i < neighborCellSize; i++) {
            AmapCell cell = snapshot.neighborCells.get(i);
            int cellInfoType = 0;
            int cellOffset = 0;
            // Age is whole seconds since the neighbour was last updated: 90,500 ms ago gives 90.
            // Anything above 32767 s is capped at 32767 so it fits the short field.
            long age = (HandlerFactory.getClock().getCurrentTimeMillis() - cell.lastUpdateUtcMills) / 1000L;
            if (age > Short.MAX_VALUE) {
                age = Short.MAX_VALUE;
            }
            // A negative age, which comes from an update time later than the clock, is also
            // reported as 32767.
            if (age < 0) {
                age = Short.MAX_VALUE;
            }
            // Neighbour type codes differ from the serving-cell ones: GSM, LTE and WCDMA share
            // code 1 and the lac/cid layout, CDMA is 2 and NR is 3. A cell of any other type is
            // written with code 0 and offset 0.
            if (cell instanceof AmapCellGsm) {
                // gsm类型记为GSM
                cellInfoType = 1;
                AmapCellGsm gsm = (AmapCellGsm) cell;
                cellOffset = LacCidAge.encode(builder, (byte) 1, gsm.lac, gsm.cid, (short) age);
            } else if (cell instanceof AmapCellLte) {
                // lte类型也记为GSM
                cellInfoType = 1;
                AmapCellLte lte = (AmapCellLte) cell;
                cellOffset = LacCidAge.encode(builder, (byte) 1, lte.tac, lte.ci, (short) age);
            } else if (cell instanceof AmapCellCdma) {
                cellInfoType = 2;
                AmapCellCdma cdma = (AmapCellCdma) cell;
                cellOffset = CdmaAge.encode(builder, (byte) 2, cdma.sid, cdma.nid, cdma.bid, (short) age);
            } else if (cell instanceof AmapCellWcdma) {
                // wcdma类型也记为GSM
                cellInfoType = 1;
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                cellOffset = LacCidAge.encode(builder, (byte) 1, wcdma.lac, wcdma.cid, (short) age);
            } else if (cell instanceof AmapCellNr) {
                cellInfoType = 3;
                AmapCellNr nr = (AmapCellNr) cell;
                cellOffset = NrAge.encode(builder, (byte) 3, nr.tac, nr.nci, (short) age);
            }
            neighborCellOffsets[i] = CellAgeEntry.encode(builder, (byte) cellInfoType, cellOffset);
        }
        final int neighborCellsOffset = CellTableBuilder.encodeCellAges(builder, neighborCellOffsets);
        // The cell table links the snapshot id, its mode, the serving cells and the neighbour
        // ages.
        return CellTableBuilder.encodeCellTable(builder, cellCacheOffset, snapshot.mode, cellSignalsOffset, neighborCellsOffset);
    }

    public final int encodeLocation(AmapLocation location) {
        // utc is the fix's own time and time is when it is encoded, on the same clock as the
        // cell ages.
        long time = HandlerFactory.getClock().getCurrentTimeMillis();
        long utc = location.getLocationUtcTime();
        // Coordinates are stored as degrees times one million, truncated toward zero, so
        // 116.3974289 becomes 116397428. Altitude, accuracy, speed and bearing are truncated to
        // whole units in the same way.
        int lon = (int) (location.getLongitude() * 1E6);
        int lat = (int) (location.getLatitude() * 1E6);
        int alt = (int) location.getAltitude();
        int acc = (int) location.getAccuracy();
        int speed = (int) location.getSpeed();
        short bearing = (short) location.getBearing();
        byte numSvs = (byte) location.getOptAttrInt("satelliteCount", 0);

        return LocationData.encode(builder, utc, time, lon, lat, alt, acc, speed, bearing, numSvs);
    }

    /**
     * Fill Cell Age
     */
    public final void fillCellAges(List<AmapCell> cells) {
        // Null and empty lists return at once, so callers may pass either.
        if (cells == null || cells.size() == 0) {
            return;
        }
        // get ages from cell age calculator
        for (AmapCell cell : cells) {
            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                gsm.age = CellAgeCalculator.ageOf(CellAgeCalculator.cellKey(gsm.lac, gsm.cid));
            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                lte.age = CellAgeCalculator.ageOf(CellAgeCalculator.cellKey(lte.tac, lte.ci));
            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                wcdma.age = CellAgeCalculator.ageOf(CellAgeCalculator.cellKey(wcdma.lac, wcdma.cid));
            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                // CDMA cells are keyed by nid and bid; sid is not part of the key.
                cdma.age = CellAgeCalculator.ageOf(CellAgeCalculator.cellKey(cdma.nid, cdma.bid));
            } else if (cell instanceof AmapCellNr) {
                AmapCellNr nr = (AmapCellNr) cell;
                // The NR cell identity is cast to int for the key, so only its low 32 bits are
                // used.
                nr.age = CellAgeCalculator.ageOf(CellAgeCalculator.cellKey(nr.tac, (int) nr.nci));
            }
        }
    }

    /**
     * The location, cell table and Wi-Fi table are all finished before ReportHeader is started.
     * FlatBuffers cannot build one table while another is open, and the header needs their
     * offsets.
     */
    public byte[] buildReport(AmapLocation location, LocationCache.Snapshot cacheSnapshot, long mac, List<AmapWifi> wifis) {
        byte[] data = null;
        // Resets the builder onto the shared buffer, discarding whatever a previous build left
        // there.
        begin();
        try {
            // encode location
            final int locationOffset = encodeLocation(location);
            // encode cell table
            int cellTableOffset = -1;
            // A cell table is built only when the snapshot has at least one serving cell;
            // neighbours alone produce no table.
            if (cacheSnapshot != null && cacheSnapshot.cells != null && cacheSnapshot.cells.size() > 0) {
                cellTableOffset = encodeCells(cacheSnapshot);
            }

            // encode wifis
            int wifiTableOffset = -1;
            if (wifis != null && wifis.size() > 0) {
                wifiTableOffset = encodeWifi(mac, wifis);
            }

            // ReportHeader
            ReportHeader.start(builder);
            ReportHeader.addLocation(builder, locationOffset);
            // Only positive offsets are linked, so the -1 from a skipped, empty or failed table
            // leaves that field out. The location is always linked.
            if (cellTableOffset > 0) {
                ReportHeader.addCells(builder, cellTableOffset);
            }
            if (wifiTableOffset > 0) {
                ReportHeader.addWifi(builder, wifiTableOffset);
            }
            int offset = ReportHeader.end(builder);

            builder.finish(offset);

            // sizedByteArray copies just the finished bytes out of the buffer, so the array stays
            // valid after the next begin reuses the buffer.
            data = builder.sizedByteArray();
        } catch (Throwable e) {
            // Any throwable raised while encoding is logged and leaves data null.
            LogHelper.errorThrowable("fpsbld", e);
        }

        return data;
    }

    /**
     * Overwrites freshness on each caller-supplied AmapWifi; the list must not be null.
     */
    public final void fillWifiFreshness(List<AmapWifi> wifis) {
        for (AmapWifi wifi : wifis) {
            wifi.freshness = CellAgeCalculator.wifiFreshness(wifi.mac);
        }
    }

    public LocationReportBuilder() {
        super(2048);
    }
}
