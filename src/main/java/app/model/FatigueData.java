/*
 * Reports a fatigue measurement: its state enum, the device state during it, a progress value and
 * a result value, each filled by its own setter. Both enums stay null until they are set, and
 * toString then prints "null". Nothing limits progress or value to any range.
 */
package app.model;

import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFatigueStatus;

public class FatigueData {
    //疲劳检测的状态信息
    public EFatigueStatus fatigueState;
    //疲劳过程中手表的状态信息
    public EDeviceStatus deviceState;
    //针对疲劳检测进行中的进度值；
    public int progress;
    //疲劳检测结果
    public int value;

    public void setDeviceState(EDeviceStatus deviceState) {
        this.deviceState = deviceState;
    }

    public void setFatigueState(EFatigueStatus fatigueState) {
        this.fatigueState = fatigueState;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "FatigueData{" +
                "fatigueState=" + fatigueState +
                ", deviceState=" + deviceState +
                ", progress=" + progress +
                ", value=" + value +
                '}';


    }


}
