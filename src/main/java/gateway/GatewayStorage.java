/*
 * Opens one key-value store on first use and reuses it for string get, put and remove. The store's
 * name depends on whether location has started at that moment. Each write is saved at once. The
 * class also parses URLs into the keys used by the rate-limit strategies.
 */
package gateway;

import app.log.LogHelper;
import com.amap.location.support.storage.KeyValueStorer;
import platform.HandlerFactory;
import location.state.LocationStatus;

import java.net.URL;
import java.util.Set;

public class GatewayStorage {
	public static KeyValueStorer storage;

	public static KeyValueStorer getStorage() {
		if (storage != null) { return storage; }
		
		if (LocationStatus.isStarted()){
			storage = HandlerFactory.getStorageFactory().create("sp_gateway_setting_main");
		}else{
			storage = HandlerFactory.getStorageFactory().create("sp_gateway_setting");
		}
		return storage;
	}
	
	// 获取host
	public static String getHost2(String url) {
		try {
			URL u = new URL(url);
			return u.getHost();
		} catch (Exception e) {
			LogHelper.logError(e);
			return "";
		}
	}
	
	// 获取host和path
	public static String getHostAndPath(String url) {
		try {
			URL u = new URL(url);
			return u.getHost() + u.getPath();
		} catch (Exception e) {
			LogHelper.logError(e);
			return "";
		}
	}
	
	public static void saveValue(String key, String value) {
		getStorage().putString(key, value);
		getStorage().save();
	}
	
	public static Set<String> getAllKeys(){
		return getStorage().getAll().keySet();
	}
	
	public static String getValue(String key, String defValue){
		return getStorage().getString(key, defValue);
	}
	
	public static void removeValue(String key){
		getStorage().remove(key);
		getStorage().save();
	}
}
