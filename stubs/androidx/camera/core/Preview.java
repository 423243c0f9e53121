// Stand-in for CameraX (androidx.camera.core.Preview), written from the project's calls.
package androidx.camera.core;

/** The live picture, shown by the surface provider (a PreviewView). */
public final class Preview extends UseCase {
    public interface SurfaceProvider {
        /** Shows the frames of the camera (null: none). */
        void onCameraChanged(CameraSelector camera);
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider provider) {
        surfaceProvider = provider;
        if (provider != null) {
            provider.onCameraChanged(getCamera());
        }
    }

    @Override
    public void bindToCamera(CameraSelector camera) {
        super.bindToCamera(camera);
        if (surfaceProvider != null) {
            surfaceProvider.onCameraChanged(camera);
        }
    }

    @Override
    public void unbindFromCamera() {
        super.unbindFromCamera();
        if (surfaceProvider != null) {
            surfaceProvider.onCameraChanged(null);
        }
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
