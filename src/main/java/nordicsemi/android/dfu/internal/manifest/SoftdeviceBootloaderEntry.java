package nordicsemi.android.dfu.internal.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * Entry containing softdevice + bootloader.
 */
public class SoftdeviceBootloaderEntry extends FirmwareEntry {
    /**
     * Sizes of the softdevice and bootloader within this entry; 0 when the JSON omits them.
     */
    @SerializedName("sd_size")
    protected int sdSize;
    @SerializedName("bl_size")
    protected int blSize;

    /**
     * Returns the softdevice size.
     *
     * @return softdevice size
     */
    public int getSdSize() {
        return sdSize;
    }

    /**
     * Returns the bootloader size.
     *
     * @return bootloader size
     */
    public int getBlSize() {
        return blSize;
    }
}
