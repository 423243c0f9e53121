/*
 * Carries a single wear-check enum that setCheckWearState fills; until then the field is null and
 * toString prints "null".
 */
package app.model;

import com.evmero.protocol.model.enums.ECheckWear;

public class CheckWearData {

    //佩戴状态
    public ECheckWear checkWearState;

    public void setCheckWearState(ECheckWear check_wear_state) {
        this.checkWearState = check_wear_state;
    }

    @Override
    public String toString() {
        return "CheckWearData{" +
                "checkWearState=" + checkWearState +
                '}';
    }
}
