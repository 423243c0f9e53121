/*
 * Wraps an INetwork so that each request first goes through a LocalGateway, which may answer it
 * without touching the network. The gateway's settings come from the "gateway" config entry and
 * are reloaded on the work looper whenever that entry changes. Synchronous get and post return a
 * gateway result when one is produced. Otherwise they call the wrapped network and pass the
 * response back to the gateway. The asynchronous calls share doRequest, which does the same
 * through a wrapping callback.
 */
package app.collect;

import app.net2.HttpRequest;
import app.net2.HttpResponse;

import config.ConfigManager;
import config.ScheduledTask;

import com.amap.location.support.network.INetwork;

import gateway.GatewayConfig;
import gateway.GatewayResult;
import gateway.LocalGateway;

import java.io.File;

import platform.HandlerFactory;

public class NetworkWrapper implements INetwork {

    public final INetwork network;
    public final LocalGateway responseCache;

    public NetworkWrapper(INetwork net) {
        network = net;
        responseCache = new LocalGateway();

        // Each config change reloads GatewayConfig and pushes it into the gateway; removal leaves
        // the last config in place.
        ScheduledTask task = new ScheduledTask("gateway") {
            @Override
            public void onConfigChanged() {
                GatewayConfig config = GatewayConfig.load();
                responseCache.updateConfig(config);
            }

            @Override
            public void onConfigRemoved() {
            }
        };
        ConfigManager.getInstance().register(task, HandlerFactory.getWorkLooper());
    }

    @Override
    public HttpResponse get(HttpRequest request) {
        // A non-null GatewayResult is returned as the response, and the wrapped network is not
        // called.
        if (responseCache.isEnabled()) {
            GatewayResult cache = responseCache.applyGateway(request);
            if (cache != null) {
                return cache;
            }
        }

        HttpResponse response = network.get(request);
        // The response goes to updateLimit only if the gateway is enabled at the moment the call
        // returns.
        if (responseCache.isEnabled()) {
            responseCache.updateLimit(response, request);
        }
        return response;
    }

    @Override
    public HttpResponse post(HttpRequest request) {
        if (responseCache.isEnabled()) {
            GatewayResult cache = responseCache.applyGateway(request);
            if (cache != null) {
                return cache;
            }
        }

        HttpResponse response = network.post(request);
        if (responseCache.isEnabled()) {
            responseCache.updateLimit(response, request);
        }
        return response;
    }

    @Override
    public void get(final HttpRequest request, final ICallback callback) {
        doRequest(request, callback, false);
    }

    @Override
    public void post(final HttpRequest request, final ICallback callback) {
        doRequest(request, callback, true);
    }

    public final void doRequest(final HttpRequest request, final ICallback callback, boolean isPost) {
        // With a null request or callback the method returns silently, and the callback is never
        // invoked.
        if (request == null || callback == null) {
            return;
        }

        if (responseCache.isEnabled()) {
            GatewayResult cache = responseCache.applyGateway(request);
            if (cache != null) {
                callback.onResponse(cache, request);
                return;
            }
        }

        ICallback cb = new ICallback() {
            @Override
            public void onResponse(HttpResponse response, HttpRequest req) {
                callback.onResponse(response, req);
                // The caller's callback runs first. updateLimit is then applied only to non-null
                // responses with contentLength 0, and only while the gateway is enabled.
                if (response != null
                        && response.contentLength == 0
                        && responseCache.isEnabled()) {
                    responseCache.updateLimit(response, req);
                }
            }
        };

        if (isPost) {
            network.post(request, cb);
        } else {
            network.get(request, cb);
        }
    }

    @Override
    public void upLoadFile(String key, String path, File file, ICallback callback) {
    }

    @Override
    public void cancelRequest(HttpRequest request) {
        network.cancelRequest(request);
    }
}
