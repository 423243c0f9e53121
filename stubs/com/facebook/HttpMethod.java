// Stand-in for the Facebook SDK's HttpMethod; no Facebook SDK here.
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}
