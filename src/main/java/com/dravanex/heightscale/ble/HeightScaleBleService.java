/*
 * Connects the app to a height scale over Bluetooth LE. startConnect stores the user and device,
 * then connects. Once connected, onDeviceConnected picks a decoder, and onReceiveData passes each
 * incoming characteristic value to it. The decoder calls back into this class, which forwards
 * results to a HeightScaleCallback listener or to in-process local broadcasts, and queues outgoing
 * commands on the BLE manager. One static instance holds the shared decoder, user, device and
 * listener state until release clears it.
 */
package com.dravanex.heightscale.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.heightscale.decoder.HeightCP30ACallback;
import com.dravanex.heightscale.decoder.HeightScaleDecoder;
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;

import java.util.List;
import java.util.UUID;

import scale.data.DeviceInfo;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;

import scale.protocol.MeasureNotifier;

import app.heightscale.decoder.HeightCP30ADecoderImpl;
import app.heightscale.decoder.HeightScaleCompatDecoderImpl;
import app.heightscale.decoder.HeightScaleDecoderImpl;

import callback.HeightScaleCallback;

import manager.ScaleDecoderManager;

import app.heightscale.model.CompatConfigResult;
import heightdata.HeightCP30AResult;
import app.heightscale.model.HeightDeviceInfo;
import app.heightscale.model.HeightModeStatus;
import app.heightscale.model.WifiConfig;

public class HeightScaleBleService extends BleProfileServiceManager implements HeightScaleBleManager.ScaleBleManagerCallback, HeightScaleDecoderCallBack
  , ScaleServiceManagerCallBack, HeightCP30ACallback {

  /**
   * Created lazily by createBleManager and then reused; startConnect calls setCp30a on it without
   * its own null check.
   */
  public HeightScaleBleManager bleManager;


  /**
   * Set only in onDeviceConnected and nulled in release; while null, incoming data is ignored.
   */
  public HeightScaleDecoder decoder;
  public UserInfo userInfo;
  public HeightScaleCallback dataListener;
  public DeviceInfo scaleInfo;



  public HeightScaleBleService(Context context) {
    super(context);
  }


  public static HeightScaleBleService instance;


  /**
   * The context is used only when no instance exists; later calls return the cached object and
   * ignore the argument until release clears it.
   */
  public static HeightScaleBleService getInstance(Context context) {
    if (instance == null) {
      instance = new HeightScaleBleService(context);
    }
    return instance;
  }

  @Override
  public BleManager createBleManager() {
    if (bleManager == null) {
      bleManager = new HeightScaleBleManager(appContext);
    }
    return bleManager;
  }

  /**
   * Order matters: destroy the decoder, unregister it from ScaleDecoderManager, disconnect, report
   * state 0, then drop the listener, base state and singleton.
   */
  @Override
  public void release() {
    if (decoder != null) {
      if (decoder instanceof Decoder) {
        ((Decoder) decoder).doOnDestroy();
      }
    }
    decoder = null;
    // The global decoder is cleared only when device info was set, which only happens after
    // startConnect.
    if (scaleInfo !=null){
      ScaleDecoderManager.getInstance().setDecoder(null);
    }
    if (bleManager != null) {
      if (isConnected) {
        bleManager.disconnect();
      }
    }
    isConnected = false;
    // The listener must be told about state 0 before it is nulled below, or the disconnect would
    // never reach it.
    if (dataListener != null) {
      dataListener.sendConnectionState(0);
    }
    deviceAddress = null;
    dataListener = null;
    super.release();
    // The next getInstance call builds a fresh service with an empty decoder, user and listener.
    instance = null;

  }


  /**
   * The uuid is not used; bytes go onto the manager's command queue, or are dropped when no
   * manager exists.
   */
  @Override
  public void onWriteScaleData(UUID uuid, byte[] data) {
    if (bleManager!=null) {
      bleManager.addCmd(data);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  @Override
  public void onReceiveData(BluetoothGattCharacteristic characteristic) {
    // Covers data arriving before onDeviceConnected has built a decoder, or after release.
    if (decoder == null){
      return;
    }
    decoder.decode(characteristic.getUuid(), characteristic.getValue());
  }

  @Override
  public void readBattery(UUID uuid) {

  }

  @Override
  public void onStartInteracting() {
    // Calls the base ready handling directly, bypassing this class's override, so type-144 scales
    // still get it once interaction begins.
    super.onDeviceReady();
    beginInteraction();
  }

  @Override
  public void onDeviceConnected() {
    // Relies on scaleInfo from startConnect. Type 144 is checked first, so a CP30A device
    // reporting type 144 still gets the compat decoder.
    super.onDeviceConnected();
    // scale type 144 uses the compat decoder
    if (scaleInfo.getScaleType() == 144)
      decoder = new HeightScaleCompatDecoderImpl(scaleInfo, userInfo, this);
    else if (scaleInfo.isCp30a())
      decoder = new HeightCP30ADecoderImpl(scaleInfo, userInfo, this);
    else
      decoder = new HeightScaleDecoderImpl(scaleInfo, userInfo, this);

    // Publishes the decoder globally; release unsets it.
    ScaleDecoderManager.getInstance().setDecoder(decoder);
  }

  @Override
  public void onDeviceReady() {
    // Type-144 scales skip base ready handling here and get it through onStartInteracting instead;
    // with no device info nothing happens.
    if (scaleInfo !=null){
      if (scaleInfo.getScaleType() == 144){
        return;
      }
      super.onDeviceReady();
    }
  }

  @Override
  public void onMeasureStateChange(int state) {
    // State changes reported while disconnected are dropped, so a late callback cannot override
    // the 0 sent by release.
    if (!isConnected) {
      return;
    }
    if (dataListener != null) {
      dataListener.sendConnectionState(state);
    }
  }


  @Override
  public void startConnect(Context context, DeviceInfo info, UserInfo userInfo) {
    // Missing input tears down the whole service when no manager exists; otherwise it only
    // disconnects and keeps the stored user and device.
    if (userInfo == null || info == null) {
      if (bleManager == null) {
        this.release();
      } else {
        bleManager.disconnect();
      }
      return;
    }

    this.userInfo = userInfo;
    this.scaleInfo = info;
    deviceAddress = info.getMac();
    bleManager.setCp30a(info.isCp30a());
    // An existing listener is kept and repointed, so it survives reconnecting to a different MAC.
    if (dataListener == null) {
      dataListener = new HeightScaleCallback(deviceAddress, appContext);
    } else {
      dataListener.setDeviceAddress(deviceAddress);
    }
    // Connects by the MAC stored in deviceAddress, which release clears.
    super.connect(deviceAddress);


  }

  @Override
  public void stopConnect() {
    // Stopping is a full release, so the singleton must be fetched again afterwards.
    this.release();
  }

  @Override
  public void onSetCompatConfigResult(CompatConfigResult result) {
    if (dataListener != null) {
      dataListener.sendCompatConfigResult(result,scaleInfo);
    }
  }

  @Override
  public void getRealTimeHeight(double weightKg, HeightModeStatus heightModeStatus) {
    if (dataListener != null) {
      dataListener.sendRealTimeHeight(weightKg, heightModeStatus,scaleInfo);
    }
  }

  @Override
  public void getRealTimeHeightFail(HeightModeStatus heightModeStatus) {
    if (dataListener != null) {
      dataListener.sendRealTimeHeightFail(heightModeStatus,scaleInfo);
    }

  }

  @Override
  public void getStableWeightData(double weightKg, int status) {
    // A local broadcast reaches only receivers inside this app process; it carries the device
    // address and scale info.
    Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
    intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scaleInfo);
    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
  }

  @Override
  public void onGetBarCode(String device) {
    if (dataListener != null) {
      dataListener.sendBarCode(device,scaleInfo);
    }
  }

  @Override
  public void onGetBarCodeFail() {
    if (dataListener != null) {
      dataListener.sendBarCodeFail(scaleInfo);
    }
  }

  @Override
  public void onGetBarCodeGunState(boolean isOnOring) {
    if (dataListener != null) {
      dataListener.sendBarCodeGunState(isOnOring);
    }
  }

  @Override
  public void isHeartRateScale(boolean isHeartRate) {
    // Sent without a device address, unlike the stable-weight and battery broadcasts.
    Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
    intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", isHeartRate);
    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
  }

  /**
   * Origin data is ignored; only onGetData results reach the listener.
   */
  @Override
  public void onGetOriginData( ScaleMeasuredBean originBean, DeviceInfo scaleInfo) {

  }

  @Override
  public void onGetStoreData(List<ScaleMeasuredBean> storeBeanList) {

    if (dataListener != null) {
      dataListener.sendStoreData(storeBeanList,scaleInfo);
    }
  }

  @Override
  public void onGetData(ScaleMeasuredBean scaleData, DeviceInfo scaleInfo) {
    if (dataListener != null) {
      dataListener.sendMeasuredData(scaleData,scaleInfo);
    }
  }

  @Override
  public void onGetSupportUnitList(byte[] supportList) {

  }

  @Override
  public void onGetResetFactory(boolean isSuccess) {
    if (dataListener != null) {
      dataListener.sendResetFactory(isSuccess);
    }
  }

  @Override
  public void onGetWifiSSIDSuccess(String ssid) {
    if (dataListener != null) {
      dataListener.sendWifiSSID(ssid, true);
    }
  }

  @Override
  public void onGetWifiSSIDFail() {
    if (dataListener != null) {
      // A failure is reported through the same listener call as a success, with an empty SSID and
      // false.
      dataListener.sendWifiSSID( "",false);
    }
  }

  @Override
  public void onClearWifiConfig(boolean isWifiActivated) {
    if (dataListener != null) {
      dataListener.sendClearWifiConfig(isWifiActivated);
    }

  }

  @Override
  public void onScanWifiInfo(WifiConfig config) {
    if (dataListener != null) {
      dataListener.sendScanWifiInfo(config);
    }

  }

  @Override
  public void onScanWifiFinish(int ret) {
    if (dataListener != null) {
      dataListener.sendScanWifiFinish(ret);
    }
  }


  @Override
  public void onGetBatteryLevel(int level, boolean isStartCharging, double voltage, boolean isMeasuring) {
    // Battery status is passed to MeasureNotifier with this service as the source, not to the
    // listener.
    MeasureNotifier.notifyMeasure(this, level, isStartCharging, voltage, isMeasuring);
  }

  @Override
  public void onGetBatteryInfo(int manageData) {
    Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
    intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA",manageData);
    intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
  }

  @Override
  public void onGetCP30AData(HeightCP30AResult heightCP30AResult) {
    // CP30A results are broadcast without a device address or scale info.
    Intent intent = new Intent("com.dravanex.heightscale.ACTION_HEIGHT_RESULT");
    intent.putExtra("com.dravanex.heightscale.EXTRA_HEIGHT_RESULT", heightCP30AResult);
    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
  }

  @Override
  public void onGetRealTimeWeight(double weight,double resistance50) {
    // A double cannot be null, so this call selects the HeightModeStatus overload; for example
    // (62.5, 480.0) becomes sendRealTimeWeight(62.5, null, scaleInfo), dropping the resistance.
    onGetRealTimeWeight(weight,null);
  }

  @Override
  public void onGetRealTimeWeight(double weight,HeightModeStatus heightModeStatus) {
    if (dataListener != null) {
      dataListener.sendRealTimeWeight(weight,heightModeStatus,scaleInfo);
    }

  }

  @Override
  public void onGetHeightDeviceInfo(HeightDeviceInfo heightDeviceInfo) {
    if (dataListener != null) {
      dataListener.sendHeightDeviceInfo(heightDeviceInfo);
    }
  }
}
