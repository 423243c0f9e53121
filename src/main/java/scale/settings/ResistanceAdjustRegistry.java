/*
 * Keeps one ResistanceAdjust in a shared instance created when its holder class is first
 * initialized. getResistanceAdjust returns null until setResistanceAdjust runs, and each set
 * replaces the last.
 */
package scale.settings;

import com.dravanex.scale.config.ResistanceAdjust;

public class ResistanceAdjustRegistry {

    public ResistanceAdjust resistanceAdjust;

    public static class ResistanceAdjustRegistryHolder {
        public static ResistanceAdjustRegistry instance = new ResistanceAdjustRegistry();

        public static ResistanceAdjustRegistry getInstance() {
            return instance;
        }
    }

    public static ResistanceAdjustRegistry getInstance() {
        return ResistanceAdjustRegistryHolder.getInstance();
    }

    public void setResistanceAdjust(ResistanceAdjust adjust) {
        this.resistanceAdjust = adjust;
    }

    public ResistanceAdjust getResistanceAdjust() {
        return this.resistanceAdjust;
    }
}
