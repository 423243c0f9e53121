/*
 * Holds one integer constant naming a layout resource id.
 */
package resources;

public final class LayoutIds {

    public static final int rootLayout = 2131493606;
}
