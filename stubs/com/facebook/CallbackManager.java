// Stand-in for the Facebook SDK's CallbackManager: routes an activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Only handlers registered on this instance are consulted here; the SDK's implementation also
 * falls back to its statically registered callbacks.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    void register(int requestCode, ResultHandler handler);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, ResultHandler> handlers = new HashMap<>();

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    ResultHandler h = handlers.get(requestCode);
                    if (h == null) return false;
                    h.onActivityResult(resultCode, data);
                    return true;
                }

                @Override
                public void register(int requestCode, ResultHandler handler) {
                    handlers.put(requestCode, handler);
                }
            };
        }
    }
}
