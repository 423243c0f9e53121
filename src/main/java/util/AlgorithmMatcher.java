package util;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

/**
 * The body-composition algorithm a user's shape and goal choose: shape * 10 + goal, so no shape
 * and no goal is 0 and a shape without a goal is 10, 20, ... (callers fall back to the scale's
 * own algorithm for 0 and 10). -1 when either is missing or unknown.
 */
public final class AlgorithmMatcher {

    private AlgorithmMatcher() {
    }

    public static int match(UserShape shape, UserGoal goal) {
        if (shape == null || goal == null) {
            return -1;
        }
        return match(shape.getCode(), goal.getCode());
    }

    public static int match(int shape, int goal) {
        if (shape < 0 || shape > 4 || goal < 0 || goal > 3) {
            return -1;
        }
        return shape * 10 + goal;
    }

    /**
     * The measuring protocol for a Wi-Fi scale: the user's own when set (above 0), else 2 (the
     * standard protocol).
     */
    public static int resolveProtocol(int protocol, int algorithm) {
        return protocol > 0 ? protocol : 2;
    }
}
