/*
 * Collects the constants that register the sign-in API and its internal variant: client keys,
 * client builders, the profile and email scopes, and the two Api descriptors that each pair a name
 * with a builder and a key.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ShowFirstParty;

import signinclient.SignInClient;

public final class SignInApi {

    public static final Api.ClientKey<SignInClient> CLIENT_KEY = new Api.ClientKey<>();

    @ShowFirstParty
    public static final Api.ClientKey<SignInClient> INTERNAL_CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<SignInClient, SignInOptions> CLIENT_BUILDER = new SignInClientBuilder();
    public static final Api.AbstractClientBuilder<SignInClient, SignInInternalOptions> INTERNAL_CLIENT_BUILDER = new SignInInternalClientBuilder();

    public static final Scope PROFILE_SCOPE = new Scope("profile");
    public static final Scope EMAIL_SCOPE = new Scope("email");
    /**
     * Must stay below CLIENT_BUILDER and CLIENT_KEY. Static fields initialize in textual order, so
     * moving this line up would pass nulls.
     */
    public static final Api<SignInOptions> API = new Api<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);
    public static final Api<SignInInternalOptions> INTERNAL_API = new Api<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);
}
