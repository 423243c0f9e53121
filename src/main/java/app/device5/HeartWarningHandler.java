/*
 * Reads and writes the heart-rate alarm setting. onReadHeartWarning sends a fixed read packet, and
 * onSetHeartWarning sends a four-byte packet built from a HeartRateSettingCommand. Replies go
 * through handler, which parses the thresholds, the on/off flag and a status, then passes them to
 * the stored listener. onRawDataListener sets that listener before handler runs, because handler
 * uses it unchecked.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IHeartWaringDataListener;
import com.evmero.protocol.model.enums.EHeartWaringStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.HeartWaringData;
import app.opcode.BleUuids;
import app.setting.HeartRateSettingCommand;

/**
 * 心率报警
 */

public class HeartWarningHandler extends BaseOperate {

	public IHeartWaringDataListener heartWarningListener;

	@Override
	public void onRawDataListener(byte[] value, IListener listener) {
		heartWarningListener = (IHeartWaringDataListener) listener;
		handler(value);
	}

	@Override
	public void onReadHeartWarning(BluetoothClient client, String mMac, BleWriteResponse response) {
		super.onReadHeartWarning(client, mMac, response);
		super.send(BleUuids.HEART_WARNING_READ, client, mMac, response);
	}

	public final HeartWaringData parseHeartWarningData(byte[] value) {
		HeartWaringData heartWaringData = new HeartWaringData();
		// Packets under 6 bytes report only UNKONW and leave the thresholds and flag unset.
		if (value.length < 6) {
			heartWaringData.setStatus(EHeartWaringStatus.UNKONW);
			return heartWaringData;
		}
		// Bytes 1 and 2 become the high and low thresholds. The status comes from bytes 3 and 4,
		// and the open flag from byte 5.
		int[] array = ByteUtils.bytesToInts(value);
		int heartHigh = array[1];
		int heartLow = array[2];
		heartWaringData.setStatus(toWarningStatus(value));
		heartWaringData.setOpen(toBoolean(value[5]));
		heartWaringData.setHeartHigh(heartHigh);
		heartWaringData.setHeartLow(heartLow);
		return heartWaringData;
	}

	/**
	 * Only 1 counts as on; 0 and any other value, such as 2, give false.
	 */
	public final boolean toBoolean(byte b) {
		if (b == 0) {
			return false;
		}
		return b == 1;
	}

	/**
	 * The packet layout is 0xAC, high, low, flag. Each threshold is sent as a single byte, taken
	 * from element 3 of ByteUtils.intToBytes.
	 */
	public final byte[] buildSetPacket(HeartRateSettingCommand command) {
		byte[] data = new byte[4];
		data[0] = (byte) 0xAC;
		byte highValue = ByteUtils.intToBytes(command.getHeartHigh())[3];
		byte lowValue = ByteUtils.intToBytes(command.getHeartLow())[3];
		boolean isON = command.isOpen();
		data[1] = highValue;
		data[2] = lowValue;
		data[3] = isON ? (byte) 0x01 : (byte) 0x00;
		return data;
	}

	/**
	 * Byte 3 equal to 16 overrides everything and gives UNSUPPORT. Otherwise byte 3 picks the
	 * success (1) or failure (0) variant, and byte 4 picks close (0), open (1) or read (2). For
	 * example, byte 3 = 1 and byte 4 = 2 gives READ_SUCCESS. Unmatched pairs give UNKONW.
	 */
	public final EHeartWaringStatus toWarningStatus(byte[] value) {
		int index = value[3];
		int rval = value[4];
		if (index == 16) {
			return EHeartWaringStatus.UNSUPPORT;
		}
		if (rval == 1 && index == 1) {
			return EHeartWaringStatus.OPEN_SUCCESS;
		}
		if (rval == 1 && index == 0) {
			return EHeartWaringStatus.OPEN_FAIL;
		}
		if (rval == 0 && index == 1) {
			return EHeartWaringStatus.CLOSE_SUCCESS;
		}
		if (rval == 0 && index == 0) {
			return EHeartWaringStatus.CLOSE_FAIL;
		}
		if (rval == 2 && index == 1) {
			return EHeartWaringStatus.READ_SUCCESS;
		}
		if (rval == 2 && index == 0) {
			return EHeartWaringStatus.READ_FAIL;
		}
		return EHeartWaringStatus.UNKONW;
	}

	@Override
	public void handler(byte[] value) {
		super.handler(value);
		HeartWaringData heartWaringData = parseHeartWarningData(value);
		heartWarningListener.onHeartWaringDataChange(heartWaringData);
	}

	@Override
	public void onSetHeartWarning(BluetoothClient client, String mMac, BleWriteResponse response, HeartRateSettingCommand command) {
		super.onSetHeartWarning(client, mMac, response, command);
		// The base hook runs before the packet is written, the same order as the read.
		byte[] packet = buildSetPacket(command);
		super.send(packet, client, mMac, response);
	}

}
