// Stand-in for CameraX (androidx.camera.core.UseCase), written from the project's calls.
package androidx.camera.core;

/** Something a camera is bound to do (preview, capture). */
public abstract class UseCase {
    private CameraSelector boundTo;

    /** Called by the camera provider when it binds this use case to a camera. */
    public void bindToCamera(CameraSelector camera) {
        boundTo = camera;
    }

    /** Called by the camera provider when it unbinds this use case. */
    public void unbindFromCamera() {
        boundTo = null;
    }

    /** The camera this use case is bound to, or null. */
    public CameraSelector getCamera() {
        return boundTo;
    }
}
