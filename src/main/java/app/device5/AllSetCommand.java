/*
 * Builds the 20-byte 0xB3 write for a time-window setting and decodes the device's reply into
 * AllSetData for an IAllSetDataListener. onQResponse encodes an AllSettingBean and sends it.
 * Incoming bytes go through onRawDataListener, which stores the listener, then through handler.
 * handler parses the reply and notifies the listener only when the packet is at least 20 bytes
 * long.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IAllSetDataListener;
import com.evmero.protocol.model.enums.EAllSetStatus;
import com.evmero.protocol.model.enums.EAllSetType;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.AllSetData;
import app.setting.AllSettingBean;

public class AllSetCommand extends BaseOperate{
    IAllSetDataListener allSetListener;
    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        this.allSetListener = (IAllSetDataListener)listener;
        handler(value);
    }

    /**
     * Every type maps to 0x00, since the only case and the default value are both 0x00.
     */
    private byte typeCode(EAllSetType type){
        byte code = 0x00;
        switch (type){
            case BRILEVIO_NIGHT_AUTO_DETECT:
                code = 0x00;
                break;
        }
        return code;
    }
    /**
     * Returns BRILEVIO_NIGHT_AUTO_DETECT for any code.
     */
    private EAllSetType parseType(byte code){
        if (code == 0x00){
            return EAllSetType.BRILEVIO_NIGHT_AUTO_DETECT;
        }
        return EAllSetType.BRILEVIO_NIGHT_AUTO_DETECT;
    }

    /**
     * Packets shorter than 9 bytes give UNKONW. Byte 3 chooses setting (0) or read (1), and byte 1
     * equal to 1 marks success. For example, byte 1 = 1 with byte 3 = 1 gives READ_SUCCESS, byte 1
     * = 0 with byte 3 = 0 gives SETTING_FAIL, and any other value of byte 3 gives UNKONW.
     */
    private static EAllSetStatus parseStatus(byte[] receiveData){
        EAllSetStatus status;
        if (receiveData.length<9){
             status =EAllSetStatus.UNKONW;
        }else {

            byte tagCheck = receiveData[1];
            byte tag = receiveData[3];
            if (tag == 0x00) {
                // 设置
                if (tagCheck == 0x01) {
                    status = EAllSetStatus.SETTING_SUCCESS;
                } else {
                    status = EAllSetStatus.SETTING_FAIL;
                }
            } else if (tag == 0x01) {
                // 读取
                if (tagCheck == 0x01) {
                    status = EAllSetStatus.READ_SUCCESS;
                } else {
                    status = EAllSetStatus.READ_FAIL;
                }
            } else {
                status = EAllSetStatus.UNKONW;
            }
        }
        return status;
    }




    /**
     * The seven fields fill bytes 1–7 in order: type code, operate, start hour, start minute, end
     * hour, end minute, extra. Each byte is taken from index 3 of ByteUtils.intToBytes. Bytes 8–19
     * stay zero.
     */
    private byte[] buildAllSetCommand(AllSettingBean settingAllData){
        byte[] bytes = new byte[20];
        bytes[0] = (byte)0xB3;
        int[] set = new int[7];
        set[0] = typeCode(settingAllData.getType());
        set[1] = settingAllData.getOperate();
        set[2] = settingAllData.getStartHour();
        set[3] = settingAllData.getStartMinute();
        set[4] = settingAllData.getEndHour();
        set[5] = settingAllData.getEndMinute();
        set[6] = settingAllData.getExtraValue();
        for(int i=0; i<set.length; i++){
            bytes[1+i] = ByteUtils.intToBytes(set[i])[3];
        }
        return bytes;
    }
    /**
     * Replies shorter than 20 bytes give null, which handler drops without notifying. Byte 3 is
     * read both as the status selector in parseStatus and as operate here. Bytes 4–8 become start
     * hour, start minute, end hour, end minute and extra.
     */
    private  AllSetData parseAllSet(byte[] receiveData){

        int length = receiveData.length;
        if(length < 20) return null;
        int[]  temp = ByteUtils.toIntArray(receiveData);
        EAllSetStatus status = parseStatus(receiveData);
        EAllSetType type = parseType(receiveData[2]);
        int operate = temp[3];
        int startHour = temp[4];
        int startMinute = temp[5];
        int endHour = temp[6];
        int endMinute = temp[7];
        int extra = temp[8];

        return new AllSetData(type, startHour, startMinute, endHour, endMinute, operate, status, extra);
    }

    @Override
    public void handler(byte[] data) {
        AllSetData allSetData = parseAllSet(data);
        if(allSetData == null) return;
        allSetListener.onAllSetDataChangeListener(allSetData);
    }

    @Override
    public void onQResponse(BluetoothClient bluetoothClient, String address, BleWriteResponse bleWriteResponse,AllSettingBean settingAllData) {
        byte[] bytes = buildAllSetCommand(settingAllData);
        super.send(bytes,bluetoothClient,address,bleWriteResponse);
    }
}
