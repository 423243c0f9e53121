// Stand-in for CameraX's default camera-filter identifier under its renamed name (androidx.camera.core.e_2), written from the project's calls.
package androidx.camera.core;

import androidx.camera.core.impl.Identifier;

public final class e_2 {
    private e_2() {
    }

    /** The identifier of a filter: the filter itself. */
    public static Identifier a(CameraFilter filter) {
        return Identifier.create(filter);
    }
}
