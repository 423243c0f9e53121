/*
 * Adapts the BLE OTA SDK's manager to a scale connection that the scale controller owns. The GATT
 * and device come from ScaleVAController, outgoing packets are split by MTU and written through
 * ScaleVAManager, and incoming bytes are fed back through handleReceivedData. handleMtuChange
 * records the usable MTU, configures the SDK and reports the device as connected. The SDK's
 * onConnection callback then starts the upgrade with the firmware bytes held in OtaEventUtil.
 * Upgrade callbacks are forwarded to OtaEventUtil, and every callback first checks that this is
 * the most recently constructed manager, so events from an older one are dropped.
 */
package scale.ota;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.dravanex.scale.measure.ble.va.ScaleVAController;
import com.dravanex.scale.measure.ble.va.ScaleVAManager;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;

public class JieLiOtaManager extends BluetoothOTAManager {

    public final Context context;

    /**
     * Set once first-step progress reaches 99. Later type-0 progress reports are then ignored, so
     * the listener sees nothing after the 100 sent by noticeStepOneFinished.
     */
    public boolean stepOneDone;
    /**
     * Payload bytes per write, already reduced by the 3-byte header. A value of 0 or less means
     * unset, and sendDataToDevice then falls back to 20.
     */
    public int mtu;
    // Hash代码充当实例唯一标识
    public static int instanceHash;

    /**
     * Compares this object's identity hash with the static value written by the latest
     * constructor. Once a newer manager exists the two differ, and every SDK callback returns
     * early.
     */
    public final boolean isInstanceValid() {
        int hashCode = System.identityHashCode(this);
        if (hashCode != instanceHash) {
            logger.logInfo("JieLiOtaManager thisHashCode " + hashCode + " NOW_HASH_CODE " + instanceHash);
            logger.logInfo("JieLiOtaManager 有差异，不处理！");
            return false;
        }
        return true;
    }

    public final TaggedLogger logger;

    /**
     * The SDK base is built with OtaEventUtil.appContext as read at this moment, so that field has
     * to be set before construction.
     */
    public JieLiOtaManager(String appTag) {
        super(OtaEventUtil.appContext);
        // 记录最新实例，旧实例的回调不再处理
        instanceHash = System.identityHashCode(this);
        // Taken from the base class after super has stored it.
        this.context = super.context;
        logger = new TaggedLogger(appTag);
        // 注册事件回调
        registerBluetoothCallback(new BtEventCallback() {

            @Override
            public void onConnection(BluetoothDevice device, int status) {
                if (!isInstanceValid()) return;
                logger.logInfo("杰理SDK回调 onConnection "+status);
                if (getDeviceInfo() != null) {
                    logger.logInfo("杰理SDK回调 是否支持双备份 " + getDeviceInfo().isSupportDoubleBackup());
                }
                // Every connection event tries to start the upgrade, and startOtaProcess returns
                // early while one is already running.
                startOtaProcess();
            }

        });
    }

    /**
     * Looked up from the controller on every call. It can be null, and sendDataToDevice checks for
     * that.
     */
    public final ScaleVAManager getScaleVAManager() {
        return ScaleVAController.getInstance(context).getScaleVAManager();
    }

    /**
     * With GATT_SUCCESS and an MTU of 185, 185 - 3 = 182 bytes per write; any other status gives
     * 20. The size is stored before configuring and before reporting the connection, so packets
     * sent once the upgrade starts are already split to it. The reduced size, not the raw MTU, is
     * passed on to the SDK.
     */
    public void handleMtuChange(BluetoothGatt gatt, int mtu, int status) {
        int DEFAULT_BLE_MTU = 20;
        int BLE_MTU_FIX_SIZE = 3;
        int mtuSize;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mtuSize = mtu - BLE_MTU_FIX_SIZE;
        } else {
            mtuSize = DEFAULT_BLE_MTU;
        }
        logger.logDebug("useMtu: " + mtuSize);
        this.mtu = mtuSize;
        configureOta();
        onBtDeviceConnection(getConnectedDevice(), 1);
        onMtuChanged(gatt, mtuSize, status);
    }

    /**
     * Forwards raw bytes from the scale to the SDK, attributed to the currently connected device.
     */
    public void handleReceivedData(byte[] deviceData) {
        onReceiveDeviceData(getConnectedDevice(), deviceData);
    }

    public void startOtaProcess() {
        logger.logInfo("JieLiOtaManager realStartOTA");
        if (isOTA()) {
            logger.logInfo("JieLiOtaManager 已在流程，提前返回");
            return;
        }
        // The SDK receives whatever bytes OtaEventUtil holds at this moment; resetState clears
        // them after an end or a failure.
        getBluetoothOption().setFirmwareFileData(OtaEventUtil.firmwareFileData);
        startOTA(new IUpgradeCallback() {

            @Override
            public void onStartOTA() {
                if (!isInstanceValid()) return;
                logger.logInfo("杰理SDK回调 onStartOTA");
                OtaEventUtil.notifyOtaUpgrading();
            }

            @Override
            public void onProgress(int type, float progress) {
                if (!isInstanceValid()) return;
                logger.logInfo("杰理SDK回调 onProgress type" + type + "  progress " + progress);
                // Truncated, so 99.9 becomes 99.
                int progressInt = (int) progress;
                if (type == 0) {
                    if (stepOneDone) return;
                }
                OtaEventUtil.notifyOtaProgress(progressInt, JieLiOtaStep.createByValue(type));
                // 第一阶段百分百
                if (type == 0 && progressInt == 99) {
                    // Reached only on exactly 99, after that 99 itself has been reported. The
                    // listener then gets 100 for the first step, and later type-0 reports are
                    // blocked.
                    stepOneDone = true;
                    OtaEventUtil.noticeStepOneFinished();
                }
            }

            @Override
            public void onStopOTA() {
                if (!isInstanceValid()) return;
                logger.logInfo("杰理SDK回调 onStopOTA");
                OtaEventUtil.notifyOtaEnd();
            }

            @Override
            public void onCancelOTA() {
                if (!isInstanceValid()) return;
                logger.logInfo("杰理SDK回调 onCancelOTA");
                // Passes null, which notifyOtaFail turns into its default error code.
                OtaEventUtil.notifyOtaFail(null);
            }

            @Override
            public void onError(BaseError error) {
                if (!isInstanceValid()) return;
                logger.logInfo("杰理SDK回调 onError " + error);
                OtaEventUtil.notifyOtaFail(error.getCode());
            }

            @Override
            public void onNeedReconnect(String address, boolean isUseDefaultReConnect) {
            }

        });
    }

    /**
     * Turns reconnect and device authentication on and the vendor server off. The same 10000 ms
     * timeout is used for the SDK and for the RCSP auth step.
     */
    public void configureOta() {
        BluetoothOTAConfigure configure = new BluetoothOTAConfigure();
        configure.setPriority(0);
        configure.setUseReconnect(true);
        configure.setUseAuthDevice(true);
        configure.setUseJLServer(false);
        int timeOutMs = 10000;
        configure.setTimeoutMs(timeOutMs);
        configure(configure);
        RcspAuth.setAuthTimeout(timeOutMs);
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return getScaleVAManager().getBluetoothGatt();
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return ScaleVAController.getInstance(context).getConnectedDevice();
    }

    /**
     * Empty, so SDK requests to connect or disconnect have no effect. The link itself comes from
     * ScaleVAController.
     */
    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {

    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {

    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] packet) {
        if (getScaleVAManager() != null) {
            int defaultMtu = 20;
            int size = mtu <= 0 ? defaultMtu : mtu;

            // 将数据包按MTU大小分割并逐个发送
            int packetLength = packet.length;
            int fullPackets = packetLength / size; // 完整分包数
            for (int i = 0; i < fullPackets; i++) {
                byte[] currentPacket = new byte[size];
                System.arraycopy(packet, i * size, currentPacket, 0, size);
                getScaleVAManager().writeData(currentPacket); // 发送分包数据
            }
            // 发送剩余的数据
            int remainingBytes = packetLength % size;
            if (remainingBytes != 0) {
                byte[] lastPacket = new byte[remainingBytes];
                System.arraycopy(packet, packetLength - remainingBytes, lastPacket, 0, remainingBytes);
                getScaleVAManager().writeData(lastPacket);
            }

            return true;
        }
        return false;
    }

}
