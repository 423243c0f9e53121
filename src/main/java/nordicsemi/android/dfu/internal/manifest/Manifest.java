package nordicsemi.android.dfu.internal.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents a manifest file.
 *
 */
public class Manifest {
    /**
     * Gson maps these by field name. Any entry missing from the JSON stays null, so each getter
     * may return null.
     */
    public FirmwareEntry application;
    public FirmwareEntry bootloader;
    public FirmwareEntry softdevice;
    /**
     * Needs an explicit name because the JSON key differs from the field name.
     */
    @SerializedName("softdevice_bootloader")
    protected SoftdeviceBootloaderEntry softdeviceBootloader;

    /**
     * Returns the application entry.
     *
     * @return application entry
     */
    public FirmwareEntry getApplication() {
        return application;
    }

    /**
     * Returns the bootloader entry.
     *
     * @return bootloader entry
     */
    public FirmwareEntry getBootloader() {
        return bootloader;
    }

    /**
     * Returns the softdevice + bootloader entry.
     *
     * @return softdevice + bootloader entry
     */
    public SoftdeviceBootloaderEntry getSoftdeviceBootloader() {
        return softdeviceBootloader;
    }

    /**
     * Returns the softdevice entry.
     *
     * @return softdevice entry
     */
    public FirmwareEntry getSoftdevice() {
        return softdevice;
    }
}
