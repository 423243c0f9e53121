// Stand-in for CameraX (androidx.camera.core.CameraFilter), written from the project's calls.
package androidx.camera.core;

import androidx.camera.core.impl.Identifier;
import java.util.List;

/** Picks cameras out of those available. */
public interface CameraFilter {
    List<CameraInfo> filter(List<CameraInfo> cameraInfos);

    /** The identifier of a filter: the filter itself. */
    default Identifier getIdentifier() {
        return Identifier.create(this);
    }
}
