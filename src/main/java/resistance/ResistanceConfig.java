/*
 * Carries resistance data for one scale user slot and scene, held twice under two pairs of fields:
 * data with resistanceData, and index with userIndex.
 */
package resistance;

import scale.data.ResistanceData;

public class ResistanceConfig {
    public ResistanceData data;
    public int index;
    public ResistanceData resistanceData;
    public String scene;
    public int userIndex;

    public ResistanceData getData() {
        return data;
    }

    public void setData(ResistanceData data) {
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ResistanceData getResistanceData() {
        return resistanceData;
    }

    public void setResistanceData(ResistanceData resistanceData) {
        this.resistanceData = resistanceData;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    /**
     * Leaves both data fields and the scene null and both indexes 0.
     */
    public ResistanceConfig() {
    }

    /** Resistances to write back into scale slot userIndex, for the given scene. */
    public ResistanceConfig(int userIndex, String scene, ResistanceData data) {
        // Fills both pairs from the same arguments, so getIndex and getUserIndex agree, as do
        // getData and getResistanceData, until a setter changes one field of a pair alone.
        this.userIndex = userIndex;
        this.index = userIndex;
        this.scene = scene;
        this.data = data;
        this.resistanceData = data;
    }
}
