/*
 * Pairs a screen light status enum with a ScreenSetting, both fixed by the constructor; toString
 * prints the setting through its own toString.
 */
package app.model;

import app.setting.ScreenSetting;
import com.evmero.protocol.model.enums.EScreenLight;

public class ScreenLightData {

    public EScreenLight status;

    public ScreenSetting screenSetting;


    public ScreenLightData(EScreenLight status, ScreenSetting screenSetting) {
        this.status = status;
        this.screenSetting = screenSetting;
    }


    @Override
    public String toString() {
        return "ScreenLightData{" +
                "status=" + status +
                ", screenSetting=" + screenSetting +
                '}';
    }
}
