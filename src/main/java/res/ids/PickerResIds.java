/*
 * Holds one layout resource id, assigned in a static initializer.
 */
package res.ids;

public final class PickerResIds {
    public static final int layoutRes;

    static {
        layoutRes = 2131493008;
    }
}
