/*
 * Turns numbered cell messages into calls on the wrapped AmapCellListener: code 1 passes a
 * non-null cell list, code 2 unpacks an int array of level, strength and dBm, and code 3 reports a
 * data connection change with no payload.
 */
package app.cell;

import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.signal.cell.AmapCellListener;

import util.listeners.ListenerEntry;

import java.util.List;

public class CellEventDispatcher extends ListenerEntry<AmapCellListener>
{

    public CellEventDispatcher(AmapCellListener listener, AmapLooper handler)
    {
        super(listener, handler);
    }

    @Override
    public void onMessage(int what, int arg1, int arg2, Object object)
    {
        if(what == 1)
        {
            if(object!= null)
            {
                ((AmapCellListener)this.getValue()).onCellInfoChanged((List)object);
            }
        }

        else if(what == 2)
        {
            if(object == null)
            {
                return;
            }

            int[] strengths = (int[])object;
            // All three values are needed, so a shorter array is dropped instead of being read
            // past its end.
            if(strengths.length < 3)
            {
                return;
            }

            this.getValue().onSignalStrengthsChanged(strengths[0], strengths[1], strengths[2]);
        }

        else if(what == 3)
        {
            this.getValue().onDataConnectionStateChanged();
        }
    }
}
