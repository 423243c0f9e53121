// Stand-in for CameraX (androidx.camera.core.CameraInfo), written from the project's calls.
package androidx.camera.core;

/** What is known of one camera. */
public interface CameraInfo {
    /** The camera's id ("0" back, "1" front). */
    String getCameraId();

    /** CameraSelector.LENS_FACING_BACK or LENS_FACING_FRONT. */
    int getLensFacing();
}
