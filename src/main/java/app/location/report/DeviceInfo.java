/*
 * Collects device identity fields, such as hashed identifiers, brand and versions, and exports
 * part of them as JSON.
 */
package app.location.report;

import com.tallano.location.toolkit.model.MakeJSONObject;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements MakeJSONObject {
    public String tenant;
    /**
     * 品牌
     */
    public String brand = "";

    /**
     * 产品名称
     */
    public String product;
    /**
     * OS版本号
     */
    public String osVersion = "";

    /**
     * sdk版本号
     */
    public String sdkVersion = "";

    /**
     * imei 的MD5
     */
    public String imeiMd5 = "";

    /**
     * 唯一标识
     */
    public String id = "";

    /**
     * 工程机型
     */
    public String model = "";

    /**
     * 优先级，默认值  100
     */
    public int priority = 100;


    /**
     * Wifi的MacAddress的MD5
     */
    public String macAddressMd5;

    @Override
    public JSONObject makeJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            // Only id, imeiMd5, macAddressMd5, product and tenant are written; brand, osVersion,
            // sdkVersion, model and priority are not. product, tenant and macAddressMd5 have no
            // default, so while they are null putOpt leaves their keys out.
            obj.putOpt("id", this.id);
            obj.putOpt("imeiMd5", this.imeiMd5);
            obj.putOpt("macAddressMd5", this.macAddressMd5);
            obj.putOpt("product", this.product);
            obj.putOpt("tenant", this.tenant);

        } catch (JSONException ignore) {
        }
        return obj;
    }
}
