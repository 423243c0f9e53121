/*
 * Encodes three device alarms into an 11-byte write and decodes the device's alarm reply into
 * AlarmData for an IAlarmDataListener. setB2List encodes the alarms and sends them, while
 * onTResponse sends a read request instead. Incoming bytes arrive through onRawDataListener, which
 * stores the listener before calling handler, so the listener is in place when parseAlarm or
 * handler notifies it.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IAlarmDataListener;
import com.evmero.protocol.model.enums.EAalarmStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.AlarmData;
import app.opcode.BleUuids;
import app.setting.AlarmSetting;

import java.util.ArrayList;
import java.util.List;

public class AlarmCommand extends BaseOperate {
    /**
     * Replaced on each onRawDataListener call. parseAlarm and handler call it directly, so handler
     * needs onRawDataListener to have run first.
     */
    IAlarmDataListener alarmListener;
    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        this.alarmListener =(IAlarmDataListener)listener;
        handler(value);
    }

    @Override
    public void setB2List(BluetoothClient bluetoothClient, String address, BleWriteResponse bleWriteResponse, List<AlarmSetting> clocks) {
        // A list that does not hold exactly three alarms still gets sent, as an 11-byte array with
        // only the header set.
        byte[] clockBytes = encodeAlarms(clocks);
        super.send(clockBytes,bluetoothClient,address,bleWriteResponse);

    }

    @Override
    public void onTResponse(BluetoothClient bluetoothClient, String address, BleWriteResponse bleWriteResponse) {
        super.onTResponse(bluetoothClient, address, bleWriteResponse);
        // After the inherited handling, this writes the READ_ALARM constant as a read request.
        super.send(BleUuids.READ_ALARM, bluetoothClient, address, bleWriteResponse);
    }

    /**
     * The reply needs at least 12 bytes and byte 1 equal to 0 or 1. Otherwise this method notifies
     * the listener itself with UNKONW and returns null. Byte 1 chooses success (1) or failure (0),
     * and byte 11 chooses setting (1) or read (6). For example, byte 1 = 1 with byte 11 = 6 gives
     * READ_SUCCESS.
     */
    private AlarmData parseAlarm(byte[] receiveData){
        AlarmData alarmData = new AlarmData();
        List<AlarmSetting> alarms = new ArrayList<>();
        alarmData.setAlarmSettingList(alarms);
        if (receiveData.length>=12){
            byte check = receiveData[11];
            byte tag = receiveData[1];
            if (tag == 0x01||tag ==0x00){
                //设置/读取
                int value = 1;
                if (check == value) {
                    //设置
                    alarmData.setStatus(tag == 0x01? EAalarmStatus.SETTING_SUCCESS:EAalarmStatus.SETTING_FAIL);
                } else if (check == 0x06) {
                    //读取
                    alarmData.setStatus(tag == 0x01? EAalarmStatus.READ_SUCCESS:EAalarmStatus.READ_FAIL);
                } else {
                    //unknow
                    alarmData.setStatus(EAalarmStatus.UNKONW);
                }

                // Each alarm takes three ints: hour, minute and on flag, at indices 2–4, 5–7 and
                // 8–10. The alarm time is stored in minutes; for example, 7 and 30 give 7*60+30 =
                // 450.
                int[] alarmSettings = ByteUtils.toIntArray(receiveData);
                boolean tempBoolean = alarmSettings[4]==0x01;
                boolean tempB = alarmSettings[7]==0x01;
                boolean tempC = alarmSettings[10]==0x01;
                boolean isOne =tempBoolean?true:false;
                boolean isTwo = tempB?true:false;
                boolean isThree = tempC?true:false;
                AlarmSetting alarmOne = new AlarmSetting(alarmSettings[2]*60 + alarmSettings[3], isOne);
                AlarmSetting alarmTwo = new AlarmSetting(alarmSettings[5]*60 + alarmSettings[6], isTwo);
                AlarmSetting alarmThree = new AlarmSetting(alarmSettings[8]*60 + alarmSettings[9], isThree);
                alarms.add(alarmOne);
                alarms.add(alarmTwo);
                alarms.add(alarmThree);
                alarmData.setAlarmSettingList(alarms);

            }else {
                alarmData.setStatus(EAalarmStatus.UNKONW);
                alarmListener.onAlarmDataChangeListener(alarmData);
                return null;
            }
        }else {
            alarmData.setStatus(EAalarmStatus.UNKONW);
            alarmListener.onAlarmDataChangeListener(alarmData);
            return null;
        }
        return alarmData;
    }

    /**
     * Each of the three alarms fills three slots starting at index 1: hour, minute, then the open
     * flag as 1 or 0. An alarm time of 450 splits into hour 7 and minute 30. The hour and minute
     * bytes are each taken from index 3 of ByteUtils.intToBytes.
     */
    private byte[] encodeAlarms(List<AlarmSetting> list){
        byte[] bytes = new byte[11];
        bytes[0] = (byte) 0xAB;
        if(list.size() != 3){
            return bytes;
        }
        for(int i=0; i<list.size(); i++){
            int pattern = list.get(i).isOpen()? 0x01:0x00;
            int hour = list.get(i).getAlarmTime()/60;
            int minute = list.get(i).getAlarmTime()%60;
            if (i == 0) {
                bytes[1] = ByteUtils.intToBytes(hour)[3];
                bytes[2] = ByteUtils.intToBytes(minute)[3];
                bytes[3] = (byte)pattern;
            }
            if (i == 1) {
                bytes[4] = ByteUtils.intToBytes(hour)[3];
                bytes[5] = ByteUtils.intToBytes(minute)[3];
                bytes[6] = (byte)pattern;
            }
            if (i == 2) {
                bytes[7] = ByteUtils.intToBytes(hour)[3];
                bytes[8] = ByteUtils.intToBytes(minute)[3];
                bytes[9] = (byte)pattern;
            }
            // This is written inside the loop, so it is set only when the list has three entries.
            bytes[10] = (byte) 0x01;//闹钟操作值
        }
        return bytes;
    }



    @Override
    public void handler(byte[] data) {
        // A null result means parseAlarm has already notified the listener with UNKONW. Returning
        // here avoids a second callback.
        AlarmData alarmData = parseAlarm(data);
        if(alarmData == null) return;
        alarmListener.onAlarmDataChangeListener(alarmData);

    }
}
