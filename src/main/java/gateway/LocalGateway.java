/*
 * Rewrites outgoing request hosts through a substitution table and enforces per-endpoint
 * rate-limit strategies learned from response headers. updateConfig sets the flags and the table,
 * and loads stored strategies once. applyGateway runs before a request: it returns null to
 * proceed, or a GatewayResult holding a wait. updateLimit runs after a response to create, refresh
 * or delete the strategy for that host and path. Strategies live in a concurrent map keyed by host
 * plus path, and each is mirrored in GatewayStorage.
 */
package gateway;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.log.LogHelper;
import app.net2.HttpRequest;
import app.net2.HttpResponse;
import app.util2.StringUtils;
import platform.HandlerFactory;

/**
 * 负责域名代理以及保存本地配置和限流策略
 */
public class LocalGateway {
	
	public boolean enabled;	// 是否开始网关，只有此参数为true时，其它的才有意义
	public boolean domainProxyEnabled;// 是否启用域名代理
	public boolean limitEnabled;	// 是否启用限流
	public final Map<String, String> domainMap = new ConcurrentHashMap<String, String>();// 需要代理的域名
	public final Map<String, LimitStrategy> strategies = new ConcurrentHashMap<String, LimitStrategy>();

	public LocalGateway() {
	}
	
	/**
	 * 根据本地配置和限流策略，修改请求的URL(替换域名)，确定是否允许请求
	 * @return 需要等待时返回含等待毫秒数的结果，可以直接请求时返回null
	 */
	public GatewayResult applyGateway(HttpRequest request) {
		if (!enabled || request == null) {
			return null;
		}
		
		// 需要代理域名
		if (domainProxyEnabled) {
			String host = GatewayStorage.getHost2(request.url);
			if (!StringUtils.isEmpty(host)) {
				String targetHost = domainMap.get(host);
				if (!StringUtils.isEmpty(targetHost)) {
					String originUrl = request.url;
					// Only the first occurrence of the host text, which is the host itself, is swapped.
					int hostIndex = originUrl.indexOf(host);
					if (hostIndex >= 0) {
						request.url = originUrl.substring(0, hostIndex) + targetHost + originUrl.substring(hostIndex + host.length());
					}
					if (HandlerFactory.debugEnabled) {
						LogHelper.debug("LocalGateway", "原始URL：" + originUrl + "替换为:" + request.url);
					}
				}
			}
		}
		
		// 需要限流控制
		if (limitEnabled) {
			// 必须添加请求头
			request.headers.put("LIMIT-S", "TI");
			
			// Computed from the URL after any host substitution above.
			String hostAndPath = GatewayStorage.getHostAndPath(request.url);
			if (!StringUtils.isEmpty(hostAndPath)) {
				LimitStrategy strategy = strategies.get(hostAndPath);
				// A strategy with no remaining validity goes to the else branch and is deleted
				// from both memory and storage.
				if (strategy != null && strategy.getRemainingValidMillis() > 0) {
					long now = HandlerFactory.getClock().getCurrentTimeMillis();
					long wait = strategy.getWaitMillis(now);
					if (wait > 0) {
						// 不在允许的时间段内
						GatewayResult result = new GatewayResult(1);
						// The wait is capped so it never runs past the strategy's own expiry. For
						// example, 60000 ms to the next window with 20000 ms of validity left
						// gives 20000.
						result.waitMillis = Math.min(wait, strategy.getRemainingValidMillis());
						return result;
					}
					
					// The check and the stamp happen under one lock, so two concurrent requests
					// cannot both pass within the same interval.
					synchronized (strategy) {
						wait = strategy.getRemainingIntervalMillis(now);
						if (wait > 0) {
							// 未达到最小请求间隔
							GatewayResult result = new GatewayResult(2);
							result.waitMillis = Math.min(wait, strategy.getRemainingValidMillis());
							return result;
						}
						
						strategy.setLastPassTime(now);
					}
				} else if (strategy != null) {
					LogHelper.info("LocalGateway", "strategy delete as timeout of " + strategy.mUrlKey);
					strategy.destroy();
					strategies.remove(hostAndPath);
				}
			}
		}
		return null;
	}
	
	public void updateLimit(HttpResponse response, HttpRequest request) {
		if (!enabled || request == null || response == null || !limitEnabled) {
			return;
		}
		
		try {
			String t = response.getHeader("LIMIT-T");
			String e = response.getHeader("LIMIT-E");
			String i = response.getHeader("LIMIT-I");
			
			String hostAndPath = GatewayStorage.getHostAndPath(request.url);
			// A time-window or interval header creates or refreshes the strategy. A response
			// carrying neither deletes it, which lets the server lift a limit by leaving the
			// headers out.
			if (!StringUtils.isEmpty(t) || !StringUtils.isEmpty(i)) {
				LimitStrategy st = strategies.get(hostAndPath);
				if (st == null) {
					st = new LimitStrategy(hostAndPath);
					strategies.put(hostAndPath, st);
				}
				st.update(t, e, i);
			} else {
				LimitStrategy st = strategies.remove(hostAndPath);
				if (st != null) {
					LogHelper.info("LocalGateway", "strategy delete as server of " + st.mUrlKey);
					st.destroy();
				}
			}
		} catch (Exception e) {
			LogHelper.logError(e);
		}
	}
	
	// 已经初始化限流参数
	public boolean mLimitInited = false;
	
	public final void initLimitStrategies() {
		// Runs only once per instance; later config updates do not reload from storage.
		if (mLimitInited) {
			return;
		}
		mLimitInited = true;
		try {
			strategies.clear();
			for (String one : GatewayStorage.getAllKeys()) {
				if (!StringUtils.isEmpty(one) && one.startsWith("GATEWAY_STRATEGY_")) {
					// Removes the prefix to recover the host-plus-path key that applyGateway looks
					// up.
					String urlKey = one.replace("GATEWAY_STRATEGY_", "");
					LimitStrategy ls = new LimitStrategy(urlKey);
					ls.load();
					if (HandlerFactory.debugEnabled) {
						LogHelper.debug("LocalGateway", "init limit strategy:" + ls.toString());
					}
					
					if (ls.getRemainingValidMillis() > 0) {
						strategies.put(urlKey, ls);
					} else {
						LogHelper.info("LocalGateway", "limit strategy delete when init of " + urlKey);
						ls.destroy();
					}
				}
			}
		} catch (Exception e) {
			LogHelper.logError(e);
		}
	}
	
	/**
	 * 更新配置
	 */
	public void updateConfig(GatewayConfig config) {
		enabled = config.enable;
		domainProxyEnabled = config.domainProxyEnabled && enabled;
		limitEnabled = config.limitEnabled && enabled;
		
		domainMap.clear();
		// The table is filled according to the config's own flag, so it can hold entries while the
		// gateway is disabled; applyGateway ignores them in that case.
		if (config.domainProxyEnabled && !StringUtils.isEmpty(config.domainPairs)) {
			try {
				// 格式: 原域名_代理域名&原域名_代理域名
				String[] ps = config.domainPairs.split("&");
				for (String p : ps) {
					// Each pair is "source_target"; for example, "a.com_b.com" maps a.com to
					// b.com. Any further underscore-separated parts are ignored, and one fixed
					// host is never mapped.
					String[] kv = p.split("_");
					if (kv.length > 1 && !"control.aps.amap.com".equals(kv[0])) {
						domainMap.put(kv[0], kv[1]);
					}
				}
			} catch (Exception e) {
				LogHelper.logError(e);
			}
		}
		
		if (limitEnabled) {
			initLimitStrategies();
		}
		
		LogHelper.info("LocalGateway", "update enable:" + enabled + "，domain:" + domainProxyEnabled + "，limit:" + limitEnabled);
	}
	
	public boolean isEnabled() {
		return enabled;
	}
}
