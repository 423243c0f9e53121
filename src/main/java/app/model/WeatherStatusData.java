/*
 * Reports a weather operation status, a CRC, an on/off flag and a weather type. setOperateStatus
 * writes the oprate field, and only weatherType and isOpen have getters. Both enums stay null
 * until they are set.
 */
package app.model;

import com.evmero.protocol.model.enums.EWeatherOprateStatus;
import com.evmero.protocol.model.enums.EWeatherType;

public class WeatherStatusData {
    public EWeatherOprateStatus oprate;
    public int crc;
    public boolean isOpen;
    public EWeatherType weatherType;

    public EWeatherType getWeatherType() {
        return weatherType;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setOperateStatus(EWeatherOprateStatus status) {
        this.oprate = status;
    }

    public void setWeatherType(EWeatherType weatherType) {
        this.weatherType = weatherType;
    }

    @Override
    public String toString() {
        return "WeatherStatusData{" +
                "oprate=" + oprate +
                ", crc=" + crc +
                ", isOpen=" + isOpen +
                ", weatherType=" + weatherType +
                '}';
    }
}
