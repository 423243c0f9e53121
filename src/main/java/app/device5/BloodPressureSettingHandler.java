/*
 * Turns a blood-pressure setting into a 20-byte write packet and parses the device's setting reply
 * into BpSettingData for a listener. setD2Info sends the built packet, and when the base class
 * later calls onWResponse, a READ_BP_SETTING request follows. Raw replies enter through
 * onRawDataListener, which stores the listener before handler parses the bytes with parseBpStatus
 * and passes the result on. The status is picked from two reply bytes, a mode code and a setting
 * code. Pressures, detect model and, on long packets, the angio-adjuster fields are copied
 * straight across.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBPSettingDataListener;
import com.evmero.protocol.model.enums.EBPDetectModel;
import com.evmero.protocol.model.enums.EBPStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.BpSettingData;
import app.opcode.BleUuids;
import app.setting.BpSetting;

public class BloodPressureSettingHandler extends BaseOperate {

    /**
     * handler dereferences this listener, so it must be assigned before handler runs;
     * onRawDataListener assigns it on every call.
     */
    public IBPSettingDataListener bpSettingListener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        // The cast throws ClassCastException if the listener passed in is not an
        // IBPSettingDataListener.
        bpSettingListener = (IBPSettingDataListener) listener;
        handler(value);
    }

    /**
     * SET DATA
     *
     * @param bpSetting
     */
    @Override
    public void setD2Info(BluetoothClient clientx, String macx, BleWriteResponse responsex, BpSetting bpSetting) {
        super.setD2Info(clientx, macx, responsex, bpSetting);
        // The packet goes out on the same client, address and response callback that were handed
        // to the base class just above.
        byte[] bytes = this.buildBpSettingPacket(bpSetting);
        super.send(bytes, clientx, macx, responsex);
    }

    @Override
    public void onWResponse(BluetoothClient clientx, String macx, BleWriteResponse responsex) {
        super.onWResponse(clientx, macx, responsex);
        // After the base handling, the device is asked for its blood-pressure setting, so each
        // write is followed by a read request.
        super.send(BleUuids.READ_BP_SETTING, clientx, macx, responsex);
    }

    public final byte toByte(boolean value) {
        return value ? (byte) 1 : (byte) 0;
    }

    /**
     * Parses the blood pressure setting status packet
     */
    public BpSettingData parseBpStatus(byte[] value) {
        // Status starts as UNKONW and is replaced only once both codes pass the checks below.
        EBPStatus status = EBPStatus.UNKONW;
        BpSettingData setting = new BpSettingData(status, EBPDetectModel.DETECT_MODEL_PUBLIC, 0, 0);
        // Fewer than 6 bytes yields UNKONW with public mode and zero pressures.
        if (value.length < 6) {
            setting.setStatus(status);
            return setting;
        }
        // Byte layout read here: [1] setting code, [2] high pressure, [3] low pressure, [4] detect
        // model, [5] mode code. Pressures come from the int view, while the codes come from the
        // raw signed bytes.
        int[] ints = ByteUtils.bytesToInts(value);
        int high = ints[2];
        int low = ints[3];
        byte settingCode = value[1];
        byte oldModel = value[4];
        byte modeCode = value[5];

        // Only packets of 20 bytes or more carry the angio-adjuster progress (int of byte 6) and
        // switch (byte 7, where any nonzero value means on). Shorter packets leave those fields at
        // their defaults.
        if (value.length >= 20) {
            int angioProgress = ByteUtils.bytesToInts(value)[6];
            boolean angioAdjuster = value[7] == 0 ? false : true;
            setting.setAngioAdjusterProgress(angioProgress);
            setting.setAngioAdjuster(angioAdjuster);
        }

        // Pressures and model are stored before the code checks, so an UNKONW result still carries
        // them.
        setting.setHighPressure(high);
        setting.setLowPressure(low);
        setting.setModel(toDetectModel(oldModel));

        // Only mode codes 0 to 3 and setting codes 0, 1, 6, 7, 8 and 9 are accepted; any other
        // pair returns UNKONW.
        if (!(modeCode == 1 || modeCode == 0 || modeCode == 3 || modeCode == 2)) {
            setting.setStatus(status);
            return setting;
        }
        if (!(settingCode == 1 || settingCode == 0 || settingCode == 6 || settingCode == 7
                || settingCode == 8 || settingCode == 9)) {
            setting.setStatus(status);
            return setting;
        }

        // Setting codes 6 to 9 map to the same angio-adjuster statuses in every mode. Only codes 1
        // and 0 depend on the mode: for example, mode 0 gives SETTING_NORMAL_SUCCESS or
        // SETTING_NORMAL_FAIL, mode 2 gives READ_SUCCESS or READ_FAIL, and mode 3 gives the
        // CANCLE_ANGIO_ADJUSTER results.
        if (modeCode == 0) {
            if (settingCode == 1) {
                status = EBPStatus.SETTING_NORMAL_SUCCESS;
            } else if (settingCode == 6) {
                status = EBPStatus.ANGIO_ADJUSTER_ING;
            } else if (settingCode == 7) {
                status = EBPStatus.ANGIO_ADJUSTER_FAIL;
            } else if (settingCode == 8) {
                status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
            } else if (settingCode == 9) {
                status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
            } else {
                status = EBPStatus.SETTING_NORMAL_FAIL;
            }
        } else if (modeCode == 1) {
            if (settingCode == 1) {
                status = EBPStatus.SETTING_PRIVATE_SUCCESS;
            } else if (settingCode == 6) {
                status = EBPStatus.ANGIO_ADJUSTER_ING;
            } else if (settingCode == 7) {
                status = EBPStatus.ANGIO_ADJUSTER_FAIL;
            } else if (settingCode == 8) {
                status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
            } else if (settingCode == 9) {
                status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
            } else {
                status = EBPStatus.SETTING_PRIVATE_FAIL;
            }
        } else if (modeCode == 2) {
            if (settingCode == 1) {
                status = EBPStatus.READ_SUCCESS;
            } else if (settingCode == 6) {
                status = EBPStatus.ANGIO_ADJUSTER_ING;
            } else if (settingCode == 7) {
                status = EBPStatus.ANGIO_ADJUSTER_FAIL;
            } else if (settingCode == 8) {
                status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
            } else if (settingCode == 9) {
                status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
            } else {
                status = EBPStatus.READ_FAIL;
            }
        } else if (modeCode == 3) {

            if (settingCode == 1) {
                status = EBPStatus.CANCLE_ANGIO_ADJUSTER_SUCCESS;
            } else if (settingCode == 6) {
                status = EBPStatus.ANGIO_ADJUSTER_ING;
            } else if (settingCode == 7) {
                status = EBPStatus.ANGIO_ADJUSTER_FAIL;
            } else if (settingCode == 8) {
                status = EBPStatus.ANGIO_ADJUSTER_SUCCESS;
            } else if (settingCode == 9) {
                status = EBPStatus.ANGIO_ADJUSTER_DEVICE_BUSY;
            } else {
                status = EBPStatus.CANCLE_ANGIO_ADJUSTER_FAIL;
            }
        }
        setting.setStatus(status);
        return setting;
    }

    /**
     * Only byte value 1 selects the private model; 0 and every other value fall back to public.
     */
    public final EBPDetectModel toDetectModel(byte bpModel) {
        switch (bpModel) {
            case 1:
                return EBPDetectModel.DETECT_MODEL_PRIVATE;
            case 0:
                return EBPDetectModel.DETECT_MODEL_PUBLIC;
        }
        return EBPDetectModel.DETECT_MODEL_PUBLIC;
    }

    /**
     * Packet layout: byte 0 is command 0x91, byte 1 the private-mode flag, bytes 2 and 3 the high
     * and low pressure, byte 4 the enabled flag, and bytes 5 to 19 stay zero.
     */
    public final byte[] buildBpSettingPacket(BpSetting setting) {
        short high = (short) setting.getHigh();
        byte h = (ByteUtils.shortToByte(high));
        short low = (short) setting.getLow();
        byte lo = (ByteUtils.shortToByte(low));
        byte p = toByte(setting.isOpenPrivateModel());
        int enabled = setting.isEnabled() == true ? 1 : 0;

        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x91;
        bytes[1] = (byte) p;
        bytes[2] = (byte) h;
        bytes[3] = (byte) lo;
        bytes[4] = (byte) enabled;
        return bytes;
    }

    /**
     * Every raw reply is parsed, including short ones that come back as UNKONW, and the stored
     * listener is always notified.
     */
    @Override
    public void handler(byte[] response) {
        super.handler(response);
        BpSettingData setting = parseBpStatus(response);
        bpSettingListener.onDataChange(setting);
    }


}
