/*
 * Drives one BLE wristband link through BluetoothClient. connectBleDeviceByMac pairs the device if
 * needed; connBleDevice then connects, raises the MTU and subscribes to the notify characteristic.
 * Incoming notifications go to allMsgListener and to MessageManager, which sends outgoing commands
 * back through onWriteData. Link state lives in isConnected and the static connectedBleMac,
 * updated by the library's connect-status listener and by system Bluetooth broadcasts. After a
 * lost link, or when Bluetooth turns back on, a Handler loop retries every 25 seconds until a
 * connected status arrives.
 */
package com.lannozo.yak.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;

import com.lannozo.yak.sdk.bean.MsgBean;
import com.lannozo.yak.sdk.bean.SearchResultBean;
import com.lannozo.yak.sdk.bean.SendMsgBean;
import com.lannozo.yak.sdk.constant.YakConstantEnum;
import com.lannozo.yak.sdk.helper.StringHelper;
import com.lannozo.yak.sdk.listener.AllMsgListener;
import com.lannozo.yak.sdk.listener.BasicListener;
import com.lannozo.yak.sdk.listener.DeviceResponseListener;
import com.lannozo.yak.sdk.listener.OnBleConnectStatusListener;
import com.lannozo.yak.sdk.listener.SearchListener;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;



import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;



/**
 * Remark:    该类集蓝牙连接、搜索和数据写入于一体，实现蓝牙连接功能的，可选择该类的接口，实现连接蓝牙功能
 */

public class BzlOperateManager implements MessageManager.OnWriteDataListener {

    private static final String TAG = "BzlOperateManager";

    /**
     * Built in the constructor with this as its write listener, so commands it sends come back
     * into writeDataToDevice.
     */
    private MessageManager messageManager;

    private BluetoothClient mBluetoothClient;
    private AllMsgListener allMsgListener;
    //蓝牙连接状态回调监听
    private OnBleConnectStatusListener bleConnectStatusListener;

    /**
     * Set by a status-16 event, by an ACL_CONNECTED broadcast for targetBleMac, or by a successful
     * notify subscription. Cleared only by a status-32 event. Writes are refused while it is
     * false. It also makes repeated disconnect events run the cleanup only once.
     */
    private boolean isConnected = false;
    /**
     * Address last passed to connBleDevice. Only an ACL_CONNECTED broadcast for this exact address
     * marks the link as connected.
     */
    private String targetBleMac = "";
    /**
     * Target for writes and for the reconnect loop. It survives disconnects and Bluetooth turning
     * off, so STATE_ON can reconnect; only disBleDeviceByMac clears it.
     */
    private static String connectedBleMac = "";
    private static String connectedBleName = "";

    /**
     * Passed to BleConnectOptions as the connect retry count.
     */
    private static final int reTryConnectNumber = 3;

    private static BzlOperateManager mBzlOperateManager;

    private Context mContext;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * singleton. The reconnect loop and the delayed notify setup run there.
     */
    private Handler handler = new Handler();

    /**
     * Registers blueConnReceiver for ACL connect and disconnect, bond state and adapter state
     * broadcasts. Because the instance is a singleton, this runs once per process.
     */
    private BzlOperateManager(Context c) {
        mContext = c;
        //init SDK
        mBluetoothClient = new BluetoothClient(c);
        messageManager = new MessageManager(this);

        //添加蓝牙广播
        IntentFilter filter = new IntentFilter();
        //设备连接
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        //设备断开
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        //设备绑定状态改变
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        //蓝牙开启状态改变
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

        mContext.registerReceiver(blueConnReceiver, filter);

    }

    /**
     * Double-checked lazy creation. The first caller's context is reduced to its application
     * context so the singleton holds no Activity, and later calls ignore c. c must be non-null on
     * the first call.
     */
    public static BzlOperateManager getBzlOperateManagerInstance(Context c) {
        if (mBzlOperateManager == null) {
            synchronized (BzlOperateManager.class) {
                if (mBzlOperateManager == null) {
                    mBzlOperateManager = new BzlOperateManager(c.getApplicationContext());
                }
            }
        }
        return mBzlOperateManager;
    }

    /**
     * 自动连接设备
     */
    public void startAutoReconnect(String blueAddress) {
        // An empty address is ignored. Otherwise it becomes the reconnect target, replacing any
        // earlier device.
        if (!StringHelper.isEmpty(blueAddress)) {
            connectedBleMac = blueAddress;
            autoReconnection();
        }
    }

    /**
     * 取消自动连接
     */
    public void stopAutoReconnect() {
        // Only removes a pending run; a connect already started by the loop carries on.
        handler.removeCallbacks(autoConnRunnable);
    }

    /**
     * 蓝牙连接的状态改变监听
     */
    private BleConnectStatusListener connectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            Log.d(TAG, "mac===" + mac + "----status==" + status+"----isConnected=="+isConnected);
            // Connected: saves mac and name, stops any scan and ends the reconnect loop. Without
            // that, the next 25 second tick would disconnect the new link.
            if (status == 16) {
                //设备连接上
                isConnected = true;
                connectedBleMac = mac;
                // The name comes from the adapter's remote device object and can be null.
                connectedBleName = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).getName();
                if (mBluetoothClient != null) {
                    //取消搜索设备
                    mBluetoothClient.stopSearch();
                }
                stopAutoReconnect();
            } else if (status == 32) {
                // Guarded by isConnected, so a second status-32 event, or one before any connect,
                // does nothing.
                if (isConnected) {
                    Log.d(TAG, "device disconnected");
                    isConnected = false;
                    if (mBluetoothClient != null)
                        mBluetoothClient.unregisterConnectStatusListener(mac, connectStatusListener);
                    if (bleConnectStatusListener != null)
                        bleConnectStatusListener.onBleDisconnect(mac);

                    messageManager.clearListener();

                    // Restarts the retry loop; connectedBleMac still holds the lost device's
                    // address.
                    autoReconnection();
                }

            }
        }
    };


    /**
     * 刷新设备
     */
    private Runnable autoConnRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends by itself once connectedBleMac is empty, because it reposts only
            // inside this check.
            if (!StringHelper.isEmpty(connectedBleMac)) {
                // Disconnecting first drops any half-open attempt before a fresh connect. Started
                // at t=0, it tries again at 25 s, 50 s and so on until a status-16 event calls
                // stopAutoReconnect.
                mBluetoothClient.disconnect(connectedBleMac);
                connectBleDeviceByMac(connectedBleMac);
                handler.postDelayed(this, 25000);
            }
        }
    };


    /**
     * 自动重连设备
     */
    private void autoReconnection() {
        // Needs a saved address and Bluetooth on. With Bluetooth off nothing is scheduled; the
        // STATE_ON broadcast calls this method again later.
        if (!StringHelper.isEmpty(connectedBleMac) && bleEnable()) {
            Log.d(TAG, "start---autoReconnection");
            // Removing first leaves exactly one pending run, so repeated calls never stack
            // parallel loops.
            handler.removeCallbacks(autoConnRunnable);
            handler.post(autoConnRunnable);
        }
    }


    /**
     * Device waiting for a bond result. It is set before pair() and cleared on bond success or
     * failure, so later bond broadcasts for the same address are ignored.
     */
    private BluetoothDevice pairDevice = null;

    //蓝牙连接广播
    private final BroadcastReceiver blueConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            Log.d(TAG, "blueConnReceiver-----action===" + action);
            if (action != null) {
                switch (action) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED:
                        //设备连接
                        BluetoothDevice connBluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (connBluetoothDevice != null) {
                            //是否为目标设备
                            if (!StringHelper.isEmpty(targetBleMac) && targetBleMac.equals(connBluetoothDevice.getAddress())) {
                                isConnected = true;
                                connectedBleMac = connBluetoothDevice.getAddress();
                                connectedBleName = connBluetoothDevice.getName();
                                Log.d(TAG, "-----conn state----hasConnected==" + isConnected + "----conBleName==" + connectedBleName + "----conBleMac==" + connectedBleMac);
                            }
                        }


                        break;
                    // Only logged; disconnect handling is left to the status-32 branch of
                    // connectStatusListener.
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                        //设备取消连接
                        Log.d(TAG, "-----conn state-----hasConnected==" + isConnected);

                        break;

                    case BluetoothAdapter.ACTION_STATE_CHANGED:
                        //蓝牙开闭状态
                        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                        switch (state) {
                            case BluetoothAdapter.STATE_ON:
                                //蓝牙开启
                                autoReconnection();
                                break;
                            case BluetoothAdapter.STATE_TURNING_OFF:
                                //蓝牙正在关闭
                                releaseBleClient();
                                break;
                        }
                        break;
                    case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                        //设备绑定
                        int bondS = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                        BluetoothDevice connectDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (connectDevice == null)
                            return;
                        Log.d(TAG, "------bond state----" + bondS + "--------BluetoothDevice==" + connectDevice.getName() + "----" + connectDevice.getAddress());
                        switch (bondS) {
                            case BluetoothDevice.BOND_NONE:
                                //删除
                                Log.d(TAG, "-----bond fail===" + connectDevice.getName());
                                // Only the device this class asked to pair counts. A failed bond
                                // of any other device is logged and otherwise ignored.
                                if (pairDevice != null && connectDevice.getAddress().equals(pairDevice.getAddress())) {
                                    pairDevice = null;
                                    //绑定失败
                                    if (bleConnectStatusListener != null)
                                        bleConnectStatusListener.onBleConnectFailed(1);
                                }

                                break;
                            case BluetoothDevice.BOND_BONDING:
                                //配对中
                                break;
                            case BluetoothDevice.BOND_BONDED:
                                //配对成功
                                Log.d(TAG, "-----bond success===" + connectDevice.getName());
                                // Bond success for the pending device goes straight into
                                // connBleDevice, finishing the path started in
                                // connectBleDeviceByMac.
                                if (pairDevice != null && connectDevice.getAddress().equals(pairDevice.getAddress())) {
                                    pairDevice = null;
                                    //绑定成功,连接设备
                                    connBleDevice(connectDevice.getAddress());
                                }

                                break;
                        }
                        break;
                }
            }
        }
    };


    /**
     * write data to device
     *
     * @param data     byte[] need write to device
     * @param listener DeviceResponseListener call back write data result
     */
    private synchronized void writeDataToDevice(final byte[] data, final DeviceResponseListener listener) {
        // Taken before the connection check, so both the refused record and the sent record carry
        // the request time.
        final long sendTime = System.currentTimeMillis();

        // When not connected, nothing is written and listener receives 5.
        if (!isConnected) {
            Log.d(TAG, "device not connected");
            if (listener != null)
                listener.onResponse(5);
            if (allMsgListener != null) {
                //code=-999 为未连接设备
                allMsgListener.sendMsg(new SendMsgBean(sendTime, data, -999));
            }
            return;
        }
        Log.d(TAG, "send data," + "mac===" + connectedBleMac + "----- 16 data==" + StringHelper.bytesToHex(data) + "-----byte data==" + Arrays.toString(data));
        // Writes go to connectedBleMac, not targetBleMac. The result arrives later in the callback
        // below.
        mBluetoothClient.write(connectedBleMac, YakConstantEnum.YAK_SERVICE_UUID,
                YakConstantEnum.YAK_WRITE_UUID, data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {

                        if (listener != null) {
                            if (code != 0)
                                Log.e(TAG, "----command send fail---code===" + code + "---data===" + Arrays.toString(data));
                            //Write-data对应的标识,code=0为发送成功，其他均为失败
                            listener.onResponse(code == 0 ? 3 : 4);
                        }

                        // allMsgListener receives the raw library code, while listener receives it
                        // mapped to 3 or 4.
                        if (allMsgListener != null)
                            allMsgListener.sendMsg(new SendMsgBean(sendTime, data, code));
                    }
                });
    }


    /**
     * 根据mac连接蓝牙设备
     *
     * @param mac
     */

    public void connectBleDeviceByMac(final String mac) {
        // checkBluetoothAddress accepts only the upper-case colon form. For example,
        // "00:11:22:AA:BB:CC" passes, while "00:11:22:aa:bb:cc" fails and is reported as failure
        // 2.
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            Log.d(TAG, "mac format error");
            if (bleConnectStatusListener != null)
                bleConnectStatusListener.onBleConnectFailed(2);
            return;
        }

        BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        // A bonded device connects at once. Any other bond state starts pairing, and the connect
        // continues in blueConnReceiver on BOND_BONDED.
        if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            //未配对,配对设备,需等待配对成功后才能连接设备
            pairDevice = bluetoothDevice;
            pair(bluetoothDevice);
        } else {
            //配对过的直接连接设备
            pairDevice = null;
            connBleDevice(mac);
        }
    }

    /**
     * 连接指定mac的蓝牙设备
     *
     * @param mac
     */
    private synchronized void connBleDevice(final String mac) {
        Log.d(TAG, "-------connBleDevice--mac=" + mac);
        // Set before connecting so the ACL_CONNECTED broadcast for this address can mark the link
        // connected.
        targetBleMac = mac;
        mBluetoothClient.registerConnectStatusListener(mac, connectStatusListener);

        // Up to 3 connect retries with a 30 s timeout each, then up to 2 service discovery retries
        // with a 20 s timeout each.
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(reTryConnectNumber)
                .setConnectTimeout(30000)
                .setServiceDiscoverRetry(2)
                .setServiceDiscoverTimeout(20000)
                .build();


        mBluetoothClient.connect(mac, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                Log.d(TAG, "connect--onResponse--------code==" + code);

                // Code 0 continues the setup. Any other code is reported as failure 3.
                if (code == 0) {
                    //配置mtu

                    mBluetoothClient.requestMtu(mac, 512, new BleMtuResponse() {

                        @Override
                        public void onResponse(int i, Integer integer) {
                            Log.d(TAG, "requestMtu---onResponse---i==" + i + "---integer==" + integer);
                        }
                    });

                    // Notify setup runs 1000 ms later instead of waiting for the MTU result, which
                    // is only logged. onBleConnected is reported at once, before notifications are
                    // active.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //连接服务
                            setNotify(mac, YakConstantEnum.YAK_SERVICE_UUID, YakConstantEnum.YAK_NOTIFY_UUID);

                        }
                    }, 1000);
                    //指定蓝牙服务连接
                    if (bleConnectStatusListener != null)
                        bleConnectStatusListener.onBleConnected(mac, code);
                } else {
                    if (bleConnectStatusListener != null)
                        bleConnectStatusListener.onBleConnectFailed(3);
                }

            }
        });
    }

    /**
     * 蓝牙连接上之后添加指定UUID请求Notify
     *
     * @param mac         蓝牙mac
     * @param service     服务特征UUID
     * @param notifyUUID  NotifyUUID
     */
    private synchronized void setNotify(final String mac, final UUID service, final UUID notifyUUID) {
        // Any earlier subscription is cancelled first. Its result is ignored, and notify is issued
        // right away without waiting for it.
        mBluetoothClient.unnotify(mac, service, notifyUUID, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int i) {

            }
        });
        mBluetoothClient.notify(mac, service, notifyUUID, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                Log.d(TAG, Thread.currentThread().toString() + "receive data=" + Arrays.toString(value));
                // Each notification goes first to allMsgListener as a timestamped raw record, then
                // to MessageManager for parsing.
                if (allMsgListener != null)
                    allMsgListener.receiveMsg(new MsgBean(System.currentTimeMillis(), value));
                //返回来的数据交由messageManager进行处理
                messageManager.handleCommand(value);
            }

            @Override
            public void onResponse(int code) {
                Log.d(TAG, "notify--onResponse--------code==" + code);
                // A successful subscription also sets isConnected, so writes work even if no
                // status-16 event or broadcast arrived. onCharacteristicConnected marks the point
                // where data can flow.
                if (code == 0) {
                    //设置Service为连接上
                    isConnected = true;
                    if (bleConnectStatusListener != null) {
                        bleConnectStatusListener.onCharacteristicConnected(mac, code);
                    }
                }
            }
        });
    }

    /**
     * Clearing connectedBleMac also ends the reconnect loop at its next run and stops
     * autoReconnection from scheduling it again.
     */
    public void disBleDeviceByMac() {
        //取消搜索设备
        mBluetoothClient.stopSearch();
        if (mBluetoothClient != null && !StringHelper.isEmpty(connectedBleMac)) {
            mBluetoothClient.disconnect(connectedBleMac);
        }
        connectedBleMac = "";
        connectedBleName = "";
    }

    private boolean bleEnable() {
        return mBluetoothClient.isBluetoothOpened();
    }


    /**
     * @param searchListener  回调每个连接的设备
     * @param timeoutStrategy 超时时间
     * @param intervalTime    间隔时间
     */
    public void startScanBleDevice(final SearchListener searchListener, int timeoutStrategy, int intervalTime) {
        // timeoutStrategy and intervalTime go unchanged to the library's BLE search builder.
        SearchRequest searchRequest = new SearchRequest.Builder()
                .searchBluetoothLeDevice(timeoutStrategy, intervalTime)
                .build();
        mBluetoothClient.search(searchRequest, new SearchResponse() {
            @Override
            public void onSearchStarted() {

            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // searchListener is called without a null check, so it must be non-null. Each
                // result is copied into a SearchResultBean.
                searchListener.onDeviceFounded(new SearchResultBean(
                        device.device, device.rssi, device.scanRecord
                ));
            }

            @Override
            public void onSearchStopped() {
                searchListener.onSearchStopped();
            }

            @Override
            public void onSearchCanceled() {
                // Cancel and normal stop are both reported as onSearchStopped, so the caller
                // cannot tell them apart.
                searchListener.onSearchStopped();
            }
        });
    }

    public void stopScan() {
        if (mBluetoothClient != null) {
            mBluetoothClient.stopSearch();
        }
    }

    @Override
    public void onWriteData(byte[] data, DeviceResponseListener listener) {
        writeDataToDevice(data, listener);
    }

    /**
     * call back all data
     *
     * @param allMsgListener AllMsgListener
     */
    public void setAllMsgListener(AllMsgListener allMsgListener) {
        // May be null; every use is null-checked.
        this.allMsgListener = allMsgListener;
    }

    /**
     * get current connected ble mac address
     *
     * @return String mac address
     */
    public String getConnectedBleMac() {
        // Returns the last saved address even after a disconnect, until disBleDeviceByMac clears
        // it.
        return connectedBleMac;
    }

    /**
     * 获取当前连接的蓝牙名称
     *
     * @return
     */
    public String getConnectedBleName() {
        return connectedBleName;
    }

    /**
     * call back must listener
     * 每个基本类型的回调
     *
     * @param basicListener BasicListener
     */
    public void setBasicListener(BasicListener basicListener) {
        // Stored in MessageManager, not in this class.
        messageManager.setBasicListener(basicListener);
    }

    /**
     * call back send data is response
     * 发送数据的回调
     *
     * @param responseListener DeviceResponseListener
     */
    public void setResponseListener(DeviceResponseListener responseListener) {
        // Stored in MessageManager, not in this class.
        messageManager.setDeviceResponseListener(responseListener);
    }

    /**
     * call back ble connect status
     * 连接的蓝牙状态的回调
     *
     * @param onBleConnectStatusListener OnBleConnectStatusListener
     */
    public void setBleConnectStatusListener(OnBleConnectStatusListener onBleConnectStatusListener) {
        // Every call site null-checks it, so passing null turns the callbacks off.
        this.bleConnectStatusListener = onBleConnectStatusListener;
    }

    /**
     * 释放连接的蓝牙
     */
    private void releaseBleClient() {
        // Only disconnects; connectedBleMac is kept for a later reconnect.
        if (!StringHelper.isEmpty(connectedBleMac))
            mBluetoothClient.disconnect(connectedBleMac);
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * 配对设备
     * @param device
     */
    private void pair(BluetoothDevice device) {
        Log.i(TAG, "pair device:" + device);
        try {
            // createBond is reached through reflection. A failure is logged and reported to
            // bleConnectStatusListener as failure 1.
            Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
            createBondMethod.invoke(device);
        } catch (Exception e) {
            e.printStackTrace();
            // Cleared so a later bond broadcast for this device does not start a connection.
            pairDevice = null;
            if (bleConnectStatusListener != null)
                bleConnectStatusListener.onBleConnectFailed(1);
        }
    }

}
