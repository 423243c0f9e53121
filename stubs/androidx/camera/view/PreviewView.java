// Stand-in for CameraX (androidx.camera.view.PreviewView), written from the project's calls.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.camera.core.Preview;

/** Shows the preview: the stand-in camera's plain grey picture while a camera is bound, black otherwise. */
public class PreviewView extends FrameLayout {
    private final Preview.SurfaceProvider surfaceProvider =
            camera -> setBackgroundColor(camera == null ? Color.BLACK : Color.GRAY);

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
