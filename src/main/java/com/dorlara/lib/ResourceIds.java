/*
 * Exposes two integer resource identifiers as constants, assigned once in a static initializer.
 */
package com.dorlara.lib;

public final class ResourceIds {

    public final static int labelRes;
    public final static int hintRes;

    static {
        labelRes = 2131886638;
        hintRes = 2131886855;
    }

}
