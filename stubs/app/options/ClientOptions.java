// Stand-in for the AMap network locator SDK's ClientOptions (who the client is, for the locator's requests).
package app.options;

public class ClientOptions {
    public String product;
    public String productVersion;
    public String packageName;
    public String channel;
    public String deviceId;
    public String userId;
    public boolean foreground;
    public boolean debug;
}
