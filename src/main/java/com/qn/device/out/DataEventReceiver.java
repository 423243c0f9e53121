/*
 * Listens for local broadcasts from the scale Bluetooth layer and turns them into calls on a
 * QNScaleDataListener. Devices are kept in a map keyed by MAC address, and an event reaches the
 * listener only when its address matches an entry and a listener is set. Connection-state codes
 * are remapped to listener state values, and battery and live weight are passed straight through.
 * Measurement beans are reshaped by resolveScaleData, or by the stored-data loop, before delivery.
 * The constructor only links this object into two adjustment registries, so register must be
 * called separately before any intent arrives.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScaleData;
import com.qn.device.listener.QNScaleDataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import scale.settings.EightVisitorAdjustRegistry;
import scale.settings.ResistanceAdjustRegistry;
import logging.Logger2;
import scale.data.ScaleMeasuredBean;
import scale.data.UserInfo;
import subscriber.DeviceEventSubscriber;
import subscriber.ScaleEventSubscriber;

public class DataEventReceiver extends BroadcastReceiver {
    @NonNull
    public final Context context;
    /**
     * Keyed by MAC, so adding a device whose MAC is already present replaces the old entry. A
     * missing or unknown address looks up null, and the event for it is skipped.
     */
    public Map<String, BleDevice> devices = new HashMap<>();
    public QNScaleDataListener listener;
    /**
     * Can be swapped at any time through setUser; onReceive ignores every intent while it is null.
     */
    public ScaleUser user;

    public DataEventReceiver(@NonNull Context context, @NonNull BleDevice device, @NonNull ScaleUser user, QNScaleDataListener listener) {
        this.context = context;
        // The parameter is annotated @NonNull but is still checked. A null device leaves the map
        // empty, and onReceive then drops every intent until a device is added.
        if (device != null) {
            devices.put(device.getMac(), device);
        }
        this.user = user;
        this.listener = listener;
        // Subscribers wrapping this receiver are handed to the two adjustment registries here, at
        // construction time rather than in register.
        EightVisitorAdjustRegistry.getInstance().setVisitorAdjust(new DeviceEventSubscriber(this));
        ResistanceAdjustRegistry.getInstance().setResistanceAdjust(new ScaleEventSubscriber(this));
    }
    public Map<String, BleDevice> getDevices(){
        return devices;
    }

    public ScaleUser getUser(){return this.user;}

    public QNScaleDataListener getListener(){return this.listener;}

    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * For a body-scale device, only weight, time, MAC, method and BMI are copied into a new
     * object, so every other indicator stays at its default. Otherwise the bean's own scale data
     * is returned. For a non-default user, this method first forces method 8 on broadcast devices
     * or method 1 on twelve-mode devices, then regenerates the bean with generateWithMode(false);
     * that change is made on the caller's bean itself. A default user, or a device that is neither
     * broadcast nor twelve-mode, gets the data unchanged.
     */
    public final BleScaleData resolveScaleData(BleDevice bleDevice, ScaleMeasuredBean data) {
        BleScaleData scaleData;
        if (bleDevice.isBodyScale()) {
            scaleData = new BleScaleData();
            scaleData.setWeight(data.getScaleData().getWeight());
            scaleData.setMeasureTime(data.getScaleData().getMeasureTime());
            scaleData.setMac(data.getScaleData().getMac());
            scaleData.setMethod(data.getScaleData().getMethod());
            scaleData.setBmi(data.getScaleData().getBmi());
            Logger2.info(TAG, "体重秤，存储其他指标均为0");
        } else {
            if (!user.isDefaultUser()) {
                if (bleDevice.isBroadcast()) {
                    data.getScaleData().setMethod(8);
                    data.generateWithMode(false);
                } else if (bleDevice.isTwelveMode()) {
                    data.getScaleData().setMethod(1);
                    data.generateWithMode(false);
                }
            }
            scaleData = data.getScaleData();
        }
        return scaleData;
    }


    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent in-process through
     * that manager reach onReceive. The six actions listed here are exactly the ones the switch
     * handles.
     */
    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        filter.addAction("com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL");
        LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
    }

    /**
     * Behaves the same as setDevice: a null device is ignored, and any other device is stored
     * under its MAC.
     */
    public void addDevice(BleDevice device){
        if(device!= null){
            devices.put(device.getMac(),device);
        }
    }

    public void setUser(ScaleUser user){
        this.user = user;
    }

    private final static String TAG = "DataEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        } else if(devices.isEmpty()){
            Logger2.error(TAG, "当前绑定的设备为null");
            return;
        }else if(user ==null){
            Logger2.error(TAG, "当前绑定的用户为null");
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // A missing state extra defaults to 0, which matches no case and is ignored. Scale
                // codes are translated to listener states: 34 and 22 both become 11, 35 and 21
                // both become 12, 20 becomes 10, and 5 to 9 pass through unchanged.
                int status = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                switch (status) {
                    case 34:
                    case 22:
                        // Each case writes its log line even when there is no listener or no
                        // matching device; only the callback is conditional.
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 11);
                        Logger2.info(TAG, "蓝牙秤设置WIFI成功");
                        break;
                    case 20:
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 10);
                        Logger2.info(TAG, "蓝牙秤正在设置WIFI");
                        break;
                    case 35:
                    case 21:
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 12);
                        Logger2.info(TAG, "蓝牙秤设置WIFI失败");
                        break;
                    case 5:
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 5);
                        Logger2.info(TAG, "蓝牙秤开始测量数据");
                        break;
                    case 6:
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 6);
                        Logger2.info(TAG, "蓝牙秤正在测试实时体重");
                        break;
                    case 7:
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 7);
                        Logger2.info(TAG, "蓝牙秤正在测试生物阻抗");
                        break;
                    case 8:
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 8);
                        Logger2.info(TAG, "蓝牙秤正在测试心率");
                        break;
                    case 9:
                        if(listener!=null&&devices.get(address)!=null)
                            listener.onScaleStateChange(devices.get(address), 9);
                        Logger2.info(TAG, "蓝牙秤测量完成");
                        break;
                    default:
                        break;
                }
                break;

            //获取电量数据的广播
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA":
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                String add = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Zero is also the default for a missing extra, so a reading of 0 is treated as
                // absent and is neither reported nor logged.
                if (battery != 0) {
                    if(listener!=null&&devices.get(add)!=null)
                        listener.onGetElectric(devices.get(add),battery);
                    Logger2.info(TAG, "获取到电量：" + battery);
                }
                break;
            case "com.dravanex.heightscale.ACTION_MEASURE_HEIGHT_FAIL"://身高一体机测量失败
                String macAddr = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Reported to the listener as state 14.
                if(listener!=null&&devices.get(macAddr)!=null)
                    listener.onScaleStateChange(devices.get(macAddr), 14);
                Logger2.info(TAG, "身高一体机测量失败");
                break;
            //=================================体脂秤类型的广播
            //获取实时体重的广播
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // Unlike battery, a missing weight is still reported, as 0.0.
                double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0);
                String adds = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if(listener!=null&&devices.get(adds)!=null)
                    listener.onGetUnsteadyWeight(devices.get(adds),weight);
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                ArrayList<ScaleMeasuredBean> storeDatas = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                String mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The handler returns without sending anything if the address is unknown or if the
                // list is null or empty.
                BleDevice bleDevice = devices.get(mac);
                if (bleDevice == null) {
                    Logger2.error(TAG, "获取存储数据的当前设备和传递绑定的设备不同:" + mac + ";mCurDevice:" + devices.get(mac));
                    return;
                }
                if (storeDatas == null || storeDatas.isEmpty()) {
                    return;
                }

                // The filtering below applies only to the three listed mode IDs combined with BLE
                // versions 12, 13 or 30, and the version is read from the first record only. Any
                // exception is logged, and the records, possibly partly filtered, still go on to
                // be delivered.
                try {
                    String modeStr = devices.get(mac).getModeId();
                    int protocolType = storeDatas.get(0).getBleVersion();
                    List<String> handleModelIds = new ArrayList<String>(){{
                        add("04E4");
                        add("04B9");
                        add("0509");
                    }};
                    List<Integer> handleProtocolTypes = new ArrayList<Integer>(){{
                        add(12);
                        add(13);
                        add(30);
                    }};

                    // 检查条件
                    if (handleModelIds.contains(modeStr) && handleProtocolTypes.contains(protocolType)) {
                        boolean sorted = true; // 假设数据是按时间降序排序的

                        // 检查数据是否按时间降序排序
                        for (int i = 0; i < storeDatas.size(); i++) {
                            if (i - 1 >= 0) {
                                long currentTime = storeDatas.get(i).getScaleData().getMeasureTime().getTime();
                                long prevTime = storeDatas.get(i - 1).getScaleData().getMeasureTime().getTime();
                                sorted = prevTime > currentTime;
                            }
                            if (!sorted) {
                                break;
                            }
                        }

                        // 如果数据不是按降序排序，直接返回
                        if (!sorted) {
                            return;
                        }

                        // 移除超过20天的数据
                        Long currentTime = System.currentTimeMillis();
                        Iterator<ScaleMeasuredBean> iterator = storeDatas.iterator();
                        while (iterator.hasNext()) {
                            ScaleMeasuredBean bean = iterator.next();
                            Long measureTime = bean.getScaleData().getMeasureTime().getTime();
                            if (currentTime - measureTime > 1728000000L) {
                                iterator.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "兼容处理出错: " + e.toString());
                }

                // The records are copied into a CopyOnWriteArrayList before iterating, and null
                // beans or beans without scale data are skipped.
                CopyOnWriteArrayList<ScaleMeasuredBean> scaleDatas = new CopyOnWriteArrayList<>();
                scaleDatas.addAll(storeDatas);
                CopyOnWriteArrayList<StoredScaleData> list = new CopyOnWriteArrayList<>();
                for (ScaleMeasuredBean data : scaleDatas) {
                    if (data == null || data.getScaleData() == null) {
                        continue;
                    }
                    // The BMI is read before any copying, so the device-reported value can be
                    // written back below for isBrivoLio devices.
                    double bmi = data.getScaleData().getBmi();
                    StoredScaleData scaleData = new StoredScaleData();
                    if (data.getProtocolType() == 1 ||
                            data.getProtocolType() == 2 ||
                            data.getProtocolType() == 4) {
                        // The height limit depends on the protocol: 2 and 4 use 240, and 1 uses
                        // 255. A positive height flag that differs from the limit attaches a user
                        // rebuilt from the record's UserInfo and marks it changed. For example,
                        // protocol 2 with flag 170 qualifies, while flag 240 or 0 does not.
                        int limitHeight = data.getProtocolType() == 2 ? 240 : 255;
                        limitHeight = data.getProtocolType() == 4 ? 240 : limitHeight;
                        UserInfo userInfoTmp = data.getUser();
                        if (userInfoTmp.getHeightFlag() >0 && userInfoTmp.getHeightFlag() != limitHeight) {
                            scaleData.setUser(new ScaleUser().fromUserInfo(userInfoTmp));
                            scaleData.setUserChanged(true);
                        }
                    }

                    BleScaleData scaleData2;
                    // This is the same body-scale reduction as in resolveScaleData, but without
                    // its method overrides for broadcast or twelve-mode devices.
                    BleDevice info = devices.get(mac);
                    if (info != null) {
                        if (info.isBodyScale()) {
                            scaleData2 = new BleScaleData();
                            scaleData2.setWeight(data.getScaleData().getWeight());
                            scaleData2.setMeasureTime(data.getScaleData().getMeasureTime());
                            scaleData2.setMac(data.getScaleData().getMac());
                            scaleData2.setMethod(data.getScaleData().getMethod());
                            scaleData2.setBmi(data.getScaleData().getBmi());
                            Logger2.info(TAG, "体重秤，存储其他指标均为0");
                        } else {
                            scaleData2 = data.getScaleData();
                        }
                    } else {
                        scaleData2 = data.getScaleData();
                    }
                    if (bleDevice.isBrivoLio()) {
                        Logger2.info(TAG, "身高秤存储数据 秤端bmi " + bmi);
                        scaleData2.setBmi(bmi);
                    }
                    // build combines the record with the device; the protocol type and any
                    // non-empty bar code are then copied over from the bean.
                    StoredScaleData storedScaleData = scaleData.build(scaleData2, info);
                    storedScaleData.setProtocolType(data.getProtocolType());
                    if (!TextUtils.isEmpty(data.barCode)) {
                        storedScaleData.setBarCode(data.barCode);
                    }
                    list.add(storedScaleData);
                }
                // The listener is called once per batch, with all converted records in a single
                // list.
                if(listener!=null)
                    listener.onGetStoredScale(devices.get(mac),list);
                Logger2.info(TAG, "获取到存储数据");
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                ScaleMeasuredBean measureData = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                String macs = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // A missing bean, a bean without scale data or a missing address ends the handler
                // silently; an unknown address is logged before returning.
                if ((measureData == null ? null : measureData.getScaleData()) == null || macs == null) {
                    return;
                }
                BleDevice curDevice = devices.get(macs);
                if (curDevice == null) {
                    Logger2.error(TAG, "获取数据的当前设备和传递绑定的设备不同:" + macs + ";mCurDevice:" + curDevice);
                    return;
                }

                // resolveScaleData may rewrite the method and regenerate measureData before
                // ScaleData.build combines the result with the device and the current user.
                BleScaleData scaleData = resolveScaleData(curDevice, measureData);

                ScaleData wifiInfo = new ScaleData().build(curDevice, scaleData, user);

                // The bean's protocol type is stored as the mode ID.
                wifiInfo.setModeId(measureData.getProtocolType());
                Logger2.info(TAG, "获取到实时数据");
                if (!TextUtils.isEmpty(measureData.barCode)) {
                    wifiInfo.setBarCode(measureData.barCode);
                }
                if(listener!=null){
                    Logger2.info(TAG, "准备发送数据 mac: "+ macs);
                    listener.onGetScaleData(curDevice,wifiInfo);
                }
                // After delivery, every item is logged except the two resistance readings named
                // here.
                for (ScaleItemData map : wifiInfo.getItems()) {
                    if (!map.getName().equals("resistance 50khz") && !map.getName().equals("resistance 500khz")) {
                        Logger2.info(TAG, "获取到测量完成数据 " + map.getName() + "  " + map.getValue());
                    }
                }

                break;

            default:
                break;
        }
    }

    /** Adds (or replaces) the device whose data this receiver reports. */
    public void setDevice(BleDevice device) {
        // A null device is ignored.
        if (device != null) {
            devices.put(device.getMac(), device);
        }
    }
}
