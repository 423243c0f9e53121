/*
 * Decodes a screen light reply into an operation status and a ScreenSetting, wraps both in
 * ScreenLightData and hands it to the listener, which must be an IScreenLightListener. Replies
 * shorter than nine bytes give an unknown status and a null setting.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.ScreenLightData;
import app.setting.ScreenSetting;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IScreenLightListener;
import com.evmero.protocol.model.enums.EScreenLight;

public class ScreenLightHandler extends BaseOperate {

    public byte screenLightCommand = 0x02;

    @Override
    public void onRawDataListener(byte[] rawData, IListener listener) {
        EScreenLight status = parseScreenLightStatus(rawData);
        ScreenSetting screenSetting = parseScreenLightInfo(rawData);
        ScreenLightData screenLightData = new ScreenLightData(status, screenSetting);
        IScreenLightListener iScreenLightListener = (IScreenLightListener) listener;
        iScreenLightListener.onScreenLightDataChange(screenLightData);
    }


    public static EScreenLight parseScreenLightStatus(byte[] data) {
        if (data.length < 9) {
            return EScreenLight.UNKONW;
        }
        // Byte 2 selects setting (1) or reading (2), and byte 1 equal to 1 marks success. For
        // example, byte 1 = 0 with byte 2 = 2 means a failed read.
        byte cmd = data[1];
        byte status = data[2];
        if (status == 0x01) {
            if (cmd == 0x01) {
                return EScreenLight.SETTING_SUCCESS;
            } else {
                return EScreenLight.SETTING_FAIL;
            }
        } else if (status == 0x02) {
            if (cmd == 0x01) {
                return EScreenLight.READ_SUCCESS;
            } else {
                return EScreenLight.READ_FAIL;
            }
        } else {
            return EScreenLight.UNKONW;
        }

    }

    public final ScreenSetting parseScreenLightInfo(byte[] data) {
        if (data.length < 9) {
            return null;
        }
        int[] ints = ByteUtils.bytesToIntArray(data);
        int startHour = ints[3];
        int startMinute = ints[4];
        int endHour = ints[5];
        int endMinute = ints[6];
        int maxLevel = ints[7];
        int level = ints[8];
        ScreenSetting screenSetting = new ScreenSetting(startHour, startMinute, endHour, endMinute, maxLevel, level);
        // Only replies of 11 to 20 bytes are read for bytes 9 and 10: the auto mode, and a max
        // level that replaces the one taken from byte 7.
        if (data.length > 10 && data.length <= 20) {
            int automode = ints[9];
            int maxLightLev = ints[10];
            screenSetting.setAutoMode(automode);
            screenSetting.setMaxLevel(maxLightLev);
        }
        return screenSetting;
    }
}
