/*
 * Holds one status report from the watch: two raw integer codes, a progress value and a result
 * value. getDeviceStatus and getFunctionStatus turn the codes into enums each time they are
 * called, so they always match the current fields. The setters only assign, and toString prints
 * each raw code beside its decoded enum for logging.
 */
package app.model;

import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFunctionStatus;

public class BreathData {
    //手表端状态
    public int functionState;
    //手表端定义的设备状态
    /*0		空闲状态;
    1		血压检测状态;
    2		单次心率检测状态;
    3		自动5合一检测;
    4		血氧检测状态;
    5		疲劳检测状态*/
    public int deviceState;
    public int progressValue;
    public int value;


    //获取设备状态模式   0 空闲状态 1 血压检测 2 单次 3自动5合一 4血氧 5疲劳模式
    public EDeviceStatus getDeviceStatus() {
        if (deviceState == 0) {
            return EDeviceStatus.FREE;
        } else if (deviceState == 1) {
            return EDeviceStatus.DETECT_BP;
        } else if (deviceState == 2) {
            return EDeviceStatus.DETECT_HEART;
        } else if (deviceState == 3) {
            return EDeviceStatus.DETECT_AUTO_FIVE;
        } else if (deviceState == 4) {
            return EDeviceStatus.DETECT_SP;
        } else if (deviceState == 5) {
            return EDeviceStatus.DETECT_FTG;
        } else {
            return EDeviceStatus.UNKONW;
        }

    }

    //  0 不支持 1 支持且打开 2 支持但关闭，其他为未知
    public EFunctionStatus getFunctionStatus() {
        if (functionState == 0) {
            return EFunctionStatus.UNSUPPORT;
        } else if (functionState == 1) {
            return EFunctionStatus.SUPPORT_OPEN;
        } else if (functionState == 2) {
            return EFunctionStatus.SUPPORT_CLOSE;
        } else {
            return EFunctionStatus.UNKONW;
        }
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public void setFunctionState(int functionState) {
        this.functionState = functionState;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Calls both getters, so for example deviceState 7 logs as "deviceState =7" followed by
        // "deviceState enum=UNKONW".
        return "BreathData{" +
                "functionState =" + functionState +
                ", deviceState =" + deviceState +
                ", functionState enum=" + getFunctionStatus() +
                ", deviceState enum=" + getDeviceStatus() +
                ", progressValue=" + progressValue +
                ", value=" + value +
                '}';
    }

}
