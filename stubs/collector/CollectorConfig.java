// Stand-in for the AMap collection SDK's CollectorConfig (what the crowd-sourcing collector gathers and where it keeps it); the collector itself is not part of this build.
package collector;

import java.io.File;

import platform.HandlerFactory;

public class CollectorConfig {

    /** What a collector's owner is told; the collector here tells nothing. */
    public interface Callback {
    }

    /** The collection switches the server sent; none here, so Wi-Fi is scanned every 20 s. */
    public static class ServerConfig implements Callback {
        public boolean isWifiScanEnabled() {
            return true;
        }

        public int getWifiScanInterval() {
            return 20000;
        }
    }

    /** Where the collector keeps its files, under the app's files folder. */
    public static final class Dirs {
        public static String getBaseDir() {
            return HandlerFactory.filesPath + File.separator + "collector";
        }

        public static String getDataDir() {
            return getBaseDir() + File.separator + "data";
        }
    }

    public static class Options {
        public boolean enabled;
        public boolean forced;
        public String scene = "0";

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setForced(boolean forced) {
            this.forced = forced;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }
    }

    private final Options sceneOptions = new Options();
    private final Options uploadOptions = new Options();
    private boolean debug;

    public Options getSceneOptions() {
        return sceneOptions;
    }

    public Options getUploadOptions() {
        return uploadOptions;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
