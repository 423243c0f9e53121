/*
 * Turns a numeric location error code into a message text. The text is computed once in the
 * constructor and stored alongside the code.
 */
package app.location2;

/**
 * 公共错误码异常：
 * 400：参数异常。
 * 401：Appkey非法或不存在。
 * 403：Appkey权限异常。
 * 404：URL路径异常。
 * 429：API rate limit exceeded
 * 500：服务器异常。
 * 502：服务器异常。
 * 1001：没有定位权限。
 * 1002：无法获取任何定位信息。
 * 1003：飞行模式，无法获取位置信息。
 * 1004：由于仅扫描到单个wifi且无基站信息。
 * 1005：获取到的请求参数为空，可能获取过程中出现异常。
 * 1006：定位结果被模拟导致定位失败。
 * 1007：未插sim卡且WIFI功能被关闭无法定位
 * 1008：AppKey未配置无法定位
 * 1009：请求超时无法定位
 * 1010：定位服务返回定位失败
 * 2001：无网络,请求服务器过程中的异常，多为网络情况差，链路不通导致。
 * 2002：定位时的基站信息错误。
 * 3001：定位初始化时出现异常。
 * 3002：定位客户端启动失败。
 */
public final class LocationErrorMessage {

    /**
     * 错误码
     */
    public int code;
    /**
     * 错误信息
     */
    public String message = "";


    /**
     * The message is fixed at construction, so changing code afterwards does not update it.
     */
    public LocationErrorMessage(int code) {
        this.code = code;
        this.message = messageFor(code);
    }

    /**
     * Reads only its argument, not the code field, so it works for any code. 500 and 502 share one
     * server-error text. 1011 to 1014 have texts though the class comment does not list them. Any
     * other code, including 0 or negatives, gives UnknownError: 1009 yields the timeout text, and
     * 999 yields UnknownError.
     */
    public final String messageFor(int code) {
        String msg = "";
        switch (code) {
            case 400:
                msg = "参数异常。";
                break;
            case 401:
                msg = "Appkey非法或不存在";
                break;
            case 403:
                msg = "Appkey权限异常";
                break;
            case 404:
                msg = "URL路径异常";
                break;
            case 429:
                msg = "API rate limit exceeded";
                break;
            case 500:
            case 502:
                msg = "服务器异常";
                break;
            case 1001:
                msg = "没有定位权限。";
                break;
            case 1002:
                msg = "我们无法获取任何定位信息，请尝试打开WI-FI开关和GPS位置服务。";
                break;
            case 1003:
                msg = "因为您开了飞行模式，我们无法获取位置信息。";
                break;
            case 1004:
                msg = "由于仅扫描到单个wifi，且没有基站信息。";
                break;
            case 1005:
                msg = "获取到的请求参数为空，可能获取过程中出现异常。";
                break;
            case 1006:
                msg = "定位结果被模拟导致定位失败。";
                break;
            case 1007:
                msg = "由于手机没插sim卡且WIFI功能被关闭";
                break;
            case 1008:
                msg = "您尚未配置AppKey。";
                break;
            case 1009:
                msg = "网络请求超时";
                break;
            case 1010:
                msg = "定位服务返回定位失败。";
                break;
            case 1011:
                msg = "option参数非法";
                break;
        case 1012:
            msg = "Wi-Fi扫描超时";
            break;
        case 1013:
            msg = "Wi-Fi未开启";
            break;
        case 1014:
            msg = "Wi-Fi扫描无权限";
            break;
            case 2001:
                msg = "无网络,请求服务器过程中的异常，多为网络情况差，链路不通导致。";
                break;
            case 2002:
                msg = "定位时的基站信息错误。";
                break;
            case 3001:
                msg = "定位初始化时出现异常。";
                break;
            case 3002:
                msg = "定位客户端启动失败。";
                break;
            default:
                msg = "UnknownError";
                break;
        }
        return msg;
    }
}
