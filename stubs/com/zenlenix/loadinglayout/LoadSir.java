// Stand-in for LoadSir (com.zenlenix.loadinglayout.LoadSir), written from the project's calls.
package com.zenlenix.loadinglayout;

/** Registers a view (or an activity's content) so that state layouts can be shown in its place. */
public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** Starts registering the state layouts the app shows (LoadService also makes any state it is asked for). */
    public static Builder beginBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final java.util.List<Class<? extends Callback>> callbacks = new java.util.ArrayList<>();

        private Builder() {
        }

        public Builder addCallback(Callback callback) {
            callbacks.add(callback.getClass());
            return this;
        }

        public void commit() {
            REGISTERED.addAll(callbacks);
        }
    }

    /** The state classes registered through beginBuilder. */
    static final java.util.Set<Class<? extends Callback>> REGISTERED = new java.util.LinkedHashSet<>();

    /** target: a View, or an Activity (its content view is taken). */
    public LoadService<Object> register(Object target) {
        return new LoadService<Object>(target);
    }
}
