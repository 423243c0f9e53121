/*
 * Client builder for the public sign-in API that creates a SignInClient.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import common.ClientSettings;
import signinclient.SignInClient;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // An options object that is not a SignInOptions makes this cast throw ClassCastException.
        SignInOptions signinOptions = (SignInOptions) options;
        // The same clientSettings both configure the client and, through
        // SignInClient.createExtras, produce its extras.
        return new SignInClient(context, looper, true, clientSettings, SignInClient.createExtras(clientSettings), connectionCallbacks, onConnectionFailedListener);
    }
}
