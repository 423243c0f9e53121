/*
 * Decodes the device's reply to a women's-data operation into a WomenData that carries only an
 * operation status, then hands it to the listener. Byte 1 is read as the success flag and byte 2
 * as the operation code.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IWomenDataListener;
import com.evmero.protocol.model.enums.EWomenOprateStatus;

import app.core.BaseOperate;
import app.model.WomenData;

public class WomenDataParser extends BaseOperate {

    public IWomenDataListener womenListener;

    @Override
    public void onRawDataListener(byte[] value, IListener mListener) {
        super.onRawDataListener(value, mListener);
        this.womenListener = (IWomenDataListener) mListener;
        WomenData womenData = parseWomenData(value);
        this.womenListener.onWomenDataChange(womenData);
    }

    /**
     * 解析返回的女性数据
     */
    public final WomenData parseWomenData(byte[] datas) {
        WomenData womenData = new WomenData(EWomenOprateStatus.UNKONW);
        // Packets under 19 bytes throw IllegalArgumentException, which leaves onRawDataListener
        // before the listener is called.
        if(datas.length<19){
            throw new IllegalArgumentException("返回的女性数据有误，不足20个字节 ");
        }
        EWomenOprateStatus oprateStatus=parseOperateResult(datas[1],datas[2]);
        womenData.setOprateStatus(oprateStatus);
        return womenData;
    }

    public final EWomenOprateStatus parseOperateResult(byte status,byte oprateResult){
        // Status 1 means success and 0 means failure. Operation 5 is a read and 0 to 4 are
        // settings, so status 0 with operation 5 gives READ_FAIL.
        if(status!=0 && status!=1)return EWomenOprateStatus.UNKONW;
        if(isUnknownOperate(oprateResult)){
            return EWomenOprateStatus.UNKONW;
        }
        if(status==1){
            if(oprateResult==5){
                return EWomenOprateStatus.READ_SUCCESS;
            }else{
                return EWomenOprateStatus.SETTING_SUCCESS;
            }
        }else{
            if(oprateResult==5){
                return EWomenOprateStatus.READ_FAIL;
            }else{
                return EWomenOprateStatus.SETTING_FAIL;
            }
        }
    }

    /**
     * Returns true for any operation code outside 0 to 5, including negative bytes.
     */
    public final boolean isUnknownOperate(byte operate){
        boolean isUn;
        if(operate==0x00||operate==0x01||operate==0x03
                ||operate==0x02||operate==0x04 ||operate==0x05){
            isUn=false;
        }else{
            isUn=true;
        }
        return isUn;
    }

}
