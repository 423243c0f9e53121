// Stand-in for the WeChat open SDK's WXWebpageObject (a shared web page); no WeChat here.
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
