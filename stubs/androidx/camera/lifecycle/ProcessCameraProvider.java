// Stand-in for CameraX (androidx.camera.lifecycle.ProcessCameraProvider), written from the project's calls.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Binds use cases to a camera for as long as a lifecycle lives. */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The provider, ready at once. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Already done, unlike CameraX, whose future completes only after the provider
        // initializes.
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    /**
     * Unlike CameraX, which returns the Camera and throws for a use case already bound elsewhere,
     * this stub returns nothing and checks nothing.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector camera, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (useCase != null) {
                useCase.bindToCamera(camera);
                bound.add(useCase);
            }
        }
        owner.getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner source) {
                for (UseCase useCase : useCases) {
                    unbind(useCase);
                }
            }
        });
    }

    private void unbind(UseCase useCase) {
        if (useCase != null && bound.remove(useCase)) {
            useCase.unbindFromCamera();
        }
    }

    public void unbindAll() {
        for (UseCase useCase : new ArrayList<>(bound)) {
            unbind(useCase);
        }
    }

    public boolean isBound(UseCase useCase) {
        return bound.contains(useCase);
    }
}
