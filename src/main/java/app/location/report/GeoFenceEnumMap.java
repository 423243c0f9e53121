/*
 * Builds two lookup tables that turn the ordinal of a GeoFenceTag or GeoFenceEventType constant
 * into a small fixed number for switching on these enums.
 */
package app.location.report;

import com.tallano.location.toolkit.model.GeoFenceEventType;
import com.tallano.location.toolkit.model.GeoFenceTag;

/**
 * GeoFenceTag / GeoFenceEventType 的 switch 序号映射
 */
public class GeoFenceEnumMap {
    /**
     * Each array is sized to its enum's constant count, and any constant not assigned below keeps
     * 0.
     */
    public static final int[] $SwitchMap$com$wayz$location$toolkit$model$GeoFenceTag = new int[GeoFenceTag.values().length];
    public static final int[] $SwitchMap$com$wayz$location$toolkit$model$GeoFenceEventType;

    static {
        try {
            // A NoSuchFieldError is swallowed for each constant separately, so if a listed
            // constant is absent at run time only its slot stays 0 and the rest still fill; for
            // example ENTER, OUT and STAY map to 1, 2 and 3.
            $SwitchMap$com$wayz$location$toolkit$model$GeoFenceTag[GeoFenceTag.OFFLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$wayz$location$toolkit$model$GeoFenceTag[GeoFenceTag.ONLINE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$wayz$location$toolkit$model$GeoFenceEventType = new int[GeoFenceEventType.values().length];
        try {
            $SwitchMap$com$wayz$location$toolkit$model$GeoFenceEventType[GeoFenceEventType.ENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$wayz$location$toolkit$model$GeoFenceEventType[GeoFenceEventType.OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$wayz$location$toolkit$model$GeoFenceEventType[GeoFenceEventType.STAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
