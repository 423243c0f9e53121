/*
 * Builds and sends weather packets and decodes the device's weather status replies. Packets built
 * here are 20 bytes, normally with -56 in byte 0 and a command in byte 1, and parseOperateStatus
 * matches that command on reply byte 1. Weather lists go through buildPackets, one numbered packet
 * per entry. City weather goes through WeatherEncoder, while reads and status settings send one
 * packet each. Each packet is passed to send from BaseOperate in list order.
 */
package app.device5;

import app.core.BaseOperate;
import app.encoder.WeatherEncoder;
import app.log2.ByteUtils;
import app.model.TimeData;
import app.model.WeatherData;
import app.model.WeatherStatusData;
import app.setting.WeatherStatusSetting;
import app.weather.CityWeather;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IWeatherStatusDataListener;
import com.evmero.protocol.model.enums.EWeatherOprateStatus;
import com.evmero.protocol.model.enums.EWeatherType;

import java.util.ArrayList;
import java.util.List;

public class WeatherHandler extends BaseOperate {

    public IWeatherStatusDataListener weatherListener;
    public byte contentCommand = 0x01;
    public byte altContentCommand = 0x04;
    public byte readCommand = 0x02;
    public byte settingCommand = 0x03;
    public WeatherEncoder encoder=new WeatherEncoder();

    @Override
    public void onRawDataListener(byte[] rawData, IListener listener) {
        super.onRawDataListener(rawData, listener);
        weatherListener= (IWeatherStatusDataListener) listener;
        WeatherStatusData data=null;
        // Replies that are null or shorter than 20 bytes are not parsed, and the listener is then
        // called with null.
        if (rawData != null && rawData.length >= 20) {
            data = parseWeatherData(rawData);
        }
        weatherListener.onWeatherDataChange(data);
    }
    @Override
    public void settingWeatherDataList(BluetoothClient client, String mac, BleWriteResponse response, List<WeatherData> weatherDataList) {
        super.settingWeatherDataList(client,mac,response,weatherDataList);
        List<byte[]> list=buildPackets(weatherDataList);
        if(list!=null&&!list.isEmpty()){
            for (byte[] item:list){
                super.send(item,client,mac,response);
            }
        }
    }

    @Override
    public void readWeatherStatus(BluetoothClient client, String mac, BleWriteResponse response) {
        super.readWeatherStatus(client,mac,response);
        super.send(buildReadRequest(),client,mac,response);
    }
    public final List<byte[]> buildPackets(List<WeatherData> weatherDataList) {
        List<byte[]> list=new ArrayList<>();
        if (weatherDataList!=null&&!weatherDataList.isEmpty()){
            int size = weatherDataList.size();
            // The index is incremented inside the call, so packets are numbered from 1: three
            // entries give (1, 3), (2, 3) and (3, 3).
            for(int index=0;index<size;){
                byte[]content = buildPacket(weatherDataList.get(index),++index,size);
                list.add(content);
            }
        }
        return list;
    }

    public EWeatherOprateStatus parseOperateStatus(byte[] rawData) {
        EWeatherOprateStatus status = EWeatherOprateStatus.UNKONW;
        // Byte 1 selects the command and byte 2 the result, where 0 means failure and any other
        // value means success. Both content commands map to the same status.
        if (rawData[1] == readCommand) {
            if (rawData[2] == 0x00) {
                status = EWeatherOprateStatus.READ_FAIL;
            } else {
                status = EWeatherOprateStatus.READ_SUCCESS;
            }

        } else if (rawData[1] == settingCommand) {
            if (rawData[2] == 0x00) {
                status = EWeatherOprateStatus.SETTING_STATUS_FAIL;
            } else {
                status = EWeatherOprateStatus.SETTING_STATUS_SUCCESS;
            }
        } else if (rawData[1] == contentCommand || rawData[1] == altContentCommand) {
            if (rawData[2] == 0x00) {
                status = EWeatherOprateStatus.SETTING_CONTENT_FAIL;
            } else {
                status = EWeatherOprateStatus.SETTING_CONTENT_SUCCESS;
            }
        } else {
            status = EWeatherOprateStatus.UNKONW;
        }
        return status;
    }

    public final WeatherStatusData parseWeatherData(byte[] rawData) {
        WeatherStatusData statusData=new WeatherStatusData();
        EWeatherOprateStatus status = parseOperateStatus(rawData);
        String[] dataBuffHex = ByteUtils.bytesToHexArray(rawData);
        // The CRC is parsed from the hex text of byte 4 followed by byte 3.
        int crc = Integer.valueOf(dataBuffHex[4] + dataBuffHex[3], 16).intValue();
        boolean isOpen = rawData[5] != 0;
        // Any non-zero byte 6 selects type value 1, and zero selects 0.
        EWeatherType weatherType = EWeatherType.getWeatherTypeByValue(rawData[6] != 0 ? 1 : 0);
        statusData.setOperateStatus(status);
        statusData.setCrc(crc);
        statusData.setOpen(isOpen);
        statusData.setWeatherType(weatherType);
        return statusData;
    }
    //获取数据
    public byte[] buildReadRequest() {
        // Only bytes 0 and 1 are set; the rest stay zero.
        byte[] data = new byte[20];
        data[0x00] = -56;
        data[0x01] = readCommand;
        return data;
    }
    //设置
    @Override
    public void settingWeather(BluetoothClient client, String mac, BleWriteResponse response,CityWeather bean) {
        super.settingWeather(client, mac, response,bean);
        // The encoder returns a raw list whose items are cast to byte arrays and sent in order.
        List list=encoder.encode(bean);
        if (list != null && !list.isEmpty()) {
            for (Object item:list){
                super.send((byte[])item,client,mac,response);
            }
        }
    }

    @Override
    public void settingWeatherStatus(BluetoothClient client, String mac, BleWriteResponse response,WeatherStatusSetting setting) {
        super.settingWeatherStatus(client, mac, response, setting);
        byte[] data=buildSettingPacket(setting);
         super.send(data,client,mac,response);


    }
    public byte[] buildSettingPacket(WeatherStatusSetting setting) {
        byte[] data = new byte[20];
        // A null setting yields twenty zero bytes with no -56 in byte 0. Otherwise the on flag
        // goes in byte 2 and the low byte of the weather type's value in byte 3.
        if (setting == null) {
            return data;
        } else {
            int type = setting.getWeather().getValue();
            int open = setting.isOpen() ? 1 : 0;
            data[0x00] = -56;
            data[0x01] = settingCommand;
            data[0x02] = (byte) open;
            data[3] = ByteUtils.lowByte((short) type);
            return data;
        }
    }
    public byte[] buildPacket(WeatherData weatherData, int currentIndex, int size) {
        byte[] data = new byte[20];
        data[0] = -56;
        // Without weather data or a time, only byte 0 is set.
        if (weatherData == null) {
            return data;
        }
        TimeData timeData = weatherData.getTimeBean();
        if (timeData == null) {
            return data;
        }
        int year = timeData.getYear();
        data[1] = 1;
        data[2] = ByteUtils.lowByte((short) size);
        data[3] = ByteUtils.lowByte((short) currentIndex);
        // The year is stored as an offset from 2000 only for 2000 to 2254; for example, 2024
        // becomes 24. Other years leave byte 4 at 0.
        if (year > 1999 && year < 2255) {
            year -= 2000;
            data[4] = ByteUtils.lowByte((short) year);
        }
        int month = timeData.getMonth();
        int day = timeData.getDay();
        int hour = timeData.getHour();
        int minute = timeData.getMinute();
        data[5] = ByteUtils.lowByte((short) month);
        data[6] = ByteUtils.lowByte((short) day);
        data[7] = ByteUtils.lowByte((short) hour);
        data[8] = ByteUtils.lowByte((short) minute);
        int tempF = weatherData.getTempF();
        // Each temperature is written as a flag byte, 1 only when above zero, followed by its
        // absolute value. For example, -5 gives 0 then 5, and 0 gives 0 then 0, so zero and
        // negative values share the same flag.
        if (tempF > 0) {
            data[9] = 1;
        } else {
            data[9] = 0;
        }
        data[10] = ByteUtils.lowByte((short) Math.abs(tempF));
        data[11] = ByteUtils.lowByte((short) weatherData.getWeatherStatus());

        data[12] = ByteUtils.lowByte((short) weatherData.getUvIntensityYellow());

        int tempC = weatherData.getTempC();
        if (tempC > 0) {
            data[13] = 1;
        } else {
            data[13] = 0;
        }
        data[14] = ByteUtils.lowByte((short) Math.abs(tempC));
        // The CRC is written low byte then high byte in bytes 18 and 19; bytes 15 to 17 stay zero.
        data[18] = ByteUtils.lowByte((short) weatherData.getCrc());
        data[19] = ByteUtils.highByte((short) weatherData.getCrc());
        return data;
    }

}
