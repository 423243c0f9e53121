// Stand-in for Google Play services' Api (a named API with its client builder and key); no Play services here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import common.ClientSettings;

/**
 * Holds an API's name, client builder and key; only the name can be read back, and nothing in this
 * class ever builds a client.
 */
public final class Api<O extends Api.ApiOptions> {
    private final String name;
    private final AbstractClientBuilder<?, O> builder;
    private final ClientKey<?> key;

    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> builder, ClientKey<C> key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }

        interface Optional extends HasOptions {
        }
    }

    public interface Client {
    }

    public static final class ClientKey<C extends Client> {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                                      GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                      GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);
    }
}
