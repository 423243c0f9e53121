/*
 * Names the ScaleEvents set for the service manager's side. It adds no members, so an implementer
 * gets every event's empty default and overrides only what it handles.
 */
package com.dravanex.scale.decoder;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import com.dravanex.qnble.blemanage.profile.BleManager;
import java.util.List;
import java.util.UUID;
import result.DeleteUserResult;
import result.UserDeleteResult;
import result.UserRegisterResult;
import result.UserVisitResult;
import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import scale.data.ScaleWifiInfo;
import scale.data.FeatureFlags;

public interface ScaleServiceManagerCallBack extends com.dravanex.scale.decoder.ScaleEvents {

}
