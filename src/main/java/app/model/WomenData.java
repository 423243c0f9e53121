/*
 * Wraps one operation status enum, which is given to the constructor and can be replaced through
 * setOprateStatus; toString prints it, or "null" if none was passed.
 */
package app.model;

import com.evmero.protocol.model.enums.EWomenOprateStatus;

public class WomenData {
    public EWomenOprateStatus oprateStatus;

    public WomenData(EWomenOprateStatus oprateStatus)
    {
        this.oprateStatus = oprateStatus;
    }

    public void setOprateStatus(EWomenOprateStatus oprateStatus) {
        this.oprateStatus = oprateStatus;
    }

    @Override
    public String toString() {
        return "WomenData{" +
                "oprateStatus=" + oprateStatus +
                '}';
    }
}
