/*
 * Builds the encrypted common query parameter that requests carry. Device and app fields are
 * joined as key=value pairs with '&'. The bytes go through the crypto handler's xxt call with 1
 * and ByteCodec.encode with 2, are URL-encoded, and are returned after '&commonparmeter='.
 * buildOaidParams runs the same pipeline on the oaid field alone and also hands its value to
 * reportParam. Any exception leaves the value empty, so callers still get '&commonparmeter=' with
 * nothing after it.
 */
package app.net2;

import java.net.URLEncoder;
import java.util.Map;

import codec.ByteCodec;
import platform.HandlerFactory;

import app.device6.DeviceInfoHolder;

public class CommonParams {
    //获取基本参数
    public static String buildCommonParams(Map<String, String> extraParams) {
        // Stays empty unless every step below succeeds; the catch block swallows the exception, so
        // a failure shows only as an empty value.
        String result = "";
        try {
            StringBuilder builder = new StringBuilder("");
            builder.append("model=").append(DeviceInfoHolder.getDeviceMode());
            builder.append("&brand=").append(DeviceInfoHolder.getManufacturer());
            builder.append("&osinfo=").append("android" + DeviceInfoHolder.getSystemVersionString());
            builder.append("&osVer=").append(DeviceInfoHolder.getSystemVersionInt());
            builder.append("&appName=").append(DeviceInfoHolder.getAppHeader());
            builder.append("&packageName=").append(DeviceInfoHolder.getPackageName());
            builder.append("&diu=").append(DeviceInfoHolder.getDiu());
            builder.append("&imsi=").append(DeviceInfoHolder.getImsi());
            builder.append("&productVerion=").append(DeviceInfoHolder.getProductVersion());
            builder.append("&colVer=").append(DeviceInfoHolder.getAppSignature());
            builder.append("&utdid=").append(DeviceInfoHolder.getTid());
            builder.append("&adiu=").append(DeviceInfoHolder.getAdiu());
            builder.append("&sn=").append(DeviceInfoHolder.getSerialNum());
            builder.append("&oaid=").append(DeviceInfoHolder.getOaid());
            builder.append("&networkOperator=").append(HandlerFactory.getSystemServices().getTelephony().getNetworkOperator());
            builder.append("&src=").append(DeviceInfoHolder.getProductName());
            builder.append("&license=").append(DeviceInfoHolder.getAppKey());
            builder.append("&productId=").append(DeviceInfoHolder.getProductId());
            builder.append("&mapkey=").append(DeviceInfoHolder.getDeviceId());
            // A null map adds nothing; otherwise each pair is appended unescaped after the fixed
            // fields, in the map's iteration order, before encryption.
            if (extraParams != null) {
                for(Map.Entry<String, String> pair:extraParams.entrySet()){
                    builder.append("&").append(pair.getKey()).append("=").append(pair.getValue());
                }
            }

            byte[] encrypted = HandlerFactory.getCrypto().xxt(builder.toString().getBytes("UTF-8"), 1);
            String encoded = ByteCodec.encode(encrypted, 2);
            // URL-encoding is applied to the ByteCodec output, so any characters in it that are
            // not allowed in a query string are escaped.
            String params = URLEncoder.encode(encoded, "UTF-8");
            // When the product id equals 8, a plain sourcefrom pair is added after the encrypted
            // value, outside the encryption.
            if(DeviceInfoHolder.getProductId() == 8){
                params = params + "&sourcefrom=loadrunner_test";
            }
            result = params;
        } catch (Exception e) {
        }

        return "&commonparmeter=" + result;
    }

    //获取oaid参数
    public static String buildOaidParams() {
        String result = "";
        try {
            StringBuilder builder = new StringBuilder("");
            builder.append("oaid=").append(DeviceInfoHolder.getOaid());
            byte[] encrypted = HandlerFactory.getCrypto().xxt(builder.toString().getBytes("UTF-8"), 1);
            String encoded = ByteCodec.encode(encrypted, 2);
            String params = URLEncoder.encode(encoded, "UTF-8");
            // reportParam receives the value before the sourcefrom suffix is added; its body is
            // empty.
            reportParam(params);
            if(DeviceInfoHolder.getProductId() == 8){
                params = params + "&sourcefrom=loadrunner_test";
            }
            result = params;
        } catch (Exception e) {
        }

        return "&commonparmeter=" + result;
    }

    public static void reportParam(String param) {
    }
}
