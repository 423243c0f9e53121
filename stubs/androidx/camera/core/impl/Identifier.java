// Stand-in for CameraX (androidx.camera.core.impl.Identifier), written from the project's calls.
package androidx.camera.core.impl;

/** Tells camera filters apart: equal when their values are. */
public final class Identifier {
    private final Object value;

    private Identifier(Object value) {
        this.value = value;
    }

    public static Identifier create(Object value) {
        return new Identifier(value);
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && value.equals(((Identifier) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
