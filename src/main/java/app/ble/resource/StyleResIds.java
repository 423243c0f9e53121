/*
 * Exposes one fixed integer style resource identifier, assigned once in a static initializer.
 */
package app.ble.resource;

/**
 * 资源ID引用出口
 */

public final class StyleResIds {

    public static final int resourceId;

    static {
        resourceId = 2131822858;
    }
}
