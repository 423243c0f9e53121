/*
 * Reads the "gateway" section of the shared configuration into a plain holder that
 * LocalGateway.updateConfig consumes. The sub-flags and the domain pairs are read only when enable
 * is true. If an exception occurs, the fields already set are kept and the rest stay at their
 * defaults.
 */
package gateway;

import app.log.LogHelper;
import config.ConfigManager;

import org.json.JSONObject;

public class GatewayConfig {
	// gateway中的key值
	public boolean enable;
	public String domainPairs;
	public boolean domainProxyEnabled;
	public boolean limitEnabled;
	
	public GatewayConfig() {
		enable = false;
		domainProxyEnabled = false;
		limitEnabled = false;
	}
	
	public static GatewayConfig load() {
		GatewayConfig config = new GatewayConfig();
		try {
			JSONObject json = ConfigManager.getInstance().getJsonObject("gateway", new JSONObject());
			if (json == null) { return config; }
			
			config.enable = json.optBoolean("enable", false);
			if (config.enable) {
				// domainpxy域名代理，limit限流
				config.domainProxyEnabled = json.optBoolean("domainpxy", false);
				config.limitEnabled = json.optBoolean("limit", false);
				// domainPairs stays null when the proxy flag is off, and updateConfig checks it
				// for emptiness before splitting.
				if (config.domainProxyEnabled) {
					// 格式: 原域名_代理域名&原域名_代理域名
					config.domainPairs = json.optString("domainpairs", "");
				}
			}
		} catch (Exception e) {
			LogHelper.logError(e);
		}
		return config;
	}
}
