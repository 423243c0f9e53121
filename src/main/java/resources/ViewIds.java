/*
 * Holds integer view resource id constants used for title, button, list and icon lookups.
 */
package resources;

public final class ViewIds {

    public static final int titleId = 2131298402;
    public static final int buttonId = 2131298404;
    public static final int listId = 2131298405;
    public static final int iconId = 2131298406;
}
