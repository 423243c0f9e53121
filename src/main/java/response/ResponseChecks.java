/*
 * Helpers over library responses: isSuccess defers to the response's own match against the success
 * constant, and sameCode compares only codes. Arguments must be non-null, as both methods call
 * into them directly.
 */
package response;

import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;

public final class ResponseChecks {

    public static boolean isSuccess(LibResponse response) {
        return response.match(LibCommonResponse.SUCCESS);
    }

    public static boolean sameCode(LibResponse response, LibResponse expected) {
        return response.getCode() == expected.getCode();
    }
}
