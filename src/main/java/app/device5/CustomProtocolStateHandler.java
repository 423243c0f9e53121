/*
 * Decodes device state packets for automatic detection into AutoDetectStateData and passes them to
 * a custom-state listener. onRawDataListener filters the packet, toStateModel reads bytes 2 and 3,
 * and toCustomStatus and toFunctionStatus translate each byte using the code fields.
 */
package app.device5;

import app.core.BaseOperate;
import app.model.AutoDetectStateData;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ICustomProtocolStateListener;
import com.evmero.protocol.model.enums.ECustomStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class CustomProtocolStateHandler extends BaseOperate {
    public ICustomProtocolStateListener customStateListener;
    /**
     * autoDetectCode and readSuccessCode share the value 0x02 but are compared against different
     * bytes, 1 and 2.
     */
    public byte autoDetectCode = 0x02;
    public byte settingSuccessCode = 0x01;
    public byte readSuccessCode = 0x02;
    public byte unsupportCode = 0x00;
    public byte supportOpenCode = 0x01;
    public byte supportCloseCode = 0x02;
    @Override
    public void onRawDataListener(byte[] v, IListener listener) {
        // Null input or packets under 20 bytes are dropped before the listener field is replaced,
        // so a listener stored earlier stays.
        if(listener == null || v == null || v.length < 20) {
            return;
        }
        this.customStateListener = (ICustomProtocolStateListener) listener;
        if(v[0x01] == this.autoDetectCode) {
            AutoDetectStateData model = this.toStateModel(v);
            this.customStateListener.onS22AutoDetectStateChangeListener(model);
        }
    }
    public final AutoDetectStateData toStateModel(byte[] v) {
        AutoDetectStateData data = new AutoDetectStateData();
        data.setCustomStatus(this.toCustomStatus(v[0x02]));
        data.setBrilevio24Hour(this.toFunctionStatus(v[0x03]));
        return data;

    }
    /**
     * 0x02 reads as READ_SUCCESS and 0x01 as SETTING_SUCCESS; every other byte falls to UNKNOW.
     */
    public final ECustomStatus toCustomStatus(byte v) {
        if(v == this.readSuccessCode) {
            return ECustomStatus.READ_SUCCESS;
        } else if(v == this.settingSuccessCode) {
            return ECustomStatus.SETTING_SUCCESS;
        } else {
            return ECustomStatus.UNKNOW;
        }
    }
    /**
     * 1 gives SUPPORT_OPEN, 2 SUPPORT_CLOSE and 0 UNSUPPORT; any other byte, such as 0x05, gives
     * UNKONW.
     */
    public final EFunctionStatus toFunctionStatus(byte v) {
        if(v == this.supportOpenCode) {
            return EFunctionStatus.SUPPORT_OPEN;
        } else if(v == this.supportCloseCode) {
            return EFunctionStatus.SUPPORT_CLOSE;
        } else if(v == this.unsupportCode) {
            return EFunctionStatus.UNSUPPORT;
        } else {
            return EFunctionStatus.UNKONW;
        }
    }

}
