package core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The model table of the QN scales: model id (4 hex digits from the advertisement) -> product
 * name and device type (0 body-fat scale, 1 weight-only scale, 8 broadcast scale, 12
 * twelve-electrode scale; BleDevice reads 1 as isBodyScale, i.e. a bathroom weight scale).
 * Unknown ids are body-fat scales named "Scale".
 */
public final class DeviceConfig {

    /** Bluetooth names the app allows; empty turns the filter off. */
    public static List<String> allowedNames = new ArrayList<>();

    private static final Map<String, ModelInfo> MODELS = new HashMap<>();

    static {
        put("0000", "Scale", 0);
        put("0001", "QN Body Fat Scale", 0);
        put("0002", "QN Weight Scale", 1);
        put("0003", "QN Broadcast Scale", 8);
        put("0012", "QN Eight-Electrode Scale", 12);
        put("0334", "Slim Scale", 0);
    }

    private DeviceConfig() {
    }

    private static void put(String id, String name, int type) {
        MODELS.put(id, new ModelInfo(id, name, type));
    }

    public static ModelInfo getModelInfo(String modeId) {
        ModelInfo info = modeId == null ? null : MODELS.get(modeId.toUpperCase());
        return info != null ? info : new ModelInfo(modeId, "Scale", 0);
    }

    public static final class ModelInfo {
        private final String modeId;
        private final String name;
        private final int deviceType;

        public ModelInfo(String modeId, String name, int deviceType) {
            this.modeId = modeId;
            this.name = name;
            this.deviceType = deviceType;
        }

        public String getModeId() {
            return modeId;
        }

        public String getName() {
            return name;
        }

        public int getDeviceType() {
            return deviceType;
        }
    }
}
