/*
 * Runs the find-device exchange in both directions. onIntResult maps code 1 to a start packet and
 * code 2 to a stop packet, and writes the result. Incoming packets whose byte 1 is zero go to the
 * phone-finding listener. Other packets go to the device-finding listener, and their status byte
 * is mapped to one of four callbacks. Dispatch depends on the listener's runtime type, so a
 * listener that implements neither interface receives nothing.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IFindDevicelistener;
import com.evmero.protocol.listener.data.IFindPhonelistener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.BaseOperate;

public final class FindDeviceHandler extends BaseOperate {

    /**
     * These command bytes go into byte 1 of outgoing packets. handleFindDevice compares replies
     * against the literals 0x0A and 0x0B, so changing these fields alone does not change which
     * replies are accepted.
     */
    public byte startFindCommand = (byte) 0x0A;
    public byte stopFindCommand = (byte) 0x0B;

    @Override
    public void onRawDataListener(@Nullable byte[] value, @NotNull IListener listener) {
        // This calls the base handler rather than the base onRawDataListener.
        super.handler(value);
        if (isPhoneFindRequest(value)) {
            if (listener instanceof IFindPhonelistener) {
                ((IFindPhonelistener) listener).findPhone();
            }
        } else if (listener instanceof IFindDevicelistener) {
            handleFindDevice(value, (IFindDevicelistener) listener);
        }
    }

    @Override
    public void onIntResult(@Nullable BluetoothClient client, @Nullable String mMac, @Nullable BleWriteResponse response, int code) {
        super.onIntResult(client, mMac, response, code);
        // For any code other than 1 or 2, this initial zeroed 20-byte buffer is the packet that
        // gets sent.
        byte[] packet = new byte[20];
        switch (code) {
            case 0x01:
                packet = buildFindPacket(startFindCommand);
                break;
            case 0x02:
                packet = buildFindPacket(stopFindCommand);
                break;
            default:
                break;
        }
        super.send(packet, client, mMac, response);
    }

    /**
     * Reads byte 2. Values 0 to 3 each trigger one callback, and any other value triggers none.
     * handleFindDevice has already checked that the packet has at least 4 bytes.
     */
    public final void dispatchFindStatus(byte[] value, IFindDevicelistener listener) {
        byte status = value[2];
        if (status == (byte) 0x00) {
            listener.unSupportFindDeviceByPhone();
        } else if (status == (byte) 0x01) {
            listener.findingDevice();
        } else if (status == (byte) 0x02) {
            listener.findedDevice();
        } else if (status == (byte) 0x03) {
            listener.unFindDevice();
        }
    }

    public final boolean isPhoneFindRequest(@Nullable byte[] value) {
        if (value == null) {
            return false;
        }
        // The packet counts as a phone-find request when it is longer than 2 bytes and byte 1 is
        // 0x00. For example, {0xB5, 0x00, 0x01} is routed to findPhone.
        boolean b1 = (value.length > 2);
        boolean b2 = (value[1] == (byte) 0x00);
        return b1 & b2;
    }

    @NotNull
    public final byte[] buildFindPacket(byte order) {
        // Builds a fixed 20-byte frame: byte 0 is 0xB5, byte 1 is the command, and the rest are
        // zero.
        byte[] packet = new byte[20];
        packet[0] = (byte) 0xB5;
        packet[1] = order;
        return packet;
    }

    public final void handleFindDevice(byte[] value, IFindDevicelistener listener) {
        // Needs at least 4 bytes and a byte 1 equal to the start or stop command. Any other reply
        // is dropped without a callback.
        if (value != null && value.length > 3) {
            byte order = value[1];
            if (order == (byte) 0x0A || order == (byte) 0x0B) {
                dispatchFindStatus(value, listener);
            }
        }
    }
}
