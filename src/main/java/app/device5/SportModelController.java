/*
 * Builds sport-mode commands and decodes the device's sport-state replies. readSportModelState,
 * stopSportModel and setSportType each call the base method and then send a 20-byte command: byte
 * 1 is the operation (start 1, stop 0, read 2) and byte 2 is the sport type. Replies reach handler
 * through onRawDataListener, which stores the listener first. A packet starting with -43 becomes a
 * SportModelStateData, and a -45 packet with byte 1 equal to 2 reports that the sport stopped.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ISportModelStateListener;
import com.evmero.protocol.model.enums.ECheckWear;
import com.evmero.protocol.model.enums.ESportModelStateStauts;
import com.evmero.protocol.model.enums.ESportType;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.SportModelStateData;

/**
 * 运动模式相关
 */
public class SportModelController extends BaseOperate {

    /**
     * Set only in onRawDataListener. handler dereferences it on matching packets, so it must be
     * set before handler sees one.
     */
    public ISportModelStateListener sportListener;
    /**
     * Operation codes placed in byte 1 of each command.
     */
    public int START_A = 0x01;
    public int STOP_A = 0x00;
    public int READ_A = 0x02;

    @Override
    public void onRawDataListener(byte[] value, IListener mListener) {
        sportListener=(ISportModelStateListener)mListener;
        handler(value);
    }

    @Override
    public void readSportModelState(BluetoothClient mClient, String mac, BleWriteResponse response) {
        super.readSportModelState(mClient, mac, response);
        super.send(buildCommand(READ_A,0x00),mClient,mac,response);
    }

    /**
     * 解析返回的设备运动状态
     * */
    public final SportModelStateData parseSportState(byte[] values){
        SportModelStateData sportModelStateData =new SportModelStateData();
        int[] datas = ByteUtils.toUnsignedInts(values);
        // Replies shorter than 20 bytes give an object with no fields set.
        if(values.length<20){
            return sportModelStateData;
        }
        // For the wear check, byte 1 is the operation and byte 2 its result. Byte 3 is the device
        // state and byte 4 the model value, read as unsigned.
        ECheckWear wear =parseWearCheck(values[1],values[2]);
        ESportModelStateStauts deviceState= parseSportStatus(values[3]);

        sportModelStateData.setOprateStatus(wear);
        sportModelStateData.setDeviceStatus(deviceState);
        sportModelStateData.setModelValue(datas[4]);
        return sportModelStateData;
    }

    @Override
    public void stopSportModel(BluetoothClient mClient, String mac, BleWriteResponse response) {
        super.stopSportModel(mClient, mac, response);
        super.send(buildCommand(STOP_A,0x00),mClient,mac,response);
    }

    /**
     * 解析佩戴检测的操作结果
     * */
    public final ECheckWear parseWearCheck(byte operate,byte result){
        // Only operations 0, 1 or 2 with a result of 0 or 1 map to a named value. For example,
        // operation 2 with result 1 gives READ_SUCCESS, and any other pair gives UNKONW.
        if(operate==0x01 && result==0x01){
            return ECheckWear.OPEN_SUCCESS;
        }else if(operate==0x01 && result==0x00){
            return ECheckWear.OPEN_FAIL;
        }else if(operate==0x00 && result==0x01){
            return ECheckWear.CLOSE_SUCCESS;
        }else if(operate==0x00 && result==0x00){
            return ECheckWear.CLOSE_FAIL;
        }else if(operate==0x02 && result==0x01){
            return ECheckWear.READ_SUCCESS;
        }else if(operate==0x02 && result==0x00){
            return ECheckWear.READ_FAIL;
        }else{
            return ECheckWear.UNKONW;
        }
    }

    /**
     * 解析设备运动状态
     * */
    public final ESportModelStateStauts parseSportStatus(byte sportState){
        // State values other than 0, 1 and 2, including negative bytes, give UNKNOW.
        if(sportState==0){
            return ESportModelStateStauts.DEVICE_FREE;
        }else if(sportState==1){
            return ESportModelStateStauts.DEVICE_HAD_START_BEFORE;
        }else if(sportState==2){
            return ESportModelStateStauts.DEVICE_BUSY;
        }else{
            return ESportModelStateStauts.UNKNOW;
        }
    }

    /**
     * Byte 0 is the command tag that handler also checks on incoming packets. Only the low byte of
     * each argument is kept, and the other 17 bytes stay zero.
     */
    public byte[] buildCommand(int operate, int deviceOrdial) {
        byte[] cmd = new byte[20];
        cmd[0] = -43;
        cmd[1] = ByteUtils.lowByte((short) operate);
        cmd[2] = ByteUtils.lowByte((short) deviceOrdial);
        return cmd;
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        // The first byte matches the tag that buildCommand writes at byte 0.
        if(value[0]==-43){
            SportModelStateData sportModelStateData =parseSportState(value);
            sportListener.onSportModelStateChange(sportModelStateData);
        }else if( value[0]==-45 && value[1]==2 ){
            sportListener.onSportStopped();
        }
    }

    @Override
    public void setSportType(BluetoothClient mClient, String mac, BleWriteResponse response, ESportType sportModelType) {
        super.setSportType(mClient, mac, response, sportModelType);
        // sportModelType.getValue() is cut down to its low byte in the command.
        super.send(buildCommand(START_A,sportModelType.getValue()),mClient,mac,response);
    }
}
