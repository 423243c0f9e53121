/*
 * Runs one offline positioning pass from a fingerprint of cells and wifis, then feeds the same
 * data back into the local store. locateOffline builds a cell query and a wifi scan result,
 * resolves a fix unless replaying, logs the pass, saves the query and scan, and filters the fix
 * through validateNetwork. On product id 8, start6 creates a dedicated handler thread so saves can
 * run off the calling thread, and stop tears that thread down; elsewhere saves run inline.
 * correctLocation reuses the same query and scan building so LocationCorrector can check stored
 * positions against an external fix.
 */
package location.offline;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.OnLooperPrepared;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.log.LogHelper;
import app.device6.DeviceInfoHolder;
import app.location6.LocationNetworkManager;
import locationcache.LocationCacheManager;
import locationutil.WifiKeyUtils;
import locationutil.LocationFormatter;
import platform.HandlerFactory;
import stats.StatsReporter;
import offlinemodel.LocationQuery;
import offlinemodel.WifiEntry;
import offlinemodel.WifiScanResult;
import offlinestore.LocationStore;

public class OfflineLocator 
{
	/**
	 * It is built from the same provider and settings; start6, stop, pauseCollection and
	 * resumeCollection only forward calls to it.
	 */
	public com.amap.location.e.a.c.a_2 engine;
    public com.amap.location.e.a_2 settings;
    public com.amap.location.e.c_2 provider;
    /**
     * collectWifiEntries uses this comparator to sort wifis strongest first.
     */
    public OfflineLocator.RssiComparator rssiComparator = new OfflineLocator.RssiComparator();

	public OfflineLocator(com.amap.location.e.c_2 provider, com.amap.location.e.a_2 settings)
	{
        this.provider = provider;
        this.settings = settings;

        this.engine = new com.amap.location.e.a.c.a_2(provider, settings);
	}

    public AmapLocationNetwork locateOffline(final AmapFps fps, int flag, boolean isReplay)
    {
        try
        {
            // The query and scan are built even in replay mode, because they are still logged and
            // saved below.
            final LocationQuery query = createQuery(fps);
            final WifiScanResult scanResult = prepareResult(fps);

            AmapLocationNetwork offlineNetwork = null;
            // In replay mode nothing is resolved, so the log shows no fix and validateNetwork
            // returns null.
            if(!isReplay)
            	offlineNetwork = OfflineLocationResolver.resolve(query, scanResult, flag);
            String log = "locoff:" + buildLog(fps, offlineNetwork, scanResult, query, flag, isReplay);
			LogHelper.info("offcore", log);
            
            // The log line is also uploaded as report 100524 whenever settings.o() returns true.
            if (settings.o())
				StatsReporter.reportData(100524, log.getBytes());

            AmapHandler currentHandler;
            // Saves are posted to the handler only on product id 8 and only after start6's looper
            // callback has set the field; until then they run inline. Reading the field once into
            // a local means the null check and the post use the same object.
            if(DeviceInfoHolder.getProductId() == 8 && (currentHandler = handler) != null)
            {
                currentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        saveResult(query, scanResult);
                    }
                });
            }
            else
            {
                saveResult(query, scanResult);
            }

            //将位置（type==file）记录一个打点
            return validateNetwork(flag > 0, offlineNetwork);
        }
        catch (Throwable e)
        {
            // Any error in the pass is logged, and the method returns null instead of throwing.
            LogHelper.errorThrowable("offcore", e);
        }

        return null;
    }

	/**
	 * When needWork is set (flag > 0), a fix whose type is "file" is counted as 100507 and
	 * dropped. Any other fix is counted as 100035 with needWork or 100036 without, and is returned
	 * unchanged.
	 */
	public final AmapLocationNetwork validateNetwork(boolean needWork, AmapLocationNetwork network)
	{
		if(network == null) return null;

		if(needWork && "file".equals(network.getType()))
		{
			StatsReporter.report(100507);
			return null;
		}

		if(needWork)
			StatsReporter.report(100035);
		else
			StatsReporter.report(100036);

		return network;
	}

    /**
     * Produces "time;flag;isReplay;{cells};fix;entries;query", where only cells with both newApi
     * and main set appear inside the braces.
     */
    public final String buildLog(AmapFps fps, AmapLocationNetwork ret, WifiScanResult result, LocationQuery query, int flag, boolean isReplay) {

        try {
            StringBuilder sb = new StringBuilder();

            sb.append(HandlerFactory.getTimeSource().getCurrentTimeMillis());
            sb.append(";");
            sb.append(flag);
            sb.append(";");
            sb.append(isReplay);
            sb.append(";");

            sb.append("{");
            Iterator<AmapCell> iterator = fps.cells.iterator();
            AmapCell cell;
            while (iterator.hasNext()) {
                cell = iterator.next();
                if (!cell.newApi || !cell.main)
                    continue;
                sb.append(cell.toString());
            }
            sb.append("};");

            sb.append(LocationFormatter.format(ret)).append(";");
            sb.append(result.entries.toString()).append(";");
            sb.append(query.toString());

            return sb.toString();
        } catch (Exception e) {
            // A formatting failure leaves the log text empty instead of failing the pass.
            LogHelper.logError(e);
            return "";
        }
    }

    /**
     * Fills scanResult with the strongest fresh wifis and returns their keys as a comma-separated
     * list, the form LocationStore.queryWifis receives in prepareResult.
     */
    public final String collectWifiEntries(AmapFps fps, WifiScanResult scanResult) {
        StringBuilder sb = new StringBuilder();

        if(fps.wifis.size() > 0)
        {
            List<AmapWifi> list = new ArrayList();
            Iterator<AmapWifi> iterator = fps.wifis.iterator();
            AmapWifi wifi;

            while (iterator.hasNext()) {
                wifi = iterator.next();
                // Age is (now - lastUpdateUtcMills) / 1000, truncated to int. With a buffer size
                // of 10, a wifi seen 9.9 seconds ago has age 9 and is kept, while one seen 10.0
                // seconds ago is dropped.
                if (wifi == null || (int) ((HandlerFactory.getTimeSource().getCurrentTimeMillis() - wifi.lastUpdateUtcMills) / 1000L) >= LocationNetworkManager.getInstance().getBufferSize()) {
                    continue;
                }
                list.add(wifi);
            }
            Collections.sort(list, this.rssiComparator);

            // wifiCount is the number considered after the cap of 30, not the number of valid
            // keys: 35 fresh wifis give 30 even if some MACs fail to convert. reportStatistics
            // relies on this count.
            scanResult.wifiCount = Math.min(list.size(), 30);
            boolean first = true;

            for(int i = 0; i < scanResult.wifiCount; ++i)
            {
                wifi = list.get(i);
                if (wifi != null)
                {
                    long key = WifiKeyUtils.macToLong(wifi.mac);
                    // A MAC that cannot be converted yields -1 and is left out of both the key
                    // list and entries.
                    if (key != -1L) {
                        // The first flag puts commas only between keys, so the list has no leading
                        // or trailing comma.
                        if (first) {
                            first = false;
                        } else {
                            sb.append(',');
                        }

                        sb.append(key);
                        WifiEntry entry = new WifiEntry();
                        entry.key = key;
                        entry.mac = wifi.mac;
                        entry.rssi = wifi.rssi;
                        scanResult.entries.put(key, entry);
                    }
                }
            }
        }

        return sb.toString();
    }

    public final LocationQuery createQuery(AmapFps fps)
    {
        // The cell key string is built from the fingerprint and hashed, and LocationStore looks up
        // the stored cell with both values.
        String ql = WifiKeyUtils.buildCellKey(fps);
        long qlHash = WifiKeyUtils.hash(ql);
        return LocationStore.getInstance().queryCell(ql, qlHash);
    }

    public AmapHandler handler;
    public AmapHandlerThread offlineThread;
    /**
     * On product id 8 the handler is assigned later in the looper callback, so locateOffline keeps
     * saving inline until that callback has run.
     */
    public void start6() {
        engine.b();
        if(DeviceInfoHolder.getProductId() == 8)
        {
            offlineThread = HandlerFactory.getHandlerCreator().createHandlerThread("offlineTrainLocatioin", 10,
                    new OnLooperPrepared() {
                        @Override
                        public void onAmapLooperPrepared(AmapLooper l) {

                            handler = HandlerFactory.getHandlerCreator().createHandler(l, null);
                        }
                    });
            offlineThread.start();
        }
    }

    public void correctLocation(AmapFps fps, AmapLocationNetwork wifiLocationNetwork, String bdSsid) {
        if (wifiLocationNetwork == null || settings == null)
			return;
		// Only an external fix with accuracy at most settings.l() is used; anything less precise
		// is ignored.
		if (wifiLocationNetwork.getAccuracy() > settings.l()) {
            return;
        }
        final LocationQuery query = createQuery(fps);
        WifiScanResult scanResult = prepareResult(fps);
        LocationCorrector.applyCorrections(provider, query, scanResult, wifiLocationNetwork, bdSsid);
    }


    /**
     * This counts saves since the last LocationStore flush.
     */
    public int updateCount = 0;

    public final void saveResult(LocationQuery query, WifiScanResult scanResult)
    {
        LocationCorrector.saveCell(query);
        LocationCorrector.saveWifi(scanResult);
        // The cache manager receives the same query after the cell and wifi stores have been
        // updated.
        LocationCacheManager.getInstance().update(query);
        
        updateCount++;
        // The store is flushed on every 21st save, because the counter must exceed 20 before it is
        // reset to 0.
        if (updateCount > 20) {
            LocationStore.getInstance().flush();
            updateCount = 0;
        }
    }

    public final WifiScanResult prepareResult(AmapFps fps)
    {
        WifiScanResult scanResult = new WifiScanResult();
        // collectWifiEntries fills entries and wifiCount before queryWifis is given the key list
        // and the same result object.
        String wl1 = collectWifiEntries(fps, scanResult);
        LocationStore.getInstance().queryWifis(wl1, scanResult);
        return scanResult;
    }

    public void stop()
    {
        engine.i();

		// Clearing the handler makes later locateOffline calls save inline, and the thread is
		// asked to quit only after its handler's callbacks and messages have been removed.
		if(DeviceInfoHolder.getProductId() == 8)
		{
			if(handler != null)
			{
	            handler.removeCallbacksAndMessages(null);
	            handler = null;
			}
            if(offlineThread != null) {
                offlineThread.quitThread();
            }
    	}
    }

    public void pauseCollection() {
        engine.l();
    }

    public void resumeCollection() {
        engine.n();
    }

    /** Orders wifis by signal strength, strongest first. */
    public static class RssiComparator implements Comparator
    {
        public int compareRssi(AmapWifi p0, AmapWifi p1)
        {
            // The arguments are swapped so a higher rssi sorts first, which puts -40 ahead of -70.
            return Integer.compare(p1.rssi, p0.rssi);
        }

        @Override
        public int compare(Object p0, Object p1)
        {
            // This is a raw Comparator, so both elements are cast to AmapWifi and any other
            // element type throws ClassCastException.
            return compareRssi(((AmapWifi) p0), ((AmapWifi) p1));
        }
    }
}
