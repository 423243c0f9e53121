/*
 * A response returned instead of sending a request: type 1 means outside every allowed time
 * window, and type 2 means the minimum interval has not yet passed.
 */
package gateway;

import app.net2.HttpResponse;

import java.util.HashMap;
import java.util.List;

public class GatewayResult extends HttpResponse {
	public int type;// 类型
	public long waitMillis;// 毫秒，下次可以请求的等待时间
	
	public GatewayResult(int type) {
		this.type = type;
		this.statusCode = -1;
		this.contentLength = -1;
		this.headers = new HashMap<String, List<String>>();
	}
}
