// Stand-in for CameraX's Camera2CameraCoordinator (the camera-id filter that its createCameraSelectorById adds), written from the project's calls.
package androidx.camera.camera2.internal.concurrent;

import androidx.camera.core.CameraInfo;
import java.util.ArrayList;
import java.util.List;

public final class Camera2CameraCoordinator {
    private Camera2CameraCoordinator() {
    }

    /** The cameras with the given id. */
    public static List<CameraInfo> filterByCameraId(String cameraId, List<CameraInfo> cameraInfos) {
        List<CameraInfo> result = new ArrayList<>();
        for (CameraInfo info : cameraInfos) {
            if (info.getCameraId().equals(cameraId)) {
                result.add(info);
            }
        }
        return result;
    }
}
