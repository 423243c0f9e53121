/*
 * Holds three int constants, each assigned once in the static initializer and read-only
 * afterwards.
 */
package app.res;

public final class ViewIds {
    public static final int primaryViewId;
    public static final int secondaryViewId;
    public static final int tertiaryViewId;

    static { 
        primaryViewId = 2131298402;
        secondaryViewId = 2131298404;
        tertiaryViewId = 2131298405;
    }
}
