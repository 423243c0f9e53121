/*
 * Handles the password exchange with the device. It builds the 13-byte 0xA1 request, which carries
 * the password and, for a setting, the device time. It decodes the reply into PwdData with the
 * password status, device number, version and feature support. sendSettingWithFlag builds and
 * sends a setting request, using the current time when none is given, and onRawData forwards bytes
 * the caller has already built. Replies reach handler through onRawDataListener, which stores the
 * listener first; handler notifies that listener if it is set and always stores the result in
 * DataManager.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EPwdStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.PwdData;
import app.prefs.DataManager;
import app.setting.CalendarDateTime;

import java.util.Calendar;

public class PwdCommand extends BaseOperate{
    IPwdDataListener pwdListener;
    /**
     * These flag values go into byte 3 of the request. buildPwdRequest adds the time fields only
     * when the flag is not queryType, and sendSettingWithFlag always passes setType.
     */
    private byte setType = 0x0;
    private byte queryType = 0x1;

    @Override
    public void sendSettingWithFlag(BluetoothClient bluetoothClient, String address, BleWriteResponse bleWriteResponse, String d, boolean pwdStatue, CalendarDateTime calendarDateTime) {
        super.sendSettingWithFlag(bluetoothClient, address, bleWriteResponse, d, pwdStatue, calendarDateTime);
        // A null time falls back to the phone's current local time from currentTime.
        if(calendarDateTime == null)calendarDateTime = currentTime();
        byte[] da = buildPwdRequest(d, this.setType, pwdStatue, calendarDateTime);
        super.send(da, bluetoothClient, address, bleWriteResponse);
    }

    @Override
    public void onRawData(BluetoothClient client, String address, BleWriteResponse writeResponse, byte[] value) {
        super.onRawData(client, address, writeResponse, value);
        // Writes the given bytes to the device unchanged, after the inherited handling.
        super.send(value, client, address, writeResponse);
    }

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        this.pwdListener = (IPwdDataListener)listener;
        handler(value);
    }

    /**
     * A reply shorter than 20 bytes only gets UNKNOW status. Otherwise the device number is the
     * hex strings of bytes 4 and 5 joined and parsed in base 16, so byte 4 is the high part. The
     * version joins the hex of bytes 6–8 with dots, and the test version adds byte 9.
     */
    public PwdData parsePwdData(byte[] receiveData) {
        String[] resultHexList = ByteUtils.toHexArray(receiveData);
        PwdData pwdData = new PwdData();
        int receiverLenth = receiveData.length;
         if (receiverLenth<20){
           pwdData.setPwdStatus(EPwdStatus.UNKNOW);
         }else {

             String deliveryNumberHex = resultHexList[1] + resultHexList[2];
             int deliveryNumber = ByteUtils.hexToInt(deliveryNumberHex);
             int deviceNumber = Integer.valueOf(resultHexList[4] + resultHexList[5], 16);

             String version = resultHexList[6] + "." + resultHexList[7] + "." + resultHexList[8];
             String testVersion = resultHexList[6] + "." + resultHexList[7] + "." + resultHexList[8] + "." + resultHexList[9];
             byte status = receiveData[3];
             // The feature bytes are 10 for drink reminder, 11 for wrist raise, 18 for anti-lost
             // and 19 for wear detect. For bytes 10 and 11, an unlisted value leaves the field
             // unset. For bytes 18 and 19, an unlisted value falls back to UNSUPPORT.
             byte b1 = receiveData[10];
             byte b2 = receiveData[11];
             byte b3 = receiveData[18];
             byte b4 = receiveData[19];
             pwdData.setDeviceNumber(deviceNumber);
             pwdData.setDeviceVersion(version);
             pwdData.setDeviceTestVersion(testVersion);
//判断是否支持饮水提醒
             if (b1 ==0){
                 //不支持
                 pwdData.setHasDrinkData(false);
             }else if (b1 ==1){
                 //支持
                 pwdData.setHasDrinkData(true);
             }
             //判断腕起亮屏设置
             if (b2 == 0){
                 //支持，关闭
                 pwdData.setWristRaiseScreen(EFunctionStatus.SUPPORT_CLOSE);
             }else if (b2==1){
                 //支持，打开
                 pwdData.setWristRaiseScreen(EFunctionStatus.SUPPORT_OPEN);
             }else if (b2 ==2){
                 //不支持
                 pwdData.setWristRaiseScreen(EFunctionStatus.UNSUPPORT);
             }
             //防丢失设置
             EFunctionStatus antiLostSetingStatus = EFunctionStatus.UNSUPPORT;
             // Here 1 means open, 2 means closed and 0 means unsupported. This differs from the
             // wrist-raise byte, where 0 is closed and 2 is unsupported.
             if (b3 ==0){
                 //不支持
                 antiLostSetingStatus = EFunctionStatus.UNSUPPORT;
             }else if (b3 ==1){
                 //支持，打开
                 antiLostSetingStatus = EFunctionStatus.SUPPORT_OPEN;

             }else if (b3 ==2){
                 //支持，关闭
                 antiLostSetingStatus = EFunctionStatus.SUPPORT_CLOSE;
             }
             pwdData.setAntiLostSetting(antiLostSetingStatus);
             //佩戴检测设置
             EFunctionStatus wreatDetct = EFunctionStatus.UNSUPPORT;
             if (b4 ==0){
                 //不支持
                 wreatDetct = EFunctionStatus.UNSUPPORT;
             }else if (b4 ==1){
                 //支持，打开
                 wreatDetct = EFunctionStatus.SUPPORT_OPEN;

             }else if (b4 ==2){
                 //支持，关闭
                 wreatDetct = EFunctionStatus.SUPPORT_CLOSE;
             }
             pwdData.setWearDetect(wreatDetct);

             //验证状态，0x01 认证密码成功; 0x00认证密码失败; 0x03 设置密码成功 ; 0x02 设置密码失败 ;0x05 读取密码成功；0x04读取密码失败。
             if (status == 0x01) {
                 pwdData.setPwdStatus(EPwdStatus.CHECK_SUCCESS);
             } else if (status == 0x00) {
                 pwdData.setPwdStatus(EPwdStatus.CHECK_FAIL);
             } else if (status == 0x03) {
                 pwdData.setPwdStatus(EPwdStatus.SETTING_SUCCESS);
             } else if (status == 0x02) {
                 pwdData.setPwdStatus(EPwdStatus.SETTING_FAIL);
             } else if (status == 0x05) {
                 pwdData.setPwdStatus(EPwdStatus.READ_SUCCESS);
             } else if (status == 0x04) {
                 pwdData.setPwdStatus(EPwdStatus.READ_FAIL);
             }else if(status == 0x06) {
                 pwdData.setPwdStatus(EPwdStatus.CHECK_AND_TIME_SUCCESS);
             } else {
                 pwdData.setPwdStatus(EPwdStatus.UNKNOW);
             }
         }
        return pwdData;
    }

    /**
     * Reads the default Calendar in the phone's time zone. HOUR_OF_DAY gives 0–23, so the hour
     * sent is in 24-hour form.
     */
    private CalendarDateTime currentTime(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;//月份从0开始算起
        int date = calendar.get(Calendar.DATE);
        //时制
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        return new CalendarDateTime(year, month, date, hours, minutes, seconds);
    }

    /**
     * Returns seven bytes: the year as two bytes with the high byte first, then month, day, hour,
     * minute and second. The year goes through a hex string padded to four digits. For example,
     * 2000 is 7d0, which is padded to 07d0 and gives 0x07 and 0xD0.
     */
    private byte[] encodeTime( CalendarDateTime calendarDateTime){
        byte[] bytes = new byte[7];
        int y = calendarDateTime.getYear();
        int m = calendarDateTime.getMonth();
        int d = calendarDateTime.getDay();
        int h = calendarDateTime.getHour();
        int mm = calendarDateTime.getMinute();
        int s = calendarDateTime.getSecond();
        String year = Integer.toHexString(y);
        String yd = ""+year;
        //年份占两个字节，不足四位十六进制时补零
        while (yd.length() < 4) {
            yd = "0" + yd;
        }
        String local = yd.substring(0, 2);
        String localTime = yd.substring(2, 4);
        bytes[0] = ByteUtils.hexToBytes(local)[0];
        bytes[1] = ByteUtils.hexToBytes(localTime)[0];
        bytes[2] = ByteUtils.loByte((short) m);
        bytes[3] = ByteUtils.loByte((short) d);
        bytes[4] = ByteUtils.loByte((short) h);
        bytes[5] = ByteUtils.loByte((short) mm);
        bytes[6] = ByteUtils.loByte((short) s);
        return bytes;
    }
    /**
     * The password is parsed as a decimal int, so text that is not a number throws
     * NumberFormatException. Bytes 3 and 2 of ByteUtils.intToBytes go into request bytes 1 and 2.
     * A query leaves bytes 4–12 zero. A setting fills bytes 4–10 from encodeTime, byte 11 with the
     * password-enabled flag and byte 12 with 0x01.
     */
    private byte[] buildPwdRequest(String pwd, byte flag, boolean pwdStatus, CalendarDateTime tt){
        byte[] pwdArrays =   ByteUtils.intToBytes(Integer.parseInt(pwd, 10));
        byte[] bytes = null;
        if (flag == queryType) {
            bytes = new byte[13];
            bytes[0] = (byte) 0xA1;
            bytes[1] = pwdArrays[3];
            bytes[2] = pwdArrays[2];
            bytes[3] = flag;
            return bytes;
        } else {
            //设置，需要带时间
            bytes = new byte[13];
            bytes[0] = (byte) 0xA1;
            bytes[1] = pwdArrays[3];
            bytes[2] = pwdArrays[2];
            bytes[3] = flag;
            byte[] tbytes = encodeTime(tt);
            bytes[4] = tbytes[0];
            bytes[5] = tbytes[1];
            bytes[6] = tbytes[2];
            bytes[7] = tbytes[3];
            bytes[8] = tbytes[4];
            bytes[9] = tbytes[5];
            bytes[10] = tbytes[6];
            bytes[11] = (byte)(pwdStatus?0x01 : 0x00);
            bytes[12] = (byte)0x01;
            return bytes;
        }

    }




    @Override
    public void handler(byte[] data) {
        // The parsed result is stored in DataManager through the inherited context. This happens
        // even when no listener is set or the status is UNKNOW.
        super.handler(data);
        PwdData pwdData =  parsePwdData(data);
        if(pwdListener != null) {
            pwdListener.onPwdDataChange(pwdData);
        }
        DataManager.getInstance(context).setPwdData(pwdData);
    }

}
