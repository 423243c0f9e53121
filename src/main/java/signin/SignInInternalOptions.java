/*
 * Options type for the internal sign-in API, declared as HasOptions, with overridden equals and
 * hashCode.
 */
package signin;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;

public final class SignInInternalOptions implements Api.ApiOptions.HasOptions {
    @Override
    public final boolean equals(@Nullable Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
