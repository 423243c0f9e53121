/*
 * Keeps one EightVisitorAdjust in a shared instance created when its holder class is first
 * initialized. getVisitorAdjust returns null until setVisitorAdjust is called, and the last value
 * set wins.
 */
package scale.settings;

import com.dravanex.scale.config.EightVisitorAdjust;

public class EightVisitorAdjustRegistry {

    public EightVisitorAdjust visitorAdjust;

    public static class EightVisitorAdjustRegistryHolder {
        public static EightVisitorAdjustRegistry instance = new EightVisitorAdjustRegistry();

        public static EightVisitorAdjustRegistry getInstance() {
            return instance;
        }
    }

    public static EightVisitorAdjustRegistry getInstance() {
        return EightVisitorAdjustRegistryHolder.getInstance();
    }

    public void setVisitorAdjust(EightVisitorAdjust visitor) {
        this.visitorAdjust = visitor;
    }

    public EightVisitorAdjust getVisitorAdjust() {
        return this.visitorAdjust;
    }
}
