/*
 * Acts as the GATT callback for one OTA session. It turns device notifications into static flags
 * in IPCConstant and records read and write statuses in PxiBleOTAExecutor. It also posts numbered
 * messages to a UI Handler. Control runs from connect, through service discovery, which finds the
 * OTA characteristics by the UUIDs in the PxiBleOTAHelper singleton and gives them to the
 * executor, to an MTU change. That MTU change starts the executor's steps on a background
 * HandlerThread. setUIhadler must be called before callbacks arrive, because every UI update posts
 * to uiHadler without a null check.
 */
package com.lannozo.yak.sdk.other.yuanxiang;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

public class BleStateHandler extends BluetoothGattCallback {
    private final String TAG = "BleStateHandler";
    private BluetoothGatt bluetoothGatt;
    private Context context;
    private long id;

    public PxiBleOTAExecutor getPxiBleOTAexecuter() {
        return pxiBleOTAexecuter;
    }

    private PxiBleOTAExecutor pxiBleOTAexecuter;

    /**
     * The constructor starts this thread so OTA steps run off the GATT callback thread.
     * onMtuChanged replaces it if a disconnect has already quit it.
     */
    private HandlerThread handlerThread;
    private Handler workHandler;
    private Handler uiHadler;


    public BleStateHandler(PxiBleOTAExecutor executor) {
        handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        this.pxiBleOTAexecuter = executor;
    }

    /**
     * Sets Message.what to 1 for status text. Other senders here use 0 for the connection title
     * and 4 for the timer, and send empty messages coded 3, 5, 7, 8 and 9.
     */
    private void updateInfoContentOnUI(String msg) {
        Message hmsg = new Message();
        hmsg.what = 1;
        hmsg.obj = msg;
        uiHadler.sendMessage(hmsg);
    }

    //在UI上更新连接状态
    private void updateInfoLineTitle(String msg) {
        Message hmsg = new Message();
        hmsg.what = 0;
        hmsg.obj = msg;
        uiHadler.sendMessage(hmsg);
    }

    private void updateInfoTimerCountOnUI(String msg) {
        Message hmsg = new Message();
        hmsg.what = 4;
        hmsg.obj = msg;
        uiHadler.sendMessage(hmsg);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        Log.d(TAG, "onCharacteristicChanged");
        byte[] temp = characteristic.getValue();
        // The first byte is the opcode, and bytes of unknown opcodes are ignored. For 0x17 the CRC
        // is little-endian: {0x17, 0x34, 0x12} gives crc = 0x1234. The 4-byte form skips byte 1.
        // Other lengths keep the old crc but still set notify_prn.
        switch (temp[0]) {
            case (byte) 0x17:
                if (temp.length == 3) {
                    int crc1 = (int) (temp[1] & 0xFF);
                    int crc2 = (int) (temp[2] & 0xFF);
                    IPCConstant.crc = (crc2 << 8) | crc1;
                } else if (temp.length == 4) {
                    int crc1 = (int) (temp[2] & 0xFF);
                    int crc2 = (int) (temp[3] & 0xFF);
                    IPCConstant.crc = (crc2 << 8) | crc1;
                }
                IPCConstant.notify_prn = true;
                Log.d(TAG, "notify_prn");
                break;
            case (byte) 0x18:
                // Success is set for a 3-byte notification, or for a 4-byte one whose byte 1 is
                // zero. notify_upgrade is set in every case, so a reader must check
                // notify_upgrade_success to learn the outcome.
                if (temp.length == 4 && temp[1] == 0x00) {
                    IPCConstant.notify_upgrade_success = true;
                }
                if (temp.length == 3) {
                    IPCConstant.notify_upgrade_success = true;
                }
                IPCConstant.notify_upgrade = true;
                Log.d(TAG, "notify_upgrade");
                break;
            case (byte) 0x25:
                IPCConstant.notify_obj_create = true;
                Log.d(TAG, "notify_obj_create");
                break;
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        pxiBleOTAexecuter.setGattReadStatus(status);
        // A status of 0 is GATT_SUCCESS. Any failed read or write disconnects, which leads into
        // the disconnected branch of onConnectionStateChange.
        if (status != 0) {
            Log.d(TAG, "read fail" + status);
            updateInfoContentOnUI("Characteristic Read Fail: " + status);
            gatt.disconnect();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        pxiBleOTAexecuter.setGattWriteStatus(status);
        if (status != BluetoothGatt.GATT_SUCCESS) {
            Log.d(TAG, "write fail" + status);
            updateInfoContentOnUI("Characteristic Write Fail: " + status);
            gatt.disconnect();
        }
    }

    /**
     * 连接状态改变回调
     *
     * @param gatt
     * @param status
     * @param newState
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        String name = gatt.getDevice().getName();
        if (newState == BluetoothGatt.STATE_CONNECTED) {
            Log.d(TAG, "STATE_CONNECTED " + id);
            updateInfoLineTitle("Android BLE OTA Connected");
            // The discovery result arrives in onServicesDiscovered.
            gatt.discoverServices();
        }
        if (newState == BluetoothGatt.STATE_DISCONNECTED) {
            Log.d(TAG, "STATE_DISCONNECTED " + id);
            // Without reconnect the GATT is closed, the worker thread is quit and code 3 is sent.
            // With reconnect the GATT stays open, its address is kept in IPCConstant.address and
            // code 5 is sent. Both paths then stop the executor task and timer, clear
            // ota_handler_add and send 7 and 9.
            if (!IPCConstant.reconnect) {
                gatt.close();
                handlerThread.quitSafely();
                uiHadler.sendEmptyMessage(3);
            } else {
                IPCConstant.address = gatt.getDevice().getAddress();
                uiHadler.sendEmptyMessage(5);
            }
            pxiBleOTAexecuter.setCheckStopTask(true);
            IPCConstant.ota_handler_add = false;
            pxiBleOTAexecuter.stoptCountTransimitTime();
            uiHadler.sendEmptyMessage(7);
            uiHadler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        Log.d(TAG, "onDescriptorWrite" + status);
        // Only the first descriptor write sets the flag, and it is set on any status value.
        if (!IPCConstant.descriptor_write_done) {
            IPCConstant.descriptor_write_done = true;
        }
    }

    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public void onMtuChanged(final BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        Log.d(TAG, "onMtuChanged:" + mtu);
        // Clears notify_prn, runs the retransmit step, then the version check. In reconnect mode
        // it stops there. Otherwise it starts the timer and picks task() for the old flow, task2()
        // when spec_check_result is 1, or shows the text for any other result code.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                IPCConstant.notify_prn = false;
                pxiBleOTAexecuter.OTARetransmit();
                pxiBleOTAexecuter.ota_version_check();
                if (IPCConstant.reconnect) return;
                pxiBleOTAexecuter.startCountTransimitTime();
                if (!IPCConstant.OTA_New_Flow) {
                    pxiBleOTAexecuter.task();
                } else if (IPCConstant.spec_check_result == 1) {
                    pxiBleOTAexecuter.task2();

                } else {
                    updateInfoContentOnUI(PxiBleOTAHelper.getInstance().getSpeckCheckResultText(IPCConstant.spec_check_result));
                }
            }
        };
        // When a retransmit is pending, this MTU change ends the running loop instead of starting
        // a new one. It clears the flag, sets ota_exit_loop, stops the task and skips posting the
        // runnable.
        if (IPCConstant.ota_retransmit) {
            IPCConstant.ota_retransmit = false;
            IPCConstant.ota_exit_loop = true;
            pxiBleOTAexecuter.setCheckStopTask(true);
            return;
        }
        // Handler.post returns false once the looper is quitting, as after quitSafely on
        // disconnect. A fresh thread and handler are then built and the runnable is posted again.
        if (!workHandler.post(r)) {
            handlerThread = new HandlerThread("HandlerThread");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
            workHandler.post(r);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        // Code 8 is sent whatever the status. The loop breaks after the first service matching the
        // OTA service UUID.
        uiHadler.sendEmptyMessage(8);
        for (BluetoothGattService service : gatt.getServices()) {
            Log.d(TAG, service.getUuid().toString());
            if (PxiBleOTAHelper.getInstance().getOTA128bitServiceUUID().equals(service.getUuid())) {
                Log.d(TAG, "Find Service : " + service.getUuid());
                for (BluetoothGattCharacteristic charc : service.getCharacteristics()) {
                    Log.d(TAG, "Character UUID : " + charc.getUuid());
                    // Matching the read/write characteristic gives the executor its
                    // characteristic, GATT and UI handler, then updates the title and sends 3.
                    if (PxiBleOTAHelper.getInstance().getOTA128bitReadWriteUUID().equals(charc.getUuid())) {
                        pxiBleOTAexecuter.setPxiOTAReadWritecharacteristic(charc);
                        pxiBleOTAexecuter.setOTAgatt(gatt);
                        pxiBleOTAexecuter.setUIhandler(uiHadler);
                        Log.d(TAG, "Find Characteristics");
                        updateInfoLineTitle(IPCConstant.UI_BLE_STATUS_TEXT_FIND_SERVICE);
                        uiHadler.sendEmptyMessage(3);
                    } else if (PxiBleOTAHelper.getInstance().getOTA128bitRetransmitUUID().equals(charc.getUuid())) {
                        pxiBleOTAexecuter.setPxiOTARetransmitcharacteristic(charc);
                        pxiBleOTAexecuter.setOTAgatt(gatt);
                        Log.d(TAG, "Find Retransmit Characteristics");
                        // This handler only ever sets OTA_New_Flow to true. onMtuChanged uses it
                        // to choose task2 over task.
                        IPCConstant.OTA_New_Flow = true;
                    }
                }
                break;
            }
        }
    }

    public void setUIhadler(Handler uiHadler) {
        this.uiHadler = uiHadler;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
