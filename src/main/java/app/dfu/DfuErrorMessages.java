/*
 * Turns a remote DFU error code into a readable message.
 */
package app.dfu;

public final class DfuErrorMessages {

    public static String getErrorMessage(int error) {
        // The 0x2000 flag bit is ignored when matching the code
        switch (error & ~0x2000) {
            case 2:
                return "REMOTE DFU INVALID STATE";
            case 3:
                return "REMOTE DFU NOT SUPPORTED";
            case 4:
                return "REMOTE DFU DATA SIZE EXCEEDS LIMIT";
            case 5:
                return "REMOTE DFU INVALID CRC ERROR";
            case 6:
                return "REMOTE DFU OPERATION FAILED";
            // The unknown text shows the unmasked code. For example, 0x2009 masks to 9, which
            // matches no case, giving "UNKNOWN (8201)"; 0x2005 masks to 5, which gives the CRC
            // message.
            default:
                return "UNKNOWN (" + error + ")";
        }
    }
}
