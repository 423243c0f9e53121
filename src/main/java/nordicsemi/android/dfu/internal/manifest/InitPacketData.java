/*
 * Gson fills these protected fields from the snake_case keys named in each SerializedName
 * annotation, and the class exposes no accessors of its own.
 */
package nordicsemi.android.dfu.internal.manifest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This class represents a field with init packet data.
 *
 */
public class InitPacketData {
    @SerializedName("application_version")
    protected long applicationVersion;
    @SerializedName("device_revision")
    protected int deviceRevision;
    @SerializedName("device_type")
    protected int deviceType;
    @SerializedName("firmware_hash")
    protected String firmwareHash;
    @SerializedName("firmware_crc16")
    protected int firmwareCrc16;
    /**
     * Holds a JSON array of numbers as boxed Integer values, and a missing key leaves it null.
     */
    @SerializedName("softdevice_req")
    protected List<Integer> softdeviceReq;
    @SerializedName("packet_version")
    protected int packetVersion;
    @SerializedName("compression_type")
    protected int compressionType;
}
