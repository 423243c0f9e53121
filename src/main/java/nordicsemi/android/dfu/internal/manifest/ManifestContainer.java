package nordicsemi.android.dfu.internal.manifest;

/**
 * This class represents a Gson wrapper of the manifest file.
 *
 */
public class ManifestContainer {
    /**
     * Matches a top-level "manifest" key; null if the JSON lacks it.
     */
    public Manifest manifest;

    public Manifest getManifest() {
        return manifest;
    }
}
