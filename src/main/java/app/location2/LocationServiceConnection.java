/*
 * Links the location client to its service. On connect it stores a Messenger for the binder, sends
 * an initial message and marks the client connected. On disconnect it only clears that flag.
 */
package app.location2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tallano.location.WzLocationClient;

public class LocationServiceConnection implements ServiceConnection {
    public final WzLocationClient client;

    public LocationServiceConnection(WzLocationClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The messenger is stored before the message is built and sent, and the client is marked
        // connected only after that send.
        WzLocationClient.setServiceMessenger(client, new Messenger(service));
        Message msg = WzLocationClient.obtainMessageFor(client, 1, null);
        WzLocationClient.sendMessageFor(client, msg);
        WzLocationClient.setConnected(client, true);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        WzLocationClient.setConnected(client, false);
    }
}
