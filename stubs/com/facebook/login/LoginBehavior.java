// Stand-in for the Facebook SDK's LoginBehavior; no Facebook SDK here.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
