/*
 * Serves many client listeners from one cell-status subscription. Clients register through
 * addCellStatusListener and are each wrapped in a CellEventDispatcher. Queries go straight to the
 * LocationSource singleton. Callbacks coming back from LocationSource are rebroadcast as message
 * codes 1, 2 and 3, which are the codes CellEventDispatcher decodes. onChanged subscribes this
 * object to LocationSource while clients are registered and unsubscribes it once none are left.
 */
package app.cell;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;
import com.amap.location.support.signal.cell.ITelephonyManager;

import signal.LocationSource;
import platform.HandlerFactory;
import util.listeners.ListenerEntry;
import util.listeners.ListenerRegistry;

import java.util.List;

public class CellStatusManager extends ListenerRegistry<AmapCellListener> implements AmapCellListener, ITelephonyManager
{

    @Override
    public boolean addCellStatusListener(AmapCellListener listener, AmapLooper looper)
    {
        return this.add(listener, looper);
    }

    @Override
    public ListenerEntry<AmapCellListener> createListener(AmapCellListener object, AmapLooper handler)
    {
        return this.createListenerWrapper(object, handler);
    }

    @Override
    public List<AmapCell> getCellList()
    {
        return LocationSource.getInstance().getCellList();
    }

    @Override
    public int getNetworkCoarseType()
    {
        return LocationSource.getInstance().getNetworkCoarseType();
    }

    @Override
    public int getNetworkFineType()
    {
        return LocationSource.getInstance().getNetworkFineType();
    }

    @Override
    public String getNetworkOperator()
    {
        return LocationSource.getInstance().getNetworkOperator();
    }

    @Override
    public int getNetworkType()
    {
        return LocationSource.getInstance().getNetworkType();
    }

    @Override
    public boolean isBadNetwork()
    {
        return LocationSource.getInstance().isBadNetwork();
    }

    @Override
    public boolean requestCellUpdate()
    {
        return LocationSource.getInstance().requestCellUpdate();
    }

    @Override
    public boolean removeCellStatusListener(AmapCellListener listener)
    {
        return this.remove(listener);
    }

    public ListenerEntry<AmapCellListener> createListenerWrapper(AmapCellListener listener, AmapLooper handler)
    {
        return new CellEventDispatcher(listener, handler);
    }

    @Override
    public void onCellInfoChanged(List<AmapCell> cellList)
    {
        this.broadcastMessage(1, cellList);
    }

    @Override
    public void onDataConnectionStateChanged()
    {
        this.broadcastMessage(3, null);
    }

    @Override
    public void onSignalStrengthsChanged(int level, int strength, int dbm)
    {
        // Packs the values in the order CellEventDispatcher reads them back: index 0 level, 1
        // strength, 2 dBm.
        this.broadcastMessage(2, new int[]{level, strength, dbm});
    }

    @Override
    public void onChanged()
    {
        // The active flag prevents a second registration. If addCellStatusListener returns false,
        // active stays false, and the next onChanged call with listeners present tries again.
        if(this.size()>0&&!this.active) {
            this.active=LocationSource.getInstance().addCellStatusListener(this,HandlerFactory.getLooper())   ;
        }else {
            // Clears active before unsubscribing, so a later onChanged that sees new listeners
            // registers afresh.
            if(this.size()==0&&this.active) {
                this.active=false;
                LocationSource.getInstance().removeCellStatusListener(this);
            }
        }
    }
}
