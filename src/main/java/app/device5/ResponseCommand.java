/*
 * Passes the device's acknowledgement code to an IResponseListener.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IResponseListener;

import app.core.BaseOperate;

public class ResponseCommand extends BaseOperate{

    IResponseListener responseListener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
       super.onRawDataListener(value, listener);
       this.responseListener = (IResponseListener)listener;
       // Only packets whose byte 1 is 0x05 are passed on, with byte 2 as the code. Such a packet
       // needs at least three bytes.
       if(value[1] == 0x05){
           this.responseListener.response(value[2]);
       }

    }
}
