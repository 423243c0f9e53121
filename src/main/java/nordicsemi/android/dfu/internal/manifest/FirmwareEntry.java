package nordicsemi.android.dfu.internal.manifest;

import com.google.gson.annotations.SerializedName;

/**
 * This class represents a single firmware entry.
 *
 */
public class FirmwareEntry {
    /**
     * Gson fills these from snake_case manifest keys; an absent key leaves the field null.
     */
    @SerializedName("bin_file")
    protected String binFile;
    @SerializedName("dat_file")
    protected String datFile;
    /**
     * Has no getter; readable only from this package or a subclass.
     */
    @SerializedName("init_packet_data")
    protected InitPacketData initPacketData;

    /**
     * Returns the binary file name.
     *
     * @return name of the binary file
     */
    public String getBinFile() {
        return binFile;
    }

    /**
     * Returns the data file name.
     *
     * @return name of the data file
     */
    public String getDatFile() {
        return datFile;
    }
}
