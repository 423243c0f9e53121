/*
 * Turns a screen-style reply packet into a ScreenTypeData and passes it to an
 * IScreenStyleListener. Byte 1 selects setting or reading, byte 2 gives success, byte 3 is the
 * screen index and byte 4 is the UI source type.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IScreenStyleListener;
import com.evmero.protocol.model.enums.EScreenStyle;
import com.evmero.protocol.model.enums.EUIFromType;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.ScreenTypeData;

public class ScreenStyleParser extends BaseOperate {

    @Override
    public void onRawDataListener(byte[] value, IListener mListener) {
        // mListener must be an IScreenStyleListener, or the cast throws ClassCastException.
        ScreenTypeData screenTypeData =parseScreenStyle(value);
        ((IScreenStyleListener) mListener).onScreenStyleDataChange(screenTypeData);
    }
    /**
     * 将数据解析成界面类型对象
     * */
    public final ScreenTypeData parseScreenStyle(byte[] values) {
        ScreenTypeData screenTypeData = new ScreenTypeData();
        // Packets under 5 bytes give a ScreenTypeData with no fields set, and it is still passed
        // to the listener.
        if(values.length<5){
            return screenTypeData;
        }
        EScreenStyle eScreenStyle = parseStyleState(values);
        // values[4] is a signed byte, so only 0, 1 and 2 map to specific types. Anything else,
        // including negative bytes, falls back to DEFAULT.
        EUIFromType type=parseUiFromType(values[4]);
        int[] datas = ByteUtils.toUnsignedInts(values);
        screenTypeData.setScreenIndex(datas[3]);
        screenTypeData.setScreenStyle(eScreenStyle);
        screenTypeData.setScreenType(type);
        return screenTypeData;
    }
    public final EUIFromType parseUiFromType(int typebyte) {
        if(typebyte==0){
            return EUIFromType.DEFAULT;
        }else if (typebyte==1){
            return EUIFromType.SERVER;
        }else if (typebyte==2){
            return EUIFromType.CUSTOM;
        }else {
            return EUIFromType.DEFAULT;
        }
    }

    /**
     * 解析返回状态
     * */
    public final EScreenStyle parseStyleState(byte[] values){
        // This check is stricter than the caller's, so 5 to 8 byte packets get UNKONW while index
        // and type are still filled.
        if(values.length<9){
            return EScreenStyle.UNKONW;
        }
        byte screenState=values[1];
        byte oprateState=values[2];
        // Any screenState other than 1 or 2 gives UNKONW. Within those two, only oprateState 1
        // counts as success.
        if(screenState==1){
            if(oprateState==1){
                return EScreenStyle.SETTING_SUCCESS;
            }else{
                return EScreenStyle.SETTING_FAIL;
            }
        }else if(screenState==2){
            if(oprateState==1){
                return EScreenStyle.READ_SUCCESS;
            }else{
                return EScreenStyle.READ_FAIL;
            }
        }else{
            return EScreenStyle.UNKONW;
        }
    }

    @Override
    public void handler(byte[] value) {
        // Only the state is computed here. The listener is reached through onRawDataListener.
        parseStyleState(value);
    }
}
