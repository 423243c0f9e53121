/*
 * Decodes the reply to a password check into PwdData, including the device number, version strings
 * and several on/off settings. It also builds the password command sent to the device.
 * onRawDataListener stores the listener and calls handler, which parses the reply and notifies the
 * listener only if one is set. onZStringResponse sends the command built from the given password.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.PwdData;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IPwdDataListener;
import com.evmero.protocol.model.enums.EFunctionStatus;
import com.evmero.protocol.model.enums.EPwdStatus;

public class PwdParser extends BaseOperate {
    public IPwdDataListener pwdListener;

    @Override
    public void onRawDataListener(byte[] data, IListener rawDataListener) {
        this.pwdListener = (IPwdDataListener) rawDataListener;
        this.handler(data);
    }


    /**
     * A reply under 20 bytes yields only the UNKNOW status. The full form reads bytes 1 to 19.
     */
    public final PwdData parsePwdStatus(byte[] value) {
        String[] string = ByteUtils.toStringArray(value);
        PwdData data = new PwdData();
        if (value.length < 20) {
            data.setPwdStatus(EPwdStatus.UNKNOW);
            return data;
        }

        ByteUtils.logString(string[1] + string[2]);
        // The string forms of bytes 4 and 5 are joined and read as base 16. For the strings "01"
        // and "2C", that gives 0x012C, which is 300.
        data.setDeviceNumber(Integer.valueOf(string[4] + string[5], 16));
        // Bytes 6 to 8 form the version, and byte 9 adds a fourth part for the test version, for
        // example 1.2.3 and 1.2.3.4.
        data.setDeviceVersion(string[6] + "." + string[7] + "." + string[8]);
        data.setDeviceTestVersion(string[6] + "." + string[7] + "." + string[8] + "." + string[9]);

        byte pwdstatus = value[3];//value[3] 密码验证结果
        byte hasDrink = value[10];//value[10] 饮酒血氧数据有效性
        byte wristDetection = value[11];//value[11] 抬腕亮屏开关检测
        byte antiLostSetting = value[18];//value[18]防丢设置及检测
        byte wearDetect = value[19];//value[19] 佩戴检测

        // Values other than 0 and 1 leave the drink-data flag unset.
        if (hasDrink == 0) {
            data.setHasDrinkData(false);
        } else if (hasDrink == 1) {
            data.setHasDrinkData(true);
        }

        // Raise-to-wake uses 0 for closed, 1 for open and 2 for unsupported. Any other value
        // leaves it unset.
        if (wristDetection == 0) {
            data.setWristRaiseScreen(EFunctionStatus.SUPPORT_CLOSE);
        } else if (wristDetection == 1) {
            data.setWristRaiseScreen(EFunctionStatus.SUPPORT_OPEN);
        } else if (wristDetection == 2) {
            data.setWristRaiseScreen(EFunctionStatus.UNSUPPORT);
        }
        // Anti-lost and wear detection share one scheme: 1 is open, 2 is closed, and 0 or anything
        // else is unsupported. This is the reverse of the raise-to-wake order.
        if (antiLostSetting != 0) {
            if (antiLostSetting == 1) {
                data.setAntiLostSetting(EFunctionStatus.SUPPORT_OPEN);
            } else if (antiLostSetting == 2) {
                data.setAntiLostSetting(EFunctionStatus.SUPPORT_CLOSE);
            } else {
                data.setAntiLostSetting(EFunctionStatus.UNSUPPORT);
            }
        } else {
            data.setAntiLostSetting(EFunctionStatus.UNSUPPORT);
        }

        if (wearDetect != 0) {
            if (wearDetect == 1) {
                data.setWearDetect(EFunctionStatus.SUPPORT_OPEN);
            } else if (wearDetect == 2) {
                data.setWearDetect(EFunctionStatus.SUPPORT_CLOSE);
            } else {
                data.setWearDetect(EFunctionStatus.UNSUPPORT);
            }
        } else {
            data.setWearDetect(EFunctionStatus.UNSUPPORT);
        }

        // Byte 3 maps in pairs: 1/0 is check success/fail, 3/2 is setting success/fail, and 5/4 is
        // read success/fail. 6 is check-and-time success, and anything else is UNKNOW.
        EPwdStatus status =
                (pwdstatus == 1) ?
                        EPwdStatus.CHECK_SUCCESS :
                        pwdstatus == 0 ?
                                EPwdStatus.CHECK_FAIL :
                                pwdstatus == 3 ?
                                        EPwdStatus.SETTING_SUCCESS :
                                        pwdstatus == 2 ?
                                                EPwdStatus.SETTING_FAIL :
                                                pwdstatus == 5 ?
                                                        EPwdStatus.READ_SUCCESS :
                                                        pwdstatus == 4 ?
                                                                EPwdStatus.READ_FAIL :
                                                                (pwdstatus == 6 ? EPwdStatus.CHECK_AND_TIME_SUCCESS : EPwdStatus.UNKNOW);
        data.setPwdStatus(status);
        return data;
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        PwdData data = this.parsePwdStatus(value);
        if (pwdListener != null) {
            pwdListener.onPwdDataChange(data);
        }
    }

    @Override
    public void onZStringResponse(BluetoothClient mClient, String address, BleWriteResponse response, String pwd) {
        super.onZStringResponse(mClient, address, response, pwd);
        super.send(buildPwdCommand(pwd),mClient, address, response);
    }
    public byte[] buildPwdCommand(String pwd) {
        // The password must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException otherwise, for example for "12a4".
        int pwdInt = Integer.parseInt(pwd, 10);
        byte[] pwdByte = ByteUtils.toBytes(pwdInt);

        // Only bytes 0 to 3 of the 13 are filled, and Java leaves bytes 4 to 12 at zero. Elements
        // 3 and 2 of the toBytes array go to bytes 1 and 2 in that order, and byte 3 is fixed at
        // 1.
        byte[] data = new byte[13];
        data[0] = (byte) 0xA1;
        data[1] = pwdByte[3];
        data[2] = pwdByte[2];
        data[3] = (byte) 0x01;

        return data;
    }

}
