/*
 * Tracks cell towers and their GSM, CDMA and LTE signal strengths, and forwards cell lists to
 * CellDispatcher unless airplane mode is on. start registers an airplane-mode listener and a cell
 * listener on the handler's looper, and stop removes them along with every pending task. Lists are
 * either pushed through cellListener or pulled in getCells when the cache is missing or stale. The
 * latest strengths are written into the main legacy cell before a list is returned.
 */
package location.cell;

import androidx.annotation.NonNull;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.status.PhoneStatListener;

import app.log.LogHelper;
import app.device6.DeviceInfoHolder;
import location.check.CellChecker;
import collector.CollectorConfig;
import platform.HandlerFactory;
import location.dispatch.CellDispatcher;

import java.util.List;

import org.json.JSONObject;

public class CellCollector {

    private CollectorConfig.Callback listener;
    private List<AmapCell> cells;
    /**
     * Elapsed-realtime milliseconds when cells was last replaced, whether by a push or a pull;
     * getCells compares it against its 20-second limit.
     */
    private long lastCellTime;
    private AmapHandler handler;
    private SignalStrengths signalStrengths = new SignalStrengths();
    /**
     * Cached airplane-mode state. start reads it and the status listener refreshes it; while it is
     * true, dispatchCells drops every list.
     */
    private boolean airplaneMode;

    private PhoneStatListener talvoLinListener = new PhoneStatListener() {
        @Override
        public long getAction() {
            return 2L;
        }

        @Override
        public void onChange(long action, JSONObject json) {
            if (action == getAction()) {
                airplaneMode = HandlerFactory.getSignalManager().getTalvoLin().isAirplaneModeOn();
            }
        }
    };

    public CellCollector(@NonNull CollectorConfig.Callback listener,
            @NonNull AmapLooper looper) {
        this.handler = HandlerFactory.getHandlerThreadManager().createHandler(looper, null);
        this.listener = listener;
    }

    private class SignalStrengths {
        public int gsmSignal;
        public int cdmaSignal;
        public int lteSignal;
    }

    /**
     * Interface definition for a callback to be invoked when a cell information has changed.
     */
    private AmapCellListener cellListener = new AmapCellListener() {
        @Override
        public void onCellInfoChanged(List<AmapCell> cellList) {
            CellChecker.getInstance().check(cellList);
            dispatchCells(cellList);
            // Caching the pushed list and its arrival time stops getCells from pulling a fresh one
            // for the next 20 seconds.
            cells = cellList;
            lastCellTime = HandlerFactory.getClock().getElapsedRealtime();
            // On API level 29 and above, each new list pushes the pending update request back to
            // 15 seconds from now. Removing it first keeps at most one request queued.
            if (handler != null && DeviceInfoHolder.getSystemVersionInt() >= 29) {
                handler.removeCallbacks(requestCellTask);
                handler.postDelayed(requestCellTask, 15000);
            }
        }

        @Override
        public void onDataConnectionStateChanged() {

        }

        /**
         * 用来发送signal strength
         */
        @Override
        public void onSignalStrengthsChanged(int gsm, int cdma, int lte) {
            // GsmCellLocation、CdmaCellLocation没有包含signal strength信息，需要在cell list里去设置
            signalStrengths.gsmSignal = gsm;
            signalStrengths.cdmaSignal = cdma;
            signalStrengths.lteSignal = lte;
            // Re-sends the cell list so the new strengths reach the dispatcher; getCells may pull
            // a fresh list first if the cache is stale.
            dispatchCells(getCells());
        }
    };

    /**
     * Drops the list while airplane mode is on, but callers still update the cache, so getCells
     * keeps serving lists.
     */
    private void dispatchCells(List<AmapCell> cellList) {
        if (airplaneMode) {
            return;
        }
        CellDispatcher.dispatch(cellList);
    }

    private Runnable requestCellTask = new Runnable() {
        @Override
        public void run() {
            HandlerFactory.getSignalManager().getTelephony().requestCellUpdate();
        }
    };

    /**
     * The latest signal strengths: GSM, CDMA and LTE.
     */
    public int[] getCellStatus() {
        // Returns a new array in the order GSM, CDMA, LTE; each value is zero until the first
        // signal-strength callback.
        return new int[]{signalStrengths.gsmSignal, signalStrengths.cdmaSignal, signalStrengths.lteSignal};
    }

    public List<AmapCell> getCells() {
        long time = HandlerFactory.getClock().getElapsedRealtime();
        // refresh after 20s
        if (cells == null || time - lastCellTime > 20000) {
            cells = HandlerFactory.getSignalManager().getTelephony().getCellList();
            lastCellTime = time;
            // notify to update cell list
            HandlerFactory.getSignalManager().getTelephony().requestCellUpdate();
            LogHelper.info("cellcl", "col getCellList from this");
        }

        List<AmapCell> result = cells;
        CellChecker.getInstance().check(result);
        if (null != result) {
            for (AmapCell amapCell : result) {
                // Only the first cell flagged main and not newApi gets a strength, taken from the
                // field matching its type. The break ends the loop at that cell even when it is
                // none of the three types.
                if (amapCell != null && amapCell.main && !amapCell.newApi) {
                    if (amapCell instanceof AmapCellGsm) {
                        ((AmapCellGsm) amapCell).signalStrength = signalStrengths.gsmSignal;
                    } else if (amapCell instanceof AmapCellCdma) {
                        ((AmapCellCdma) amapCell).signalStrength = signalStrengths.cdmaSignal;
                    } else if (amapCell instanceof AmapCellLte) {
                        ((AmapCellLte) amapCell).signalStrength = signalStrengths.lteSignal;
                    }
                    break;
                }
            }
        }

        return result;
    }

    public void start() {
        // Reads the current airplane state before registering, so lists are filtered correctly
        // before the first change notification arrives.
        airplaneMode = HandlerFactory.getSignalManager().getTalvoLin().isAirplaneModeOn();
        HandlerFactory.getSignalManager().getTalvoLin().addStatusListener(talvoLinListener, handler.getLooper());

        HandlerFactory.getSignalManager().getTelephony().addCellStatusListener(cellListener, handler.getLooper());

        if (handler != null && DeviceInfoHolder.getSystemVersionInt() >= 29) {
            handler.removeCallbacks(requestCellTask);
            handler.postDelayed(requestCellTask, 15000);
        }
    }

    public void stop() {
        HandlerFactory.getSignalManager().getTelephony().removeCellStatusListener(cellListener);

        HandlerFactory.getSignalManager().getTalvoLin().removeStatusListener(talvoLinListener);
        // A null token removes every pending requestCellTask post and any other message queued on
        // this handler.
        handler.removeCallbacksAndMessages(null);
    }
    public boolean isAirplaneMode() {
        return airplaneMode;
    }
}
