package scale.protocol;

import com.dravanex.scale.decoder.Decoder;

import ble.scan.ScanDevice;

/**
 * Broadcast data hook for the scale decoders; has no effect.
 */
public final class BroadcastHandler {

    /**
     * Called by decodeBroadcastData with the decoder and the scan result.
     */
    public static void handleBroadcast(Decoder decoder, ScanDevice device) {
    }
}
