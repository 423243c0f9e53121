/*
 * Hands the result held by a device to the manager singleton's onResult callback.
 */
package ble.broadcast;

import scale.slim.BrivoLioDevice;

import brivolio.manage.BrivoLioManager;

public class ResultForwarder {
   public ResultForwarder() {
   }

   public static void dispatch(BrivoLioDevice device) {
      BrivoLioManager.getInstance().onResult(device.getResult());
   }
}
