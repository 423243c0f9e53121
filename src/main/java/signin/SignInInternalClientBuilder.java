/*
 * Client builder paired with the internal sign-in API. buildClient first casts the options to
 * SignInInternalOptions, so any other options type throws ClassCastException.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import common.ClientSettings;
import signinclient.SignInClient;

/**
 * Inner ClientBuilder
 */
public final class SignInInternalClientBuilder extends Api.AbstractClientBuilder {
    /**
     * The options arrive as Object because the builder is extended as a raw type.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        SignInInternalOptions internalOptions = (SignInInternalOptions) options;
        int i = SignInClient.CLIENT_VERSION;
        throw null;
    }
}
