/*
 * Holds the settings given to service init: identity strings, credentials, log and network hooks,
 * and flags for cache collection and debugging. clone copies every field one by one, so the log
 * and network objects are shared by the copy and the original.
 */
package app.locate;

import com.amap.location.support.log.ILog;
import com.amap.location.support.network.INetwork;

public class LocationOptions {
    public String uuid;
    public String channel;
    public String productId;
    public String license;
    public String appKey;
    public ILog log;
    public INetwork network;
    /**
     * When true, init skips starting collection; otherwise cacheFlag is passed to the collector.
     */
    public boolean cacheDisabled;
    public boolean cacheFlag;
    public boolean debugMode;

    public LocationOptions() {
    }

    @Override
    public LocationOptions clone() {
        LocationOptions options = new LocationOptions();
        options.uuid = this.uuid;
        options.channel = this.channel;
        options.productId = this.productId;
        options.license = this.license;
        options.appKey = this.appKey;
        options.log = this.log;
        options.network = this.network;
        options.cacheDisabled = this.cacheDisabled;
        options.cacheFlag = this.cacheFlag;
        options.debugMode = this.debugMode;
        return options;
    }
}
