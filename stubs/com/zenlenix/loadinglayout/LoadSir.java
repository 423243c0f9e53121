// Stand-in for LoadSir (com.zenlenix.loadinglayout.LoadSir), written from the project's calls.
package com.zenlenix.loadinglayout;

/** Registers a view (or an activity's content) so that state layouts can be shown in its place. */
public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    /** The shared instance, under the names the project reaches it by. */
    public static final LoadSir instance = DEFAULT;

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    public static LoadSir instance() {
        return DEFAULT;
    }

    /** getDefault by its renamed name. */
    public static LoadSir b() {
        return DEFAULT;
    }

    /** Renamed holder of the shared instance: LoadSir.c_4.b(). */
    public static final class c_4 {
        private c_4() {
        }

        public static LoadSir b() {
            return DEFAULT;
        }
    }

    /** target: a View, or an Activity (its content view is taken). */
    public LoadService<Object> register(Object target) {
        return new LoadService<Object>(target);
    }

    /** register by its renamed name. */
    public LoadService<Object> e(Object target) {
        return register(target);
    }
}
