/*
 * Narrows a camera list to the entries matching one fixed camera id, handing the matching to the
 * Camera2 coordinator's filterByCameraId helper.
 */
package camera.filter;

import androidx.annotation.NonNull;
import androidx.camera.camera2.internal.concurrent.Camera2CameraCoordinator;
import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.Identifier;

import java.util.List;

public final class CameraIdFilter implements CameraFilter {

    @NonNull
    public final String cameraId;

    public CameraIdFilter(@NonNull String cameraId) {
        this.cameraId = cameraId;
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        // Keeps the interface's default identifier rather than deriving one from cameraId.
        return CameraFilter.super.getIdentifier();
    }

    @NonNull
    @Override
    public List<CameraInfo> filter(@NonNull List<CameraInfo> cameraInfos) {
        return Camera2CameraCoordinator.filterByCameraId(cameraId, cameraInfos);
    }
}
