/*
 * Both logging methods take a tag and an optional message and do nothing with them, so calls
 * produce no output.
 */
package app.log2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoggerKt {
    public static final void logDebug(@NotNull String tag, @Nullable String message) {

    }

    public static final void logWarning(@NotNull String tag, @Nullable String message) {

    }
}
