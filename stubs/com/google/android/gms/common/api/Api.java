// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// description of a client API (name, client builder, client key) used by the sign-in files.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

/**
 * A client API and the builder of its client.
 */
public final class Api<O extends Api.ApiOptions> {
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
    }

    /**
     * Options a client is built with.
     */
    public interface ApiOptions {
        /**
         * Options that must be given.
         */
        interface HasOptions extends ApiOptions {
        }

        /**
         * Options that may be left out.
         */
        interface Optional extends HasOptions {
        }
    }

    /**
     * A connected client of an API.
     */
    public interface Client {
    }

    /**
     * Identifies the client of one API.
     */
    public static final class ClientKey<C extends Client> {
    }

    /**
     * Builds the client of an API from its options.
     */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                ApiClient.ConnectionCallbacks connectedListener,
                ApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
