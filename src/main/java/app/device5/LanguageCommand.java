/*
 * Reads, sets and resets the watch language over BLE and reports replies to an
 * ILanguageDataListener. Outgoing 20-byte packets are built here; the set packet carries the
 * language code in bytes 1 and 2 and a time-format flag in byte 4. Replies come through
 * onRawDataListener, which stores the listener before handler parses the bytes into LanguageData,
 * so replies go to the listener from the most recent notification.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ILanguageDataListener;
import com.evmero.protocol.model.enums.ELanguage;
import com.evmero.protocol.model.enums.EOprateStauts;

import app.core.BaseOperate;
import app.model.LanguageData;
import app.opcode.BleUuids;

public class LanguageCommand extends BaseOperate {

    /**
     * Only assigned in onRawDataListener; calling handler before any notification throws on null.
     */
    public ILanguageDataListener listener;

    @Override
    public void onRawDataListener(byte[] data, IListener listener) {
        this.listener = (ILanguageDataListener) listener;
        handler(data);
    }

    /**
     * Writes the fixed empty-result packet after the base call.
     */
    @Override
    public void onEmptyResult(BluetoothClient mClient, String mac, BleWriteResponse mResponse) {
        super.onEmptyResult(mClient, mac, mResponse);
        super.send(BleUuids.EMPTY_RESULT_COMMAND, mClient, mac, mResponse);
    }

    @Override
    public void readLanguage(BluetoothClient mClient, String mac, BleWriteResponse mResponse) {
        super.readLanguage(mClient, mac, mResponse);
        super.send(BleUuids.READ_LANGUAGE_COMMAND, mClient, mac, mResponse);
    }

    @Override
    public void resetLanguage(BluetoothClient mClient, String mac, BleWriteResponse mResponse) {
        super.readLanguage(mClient, mac, mResponse);
        super.send(buildResetPacket(), mClient, mac, mResponse);
    }


    @Override
    public void handler(byte response[]) {
        LanguageData languageData = parseLanguageResult(response);
        listener.onLanguageDataChange(languageData);
    }

    @Override
    public void setLanguage(BluetoothClient mClient, String mac, BleWriteResponse mResponse, ELanguage mLanguage) {
        super.send(buildSetPacket(mLanguage), mClient, mac, mResponse);
    }

    /**
     * 20-byte packet with bytes 0 and 1 set and the remaining 18 left zero.
     */
    public final byte[] buildResetPacket() {
        byte[] data = new byte[20];
        data[0] = (byte) 0xF1;
        data[1] = (byte) 0x80;
        return data;
    }

    /**
     * Example: ENGLISH gives F4 02 02 00 01 followed by zeros; CHINA_TRADITIONAL gives F4 01 0C 00
     * 00, so byte 1 shares the Chinese code while byte 2 tells the two scripts apart.
     */
    public final byte[] buildSetPacket(ELanguage language) {
        byte[] data = new byte[20];
        data[0] = (byte) 0xF4;
        data[1] = data[2] = toLanguageCode(language);
        if (language == ELanguage.CHINA_TRADITIONAL) {
            data[2] = 0x0C;
        }
        data[4] = getTimeFormatFlag(language); // 小时制
        return data;
    }


    /**
     * Codes run 1 to 18 with 12 not produced here (traditional Chinese only reaches 0x0C through
     * byte 2 of the set packet); any language not listed gets 0xE6.
     */
    public final byte toLanguageCode(ELanguage language) {
        byte code;
        switch (language) {
            case CHINA:
            case CHINA_TRADITIONAL:
                code = 1;
                break;
            case ENGLISH:
                code = 2;
                break;
            case JAPAN:
                code = 3;
                break;
            case KOREA:
                code = 4;
                break;
            case DEUTSCH:
                code = 5;
                break;
            case RUSSIA:
                code = 6;
                break;
            case SPANISH:
                code = 7;
                break;
            case ITALIA:
                code = 8;
                break;
            case FRENCH:
                code = 9;
                break;
            case VIETNAM:
                code = 10;
                break;
            case PORTUGUESA:
                code = 11;
                break;
            case THAI:
                code = 13;
                break;
            case POLISH:
                code = 14;
                break;
            case SWEDISH:
                code = 15;
                break;
            case TURKISH:
                code = 16;
                break;
            case DUTCH:
                code = 17;
                break;
            case CZECH:
                code = 18;
                break;
            default:
                code = (byte) 0xE6;
                break;
        }
        return code;
    }

    /**
     * Both Chinese variants get 0, every other language 1; the value goes into byte 4 of the set
     * packet.
     */
    public final byte getTimeFormatFlag(ELanguage language) {
        if (language == ELanguage.CHINA_TRADITIONAL || language == ELanguage.CHINA) {
            return 0;
        }
        return 1;
    }


    /**
     * 解析语言读取/设置的返回结果
     */
    public final LanguageData parseLanguageResult(byte[] data) {
        LanguageData languageData = new LanguageData();
        // Replies of fewer than 3 bytes only get UNKNOW status and no language.
        if (data.length < 3) {
            languageData.setOprateStatus(EOprateStauts.UNKNOW);
            return languageData;
        }
        byte header = data[1]; // 指令成功/失败 00 01
        byte lan = data[2];
        // Byte 4 is read as 0 when the reply has 4 bytes or fewer.
        byte timeFormat = data.length > 4 ? data[4] : 0;
        // Byte 1: 0 is fail, 1 is success, anything else unknown. Byte 2 only distinguishes 0
        // (CHINA) and 1 (ENGLISH); other values give UNKONW.
        languageData.setOprateStatus(header == 0x00 ? EOprateStauts.OPRATE_FAIL : header == 0x01 ? EOprateStauts.OPRATE_SUCCESS : EOprateStauts.UNKNOW);
        languageData.setLanguage(lan == 0x00 ? ELanguage.CHINA : lan == 0x01 ? ELanguage.ENGLISH : ELanguage.UNKONW);


        // A full 20-byte reply with a non-zero byte 4 replaces that language through toLanguage;
        // e.g. byte 4 of 0x0E gives POLISH whatever byte 2 said. Shorter replies keep the byte 2
        // result.
        if (data.length == 20) {
            if (timeFormat != 0) {
                languageData.setLanguage(toLanguage(timeFormat));
            }
        }
        return languageData;
    }

    /**
     * Maps the same codes toLanguageCode produces, for 1 and 3 to 0x12; 2 and any unlisted value
     * fall through to the ENGLISH default.
     */
    public final ELanguage toLanguage(byte timeFormat) {
        ELanguage language = ELanguage.ENGLISH;
        switch (timeFormat) {
            case 0x01:
                language = ELanguage.CHINA;
                break;
            case 0x03:
                language = ELanguage.JAPAN;
                break;
            case 0x04:
                language = ELanguage.KOREA;
                break;
            case 0x05:
                language = ELanguage.DEUTSCH;
                break;
            case 0x06:
                language = ELanguage.RUSSIA;
                break;

            case 0x07:
                language = ELanguage.SPANISH;
                break;
            case 0x08:
                language = ELanguage.ITALIA;
                break;

            case 0x09:
                language = ELanguage.FRENCH;
                break;
            case 0x0a:
                language = ELanguage.VIETNAM;
                break;

            case 0x0b:
                language = ELanguage.PORTUGUESA;
                break;
            case 0x0c:
                language = ELanguage.CHINA_TRADITIONAL;
                break;
            case 0x0d:
                language = ELanguage.THAI;
                break;
            case 0x0e:
                language = ELanguage.POLISH;
                break;
            case 0x0f:
                language = ELanguage.SWEDISH;
                break;
            case 0x10:
                language = ELanguage.TURKISH;
                break;

            case 0x11:
                language = ELanguage.DUTCH;
                break;
            case 0x12:
                language = ELanguage.CZECH;
                break;

        }

        return language;
    }


}
