/*
 * Holds a screen style enum, a UI source type and an integer screen index, each assigned by its
 * own setter. The enums stay null and the index stays zero until their setters run, and nothing
 * checks the index's range.
 */
package app.model;

import com.evmero.protocol.model.enums.EScreenStyle;
import com.evmero.protocol.model.enums.EUIFromType;

public class ScreenTypeData {
    public EScreenStyle screenStyle;

    public EUIFromType screenType;

    public int screenIndex;

    public void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    public void setScreenType(EUIFromType screenType) {
        this.screenType = screenType;
    }
    public void setScreenStyle(EScreenStyle screenStyle) {
        this.screenStyle = screenStyle;
    }
    @Override
    public String toString() {
        return "ScreenLightData{" +
                "status=" + screenStyle +
                ", screenType=" + screenType +
                ", screenIndex=" + screenIndex +
                '}';
    }
}
