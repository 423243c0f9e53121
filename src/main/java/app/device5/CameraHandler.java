/*
 * Handles camera control by pairing outgoing commands with incoming status packets. onOpenCamera
 * and onCloseCamera run the base hook, then write a fixed command packet through the base send.
 * onRawDataListener caches the listener before calling handler, which parses the packet into an
 * ECameraStatus and notifies the listener. The status is chosen from the combination of byte 2 and
 * byte 1.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ICameraDataListener;
import com.evmero.protocol.model.enums.ECameraStatus;

import app.core.BaseOperate;
import app.opcode.BleUuids;

public class CameraHandler extends BaseOperate {

	public ICameraDataListener cameraListener;

	@Override
	public void onRawDataListener(byte[] value, IListener listener) {
		// The listener must be cached first, because handler dereferences cameraListener without a
		// null check.
		cameraListener = (ICameraDataListener) listener;
		handler(value);
	}

	@Override
	public void onOpenCamera(BluetoothClient client, String mMac, BleWriteResponse response) {
		// The base hook runs before the open command is written; onCloseCamera follows the same
		// order.
		super.onOpenCamera(client,mMac,response);
		super.send(BleUuids.CAMERA_OPEN,client,mMac,response);
	}

	@Override
	public void onCloseCamera(BluetoothClient client, String mMac, BleWriteResponse response) {
		super.onCloseCamera(client,mMac,response);
		super.send(BleUuids.CAMERA_CLOSE,client,mMac,response);
	}

    /**
     * Packets shorter than 3 bytes give UNKONW. Otherwise byte 2 selects open (1), photo (2) or
     * close (0), and byte 1 selects the failure (0) or success (1) variant. For example, {x, 1, 2}
     * yields TAKEPHOTO_CAN. Any other combination, such as byte 1 equal to 3, falls through to
     * UNKONW.
     */
    public final ECameraStatus parseCameraStatus(byte[] value) {
	    if (value.length < 3) {
            return ECameraStatus.UNKONW;
        }
	    byte rval = value[1];
	    byte willStatus = value[2];
        if (willStatus == 1 && rval == 0) {
            return ECameraStatus.OPEN_FALI;
        }
        if (willStatus == 1 && rval == 1) {
            return ECameraStatus.OPEN_SUCCESS;
        }
        if (willStatus == 2 && rval == 0) {
            return ECameraStatus.TAKEPHOTO_CAN_NOT;
        }
        if (willStatus == 2 && rval == 1) {
            return ECameraStatus.TAKEPHOTO_CAN;
        }
        if (willStatus == 0 && rval == 0) {
            return ECameraStatus.CLOSE_FAIL;
        }
        if (willStatus == 0 && rval == 1) {
            return ECameraStatus.CLOSE_SUCCESS;
        }
        return ECameraStatus.UNKONW;
    }

    @Override
	public void handler(byte[] value) {
		super.handler(value);
        ECameraStatus status = parseCameraStatus(value);
		cameraListener.OnCameraDataChange(status);
	}

}
