// Stand-in for the decoder of AMap's network location (APS) responses, whose binary format is AMap's own: nothing here speaks it, so no response is decoded (and no AMap server answers here anyway).
package location.parse;

import com.autonavi.aps.protocol.aps.response.model.a.a_2;

public final class ResponseParser {

    private static final ResponseParser INSTANCE = new ResponseParser();

    public static ResponseParser getInstance() {
        return INSTANCE;
    }

    public a_2 parse(byte[] response) {
        return null;
    }
}
