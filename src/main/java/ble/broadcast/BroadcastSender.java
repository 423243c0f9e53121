/*
 * Publishes BLE events as in-process broadcasts through LocalBroadcastManager, so only receivers
 * registered in this app's process see them. Connected and disconnected use the same action and
 * differ only in the connection-state extra, 1 or 0. Errors and the start of interaction each have
 * their own action and carry just the device address.
 */
package ble.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastSender {
   public BroadcastSender() {
   }

   public static void sendConnected(Context ctx, String name, String address) {
      Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
      // State 1 marks a connection. Receivers of this shared action must read this extra to tell
      // it apart from a disconnect.
      intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
      intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
      intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_NAME", name);
      LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
   }

   public static void sendDisconnected(Context ctx, String address) {
      Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
      // State 0 marks a disconnect. No name extra is added here, so receivers should not expect a
      // device name when the state is 0.
      intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
      intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
      LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
   }

   public static void sendError(Context ctx, String address) {
      Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
      intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
      LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
   }

   public static void sendStartInteracting(Context ctx, String address) {
      Intent intent = new Intent("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
      intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
      LocalBroadcastManager.getInstance(ctx).sendBroadcast(intent);
   }
}
